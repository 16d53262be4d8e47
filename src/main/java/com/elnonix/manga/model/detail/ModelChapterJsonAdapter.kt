/*
 * Moshi adapter that converts ModelChapter to and from a JSON object with twenty keys. fromJson
 * walks the keys once and decodes each with one of six typed adapters. It rejects JSON null for
 * every Int, Long and Boolean field that is not nullable, and clears one mask bit per defaulted
 * parameter it reads. The finished mask decides between calling the constructor directly and
 * calling a cached reflective constructor that fills unread parameters from the class's defaults.
 * toJson writes all twenty keys in the same order as options.
 */
package com.elnonix.manga.model.detail

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelChapterJsonAdapter(moshi: Moshi) : JsonAdapter<ModelChapter>() {
    /**
     * The index of each name is what selectName returns and what the when branches below match on,
     * so inserting or reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chapterId", "index", "name", "cpNameInfo", "cover", "commentCount", "updateTime", "isLimit", "isPay", "isPaid", "priceGoods", "priceGiftGoods", "discountType", "discountContent", "limitIcon", "isPlusCp", "plusTime", "payNum", "waitFreeNum", "dailyfreeStatus")
    /**
     * One instance serves all six String fields: chapterId, name, cpNameInfo, cover,
     * discountContent and limitIcon.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "chapterId")
    /**
     * Also used for discountType, payNum, waitFreeNum and dailyfreeStatus; fromJson still checks
     * its result for null on each of them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "index")
    /**
     * Boxed Long type, because commentCount may be null; updateTime and plusTime use the primitive
     * longAdapter below and are null-checked instead.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long>(Long::class.javaObjectType, emptySet<Annotation>(), "commentCount")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet<Annotation>(), "updateTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet<Annotation>(), "isLimit")
    /**
     * Shared by priceGoods and priceGiftGoods, neither of which is checked for null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float>(Float::class.javaObjectType, emptySet<Annotation>(), "priceGoods")
    override fun toString(): String = "GeneratedJsonAdapter(ModelChapter)"
    @Volatile
    private var constructorCache_: Constructor<ModelChapter>? = null
    override fun fromJson(reader: JsonReader): ModelChapter {
        // Bit n stands for parameter n in constructor order. Bits 1 to 19 are cleared as their
        // keys are read, while chapterId at bit 0 has no default and keeps its bit.
        var mask_ = -1
        var chapterId: String? = null
        // The 0, false and null starting values only fill argument slots; when a key is missing,
        // its mask bit stays set and the constructor uses its own default instead.
        var index: Int? = 0
        var name: String? = null
        var cpNameInfo: String? = null
        var cover: String? = null
        var commentCount: Long? = null
        var updateTime: Long? = 0
        var isLimit: Boolean? = false
        var isPay: Boolean? = false
        var isPaid: Boolean? = false
        var priceGoods: Float? = null
        var priceGiftGoods: Float? = null
        var discountType: Int? = 0
        var discountContent: String? = null
        var limitIcon: String? = null
        var isPlusCp: Boolean? = false
        var plusTime: Long? = 0
        var payNum: Int? = 0
        var waitFreeNum: Int? = 0
        var dailyfreeStatus: Int? = 0
        reader.beginObject()
while(reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> { reader.skipName()
            reader.skipValue()
            }
            0 -> chapterId = stringAdapter.fromJson(reader)
            1 -> { index = intAdapter.fromJson(reader)
            // The same pattern applies to each non-null field below: a JSON null throws rather
            // than reaching a primitive constructor slot, and the mask bit is cleared only after
            // the check passes.
            if (index == null) {
              throw Util.unexpectedNull("index", "index", reader)
            }
            mask_ = mask_ and 2.inv()
            }
            2 -> { name = stringAdapter.fromJson(reader)
            mask_ = mask_ and 4.inv()
            }
            3 -> { cpNameInfo = stringAdapter.fromJson(reader)
            mask_ = mask_ and 8.inv()
            }
            4 -> { cover = stringAdapter.fromJson(reader)
            mask_ = mask_ and 16.inv()
            }
            // commentCount accepts JSON null, so unlike updateTime it is not checked.
            5 -> { commentCount = nullableLongAdapter.fromJson(reader)
            mask_ = mask_ and 32.inv()
            }
            6 -> { updateTime = longAdapter.fromJson(reader)
            if (updateTime == null) {
              throw Util.unexpectedNull("updateTime", "updateTime", reader)
            }
            mask_ = mask_ and 64.inv()
            }
            7 -> { isLimit = booleanAdapter.fromJson(reader)
            if (isLimit == null) {
              throw Util.unexpectedNull("isLimit", "isLimit", reader)
            }
            mask_ = mask_ and 128.inv()
            }
            8 -> { isPay = booleanAdapter.fromJson(reader)
            if (isPay == null) {
              throw Util.unexpectedNull("isPay", "isPay", reader)
            }
            mask_ = mask_ and 256.inv()
            }
            9 -> { isPaid = booleanAdapter.fromJson(reader)
            if (isPaid == null) {
              throw Util.unexpectedNull("isPaid", "isPaid", reader)
            }
            mask_ = mask_ and 512.inv()
            }
            10 -> { priceGoods = nullableFloatAdapter.fromJson(reader)
            mask_ = mask_ and 1024.inv()
            }
            11 -> { priceGiftGoods = nullableFloatAdapter.fromJson(reader)
            mask_ = mask_ and 2048.inv()
            }
            12 -> { discountType = intAdapter.fromJson(reader)
            if (discountType == null) {
              throw Util.unexpectedNull("discountType", "discountType", reader)
            }
            mask_ = mask_ and 4096.inv()
            }
            13 -> { discountContent = stringAdapter.fromJson(reader)
            mask_ = mask_ and 8192.inv()
            }
            14 -> { limitIcon = stringAdapter.fromJson(reader)
            mask_ = mask_ and 16384.inv()
            }
            15 -> { isPlusCp = booleanAdapter.fromJson(reader)
            if (isPlusCp == null) {
              throw Util.unexpectedNull("isPlusCp", "isPlusCp", reader)
            }
            mask_ = mask_ and 32768.inv()
            }
            16 -> { plusTime = longAdapter.fromJson(reader)
            if (plusTime == null) {
              throw Util.unexpectedNull("plusTime", "plusTime", reader)
            }
            mask_ = mask_ and 65536.inv()
            }
            17 -> { payNum = intAdapter.fromJson(reader)
            if (payNum == null) {
              throw Util.unexpectedNull("payNum", "payNum", reader)
            }
            mask_ = mask_ and 131072.inv()
            }
            18 -> { waitFreeNum = intAdapter.fromJson(reader)
            if (waitFreeNum == null) {
              throw Util.unexpectedNull("waitFreeNum", "waitFreeNum", reader)
            }
            mask_ = mask_ and 262144.inv()
            }
            19 -> { dailyfreeStatus = intAdapter.fromJson(reader)
            if (dailyfreeStatus == null) {
              throw Util.unexpectedNull("dailyfreeStatus", "dailyfreeStatus", reader)
            }
            mask_ = mask_ and 524288.inv()
            }
          }
        }
        reader.endObject()

        // The nineteen default bits sum to 2 + 4 + ... + 524288 = 1048574, and -1 - 1048574 =
        // -1048575, so this holds only when all nineteen defaulted keys were read. A payload with
        // just chapterId and index leaves -3 and takes the reflective path. The !! operators
        // cannot throw here, because each of those variables starts non-null and is only
        // reassigned after a null check.
        return if (mask_ == -1048575) {
      // All parameters with defaults were read, so the constructor is called directly.
       ModelChapter(chapterId, index!!, name, cpNameInfo, cover, commentCount, updateTime!!, isLimit!!, isPay!!, isPaid!!, priceGoods, priceGiftGoods, discountType!!, discountContent, limitIcon, isPlusCp!!, plusTime!!, payNum!!, waitFreeNum!!, dailyfreeStatus!!)
    } else {
      // Parameter types mirror the constructor: nullable Long and Float use boxed classes and the
      // rest use primitives, followed by one extra int for the mask and the marker class; mask_
      // and null fill those last two slots in newInstance.
      val localConstructor: Constructor<ModelChapter> = this.constructorCache_ ?: ModelChapter::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Long::class.javaObjectType, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Float::class.javaObjectType, Float::class.javaObjectType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache_ = it }
      localConstructor.newInstance(chapterId,index, name, cpNameInfo, cover, commentCount, updateTime, isLimit, isPay, isPaid, priceGoods, priceGiftGoods, discountType, discountContent, limitIcon, isPlusCp, plusTime, payNum, waitFreeNum, dailyfreeStatus, mask_, null)
    }
  }

  /**
   * A null value is only logged; nothing is written for it.
   */
  override fun toJson(writer: JsonWriter, value_: ModelChapter?) {
    if (value_ == null) {
      ErrorLogger.log("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    // Keys are written in the same order as options, and each field, nullable or not, is passed
    // straight to its adapter.
    writer.beginObject()
    writer.name("chapterId")
    stringAdapter.toJson(writer, value_.chapterId)
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("cpNameInfo")
    stringAdapter.toJson(writer, value_.cpNameInfo)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("commentCount")
    nullableLongAdapter.toJson(writer, value_.commentCount)
    writer.name("updateTime")
    longAdapter.toJson(writer, value_.updateTime)
    writer.name("isLimit")
    booleanAdapter.toJson(writer, value_.isLimit)
    writer.name("isPay")
    booleanAdapter.toJson(writer, value_.isPay)
    writer.name("isPaid")
    booleanAdapter.toJson(writer, value_.isPaid)
    writer.name("priceGoods")
    nullableFloatAdapter.toJson(writer, value_.priceGoods)
    writer.name("priceGiftGoods")
    nullableFloatAdapter.toJson(writer, value_.priceGiftGoods)
    writer.name("discountType")
    intAdapter.toJson(writer, value_.discountType)
    writer.name("discountContent")
    stringAdapter.toJson(writer, value_.discountContent)
    writer.name("limitIcon")
    stringAdapter.toJson(writer, value_.limitIcon)
    writer.name("isPlusCp")
    booleanAdapter.toJson(writer, value_.isPlusCp)
    writer.name("plusTime")
    longAdapter.toJson(writer, value_.plusTime)
    writer.name("payNum")
    intAdapter.toJson(writer, value_.payNum)
    writer.name("waitFreeNum")
    intAdapter.toJson(writer, value_.waitFreeNum)
    writer.name("dailyfreeStatus")
    intAdapter.toJson(writer, value_.dailyfreeStatus)
    writer.endObject()
  }
}
