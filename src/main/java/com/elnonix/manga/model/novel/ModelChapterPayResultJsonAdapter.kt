/*
 * Converts ModelChapterPayResult to and from JSON with Moshi, following the same pattern as the
 * chapter detail adapter at a smaller size. fromJson reads keys through an eight-name options
 * table and clears one mask bit per constructor property seen. It then chooses between the plain
 * constructor and the cached Kotlin default-arguments constructor. code and msg are applied to the
 * built object afterwards, and toJson writes all eight keys in table order.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ModelChapterPayResultJsonAdapter(moshi: Moshi) : JsonAdapter<ModelChapterPayResult>() {
    /**
     * The float adapter serves goods, giftGoods and price; the int adapter below serves priceType,
     * payNum and code.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "goods")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priceType")

    // Cached synthetic constructor that fills in default values for absent fields.
    @Volatile
    private var constructorRef: Constructor<ModelChapterPayResult>? = null

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isNovel")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Indexes 0 to 5 are the constructor properties, matching mask bits 0x1 through 0x20; 6 and 7
     * are code and msg, which have no bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isNovel", "goods", "giftGoods", "price", "priceType", "payNum", "code", "msg")

    override fun fromJson(reader: JsonReader): ModelChapterPayResult {
        // isNovel starts false here although the class default is true. When the key is absent,
        // bit 0x1 stays set and the reflective constructor supplies true, so this initial false is
        // never used.
        var isNovel: Boolean = false
        var goods: Float = 0.0f
        var giftGoods: Float = 0.0f
        var price: Float = 0.0f
        var priceType: Int = 0
        var payNum: Int = 0
        // A cleared bit marks a constructor parameter that was read from the JSON.
        var mask0 = -1
        var code: Int? = null
        var msg: String? = null
        var msgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isNovel = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNovel", "isNovel", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    goods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    giftGoods = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    price = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    priceType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("priceType", "priceType", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    payNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payNum", "payNum", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                // A JSON null for code throws; an absent code leaves the object's own value in
                // place below.
                6 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                7 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        // -64 is ~0x3F, with bits 0x1 through 0x20 all cleared. Example: {"goods":2.0} alone gives
        // -1 & ~0x2 = -3, so the reflective branch runs and isNovel, giftGoods, price, priceType
        // and payNum take the class defaults.
        val result: ModelChapterPayResult
        // All six constructor fields were present.
        if (mask0 == -64) {
            result = ModelChapterPayResult(isNovel, goods, giftGoods, price, priceType, payNum)
        } else {
            // The signature is the six parameters, the int mask and the marker slot. It is looked
            // up once and cached in the volatile field; concurrent first calls may each repeat the
            // lookup.
            val localConstructor: Constructor<ModelChapterPayResult> = this.constructorRef
                ?: ModelChapterPayResult::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the constructor which of the six arguments to replace with defaults; the
            // trailing null fills the DefaultConstructorMarker slot.
            result = localConstructor.newInstance(isNovel, goods, giftGoods, price, priceType, payNum, mask0, null)
        }
        // Thanks to msgSet, {"msg":null} clears msg, while a missing msg key keeps the value the
        // object was built with.
        result.code = code ?: result.code
        if (msgSet) {
            result.msg = msg
        }
        return result
    }

    /**
     * Throws on null instead of writing JSON null; callers that need null output wrap the adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ModelChapterPayResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("isNovel")
            this.booleanAdapter.toJson(writer, value_.isNovel)
            writer.name("goods")
            this.floatAdapter.toJson(writer, value_.goods)
            writer.name("giftGoods")
            this.floatAdapter.toJson(writer, value_.giftGoods)
            writer.name("price")
            this.floatAdapter.toJson(writer, value_.price)
            writer.name("priceType")
            this.intAdapter.toJson(writer, value_.priceType)
            writer.name("payNum")
            this.intAdapter.toJson(writer, value_.payNum)
            writer.name("code")
            this.intAdapter.toJson(writer, value_.code)
            writer.name("msg")
            this.stringAdapter.toJson(writer, value_.msg)
            writer.endObject()
        }
    }

    /**
     * 43 is the exact text length: 21 for the prefix with its opening parenthesis, 21 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(ModelChapterPayResult)") }
}
