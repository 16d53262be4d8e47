/*
 * Converts ModelChapterDetail.ModelDailyFreeGoods to and from a JSON object holding two nullable
 * pack items. A single adapter for the pack item type handles both keys. fromJson clears a mask
 * bit for each key it sees. It builds the object directly when both keys are present and otherwise
 * through a cached synthetic constructor that fills in the defaults. toJson always emits both
 * keys.
 */
package com.elnonix.manga.comics_reader

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ModelChapterDetail.ModelDailyFreeGoods].
 */
public class ModelChapterDetail_ModelDailyFreeGoodsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelChapterDetail.ModelDailyFreeGoods>() {
  private val options: JsonReader.Options = JsonReader.Options.of("smallPack", "allPack")

  /**
   * Used for both smallPack and allPack because the two fields share the type
   * ModelDailyFreePackItem.
   */
  private val smallPackAdapter: JsonAdapter<ModelChapterDetail.ModelDailyFreePackItem> =
      moshi.adapter<ModelChapterDetail.ModelDailyFreePackItem>(ModelChapterDetail.ModelDailyFreePackItem::class.java, emptySet(),
      "smallPack")

  @Volatile
  private var constructorRef: Constructor<ModelChapterDetail.ModelDailyFreeGoods>? = null

  override fun fromJson(reader: JsonReader): ModelChapterDetail.ModelDailyFreeGoods {
    val result: ModelChapterDetail.ModelDailyFreeGoods
    // Bit 0x1 tracks smallPack and bit 0x2 tracks allPack.
    var mask0 = -1
    reader.beginObject()
    var smallPack: ModelChapterDetail.ModelDailyFreePackItem? = null
    var allPack: ModelChapterDetail.ModelDailyFreePackItem? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          smallPack = smallPackAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // Reads allPack with the smallPack adapter; the delegate is chosen by type, not by key.
          allPack = smallPackAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. An object with only allPack leaves 0xfffffffe and
    // takes the reflective branch, where smallPack gets its default.
    if (mask0 == 0xfffffffc.toInt()) {
      result = ModelChapterDetail.ModelDailyFreeGoods(
          smallPack = smallPack,
          allPack = allPack
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor = constructorRef ?:
          ModelChapterDetail.ModelDailyFreeGoods::class.java.getDeclaredConstructor(ModelChapterDetail.ModelDailyFreePackItem::class.java,
          ModelChapterDetail.ModelDailyFreePackItem::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      // Unread fields are passed as null, and the set mask bits make the constructor substitute
      // the defaults.
      result = localConstructor.newInstance(smallPack, allPack, mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelChapterDetail.ModelDailyFreeGoods?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("smallPack")
    smallPackAdapter.toJson(writer, value.smallPack)
    writer.name("allPack")
    smallPackAdapter.toJson(writer, value.allPack)
    writer.endObject()
  }

  /**
   * A capacity of 60 matches the length of
   * "GeneratedJsonAdapter(ModelChapterDetail.ModelDailyFreeGoods)".
   */
  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("ModelChapterDetail.ModelDailyFreeGoods")
      .append(')') }
}
