/*
 * Maps ModelChapterDetail.ModelDailyFreeInfo to and from a JSON object with eight keys: a flag,
 * two nested objects, four integers and a string. The nested objects are delegated to the adapters
 * Moshi resolves for their types. fromJson records each key it sees in an eight-bit mask and
 * rejects JSON nulls for the boolean and int fields. It uses the direct constructor only when all
 * eight keys are present, and otherwise a cached synthetic constructor that applies the defaults.
 * toJson writes all eight keys in the same order as the options list.
 */
package com.elnonix.manga.comics_reader

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [ModelChapterDetail.ModelDailyFreeInfo].
 */
public class ModelChapterDetail_ModelDailyFreeInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelChapterDetail.ModelDailyFreeInfo>() {
  /**
   * Indices 0 to 7 in this list match the when branches and the mask bits 0x1 to 0x80, in the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isActivated", "goods", "cpInfo",
      "dailyFreeNum", "dailyFreeTotalNum", "adRemaining", "effectiveCursor", "cpNameInfo")

  private val isActivatedAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isActivated")

  /**
   * Delegates to whatever adapter Moshi returns for ModelDailyFreeGoods, so the nested object is
   * parsed recursively.
   */
  private val goodsAdapter: JsonAdapter<ModelChapterDetail.ModelDailyFreeGoods> =
      moshi.adapter<ModelChapterDetail.ModelDailyFreeGoods>(ModelChapterDetail.ModelDailyFreeGoods::class.java, emptySet(),
      "goods")

  private val cpInfoAdapter: JsonAdapter<ModelChapterDetail.ModelDailyFreeCpInfo> =
      moshi.adapter<ModelChapterDetail.ModelDailyFreeCpInfo>(ModelChapterDetail.ModelDailyFreeCpInfo::class.java, emptySet(),
      "cpInfo")

  /**
   * One Int adapter serves dailyFreeNum, dailyFreeTotalNum, adRemaining and effectiveCursor. The
   * name given here only labels it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "dailyFreeNum")

  private val cpNameInfoAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "cpNameInfo")

  /**
   * Filled on the first parse that misses a key, then reused for every later such parse.
   */
  @Volatile
  private var constructorRef: Constructor<ModelChapterDetail.ModelDailyFreeInfo>? = null

  override fun fromJson(reader: JsonReader): ModelChapterDetail.ModelDailyFreeInfo {
    val result: ModelChapterDetail.ModelDailyFreeInfo
    var mask0 = -1
    // The boolean and the four int locals start non-null. When the reflective constructor is used,
    // these primitive parameters get real values even for absent keys, and the mask bits still
    // select the declared defaults.
    var isActivated: Boolean? = false
    var goods: ModelChapterDetail.ModelDailyFreeGoods? = null
    var cpInfo: ModelChapterDetail.ModelDailyFreeCpInfo? = null
    var dailyFreeNum: Int? = 0
    var dailyFreeTotalNum: Int? = 0
    var adRemaining: Int? = 0
    var effectiveCursor: Int? = 0
    var cpNameInfo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for isActivated, or for any of the four int fields below, throws instead
          // of using a default.
          isActivated = isActivatedAdapter.fromJson(reader) ?: throw unexpectedNull("isActivated",
              "isActivated", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // goods, cpInfo and cpNameInfo accept JSON null and still clear their bits, so an
          // explicit null overrides the default.
          goods = goodsAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          cpInfo = cpInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // The same intAdapter reads each of the four int keys; only the branch index decides
          // which local receives the value.
          dailyFreeNum = intAdapter.fromJson(reader) ?: throw unexpectedNull("dailyFreeNum",
              "dailyFreeNum", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          dailyFreeTotalNum = intAdapter.fromJson(reader) ?: throw unexpectedNull("dailyFreeTotalNum",
              "dailyFreeTotalNum", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          adRemaining = intAdapter.fromJson(reader) ?: throw unexpectedNull("adRemaining",
              "adRemaining", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          effectiveCursor = intAdapter.fromJson(reader) ?: throw unexpectedNull("effectiveCursor",
              "effectiveCursor", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          cpNameInfo = cpNameInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
      }
    }
    reader.endObject()
    // All eight keys clear bits 0x1 through 0x80, leaving 0xffffff00. For example, if only
    // adRemaining is absent, bit 0x20 stays set, the mask is 0xffffff20, and the reflective branch
    // supplies adRemaining's default.
    if (mask0 == 0xffffff00.toInt()) {
      result = ModelChapterDetail.ModelDailyFreeInfo(
          isActivated = isActivated!!,
          goods = goods,
          cpInfo = cpInfo,
          dailyFreeNum = dailyFreeNum!!,
          dailyFreeTotalNum = dailyFreeTotalNum!!,
          adRemaining = adRemaining!!,
          effectiveCursor = effectiveCursor!!,
          cpNameInfo = cpNameInfo
      )
    } else {
      // The parameter types must follow the constructor's declaration order, then the int mask,
      // then the marker. Reordering fields in the model class requires changing this list and the
      // newInstance arguments together.
      @Suppress("DEPRECATION")
      val localConstructor = constructorRef ?:
          ModelChapterDetail.ModelDailyFreeInfo::class.java.getDeclaredConstructor(Boolean::class.java,
          ModelChapterDetail.ModelDailyFreeGoods::class.java, ModelChapterDetail.ModelDailyFreeCpInfo::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      // Arguments are passed in the same order as the getDeclaredConstructor types above, followed
      // by the mask and a null marker.
      result = localConstructor.newInstance(isActivated, goods, cpInfo, dailyFreeNum,
          dailyFreeTotalNum, adRemaining, effectiveCursor, cpNameInfo, mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelChapterDetail.ModelDailyFreeInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isActivated")
    isActivatedAdapter.toJson(writer, value.isActivated)
    writer.name("goods")
    // Each nested object is written by its own delegate adapter, which produces a nested JSON
    // object.
    goodsAdapter.toJson(writer, value.goods)
    writer.name("cpInfo")
    cpInfoAdapter.toJson(writer, value.cpInfo)
    writer.name("dailyFreeNum")
    intAdapter.toJson(writer, value.dailyFreeNum)
    writer.name("dailyFreeTotalNum")
    intAdapter.toJson(writer, value.dailyFreeTotalNum)
    writer.name("adRemaining")
    intAdapter.toJson(writer, value.adRemaining)
    writer.name("effectiveCursor")
    intAdapter.toJson(writer, value.effectiveCursor)
    writer.name("cpNameInfo")
    cpNameInfoAdapter.toJson(writer, value.cpNameInfo)
    writer.endObject()
  }

  /**
   * A capacity of 59 is exactly the length of the string built here.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ModelChapterDetail.ModelDailyFreeInfo")
      .append(')') }
}
