/*
 * Converts ModelChapterDetail.ModelDailyFreeCpInfo to and from a JSON object with a range string
 * and a list of chapter id strings. Both fields are nullable, so fromJson never rejects a JSON
 * null; it only records which keys appeared. When both keys appear it calls the constructor
 * directly. Otherwise a cached synthetic constructor supplies the defaults for the missing one.
 * toJson writes both keys in the order of the options list.
 */
package com.elnonix.manga.comics_reader

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ModelChapterDetail.ModelDailyFreeCpInfo].
 */
public class ModelChapterDetail_ModelDailyFreeCpInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelChapterDetail.ModelDailyFreeCpInfo>() {
  /**
   * Index 0 is rangeStr and index 1 is rangeChapterId, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rangeStr", "rangeChapterId")

  private val rangeStrAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "rangeStr")

  private val rangeChapterIdAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(newParameterizedType(List::class.java, String::class.java),
      emptySet(), "rangeChapterId")

  /**
   * Holds the synthetic constructor after its first lookup, so later parses with missing keys skip
   * reflection.
   */
  @Volatile
  private var constructorRef: Constructor<ModelChapterDetail.ModelDailyFreeCpInfo>? = null

  override fun fromJson(reader: JsonReader): ModelChapterDetail.ModelDailyFreeCpInfo {
    val result: ModelChapterDetail.ModelDailyFreeCpInfo
    // Bit 0x1 stands for rangeStr and bit 0x2 for rangeChapterId; a bit still set means the
    // default is used.
    var mask0 = -1
    reader.beginObject()
    var rangeStr: String? = null
    var rangeChapterId: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is stored as null and still clears the bit, so it replaces the default
          // rather than keeping it.
          rangeStr = rangeStrAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          rangeChapterId = rangeChapterIdAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // Both keys present leaves -1 with bits 0x1 and 0x2 cleared, which is 0xfffffffc. With only
    // rangeStr present the mask is 0xfffffffe, so rangeChapterId gets its default through the
    // synthetic constructor.
    if (mask0 == 0xfffffffc.toInt()) {
      result = ModelChapterDetail.ModelDailyFreeCpInfo(
          rangeStr = rangeStr,
          rangeChapterId = rangeChapterId
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor = constructorRef ?:
          ModelChapterDetail.ModelDailyFreeCpInfo::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      // The mask goes in after the two fields and before the null marker, matching the parameter
      // list looked up above.
      result = localConstructor.newInstance(rangeStr, rangeChapterId, mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelChapterDetail.ModelDailyFreeCpInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rangeStr")
    rangeStrAdapter.toJson(writer, value.rangeStr)
    writer.name("rangeChapterId")
    rangeChapterIdAdapter.toJson(writer, value.rangeChapterId)
    writer.endObject()
  }

  /**
   * A capacity of 61 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ModelChapterDetail.ModelDailyFreeCpInfo")
      .append(')') }
}
