/*
 * Reads and writes ModelChapterDetail.ModelAdMode as a JSON object with four keys. fromJson clears
 * one mask bit for each key it finds and skips unknown keys. When all four keys are present it
 * builds the object directly. Otherwise it falls back to a cached synthetic constructor, which
 * applies the declared defaults wherever a bit is still set. toJson writes every field, in the
 * same order as the options list.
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
 * [JsonAdapter] for [ModelChapterDetail.ModelAdMode].
 */
public class ModelChapterDetail_ModelAdModeJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelChapterDetail.ModelAdMode>() {
  /**
   * The order of these names fixes the indices 0 to 3 that the when branches in fromJson use.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isAdMode", "adQualifTtl",
      "unlockChapterCount", "cpInfo")

  private val isAdModeAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isAdMode")

  private val adQualifTtlAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "adQualifTtl")

  private val unlockChapterCountAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "unlockChapterCount")

  private val cpInfoAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "cpInfo")

  /**
   * Set lazily the first time an object with missing keys is parsed, and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<ModelChapterDetail.ModelAdMode>? = null

  override fun fromJson(reader: JsonReader): ModelChapterDetail.ModelAdMode {
    val result: ModelChapterDetail.ModelAdMode
    var mask0 = -1
    // The three primitive-typed locals start non-null. On the reflective path, newInstance
    // receives real boxed values for the boolean, long and int parameters even when their keys are
    // missing, and the mask bits still make the constructor use the declared defaults.
    var isAdMode: Boolean? = false
    var adQualifTtl: Long? = 0L
    var unlockChapterCount: Int? = 0
    // cpInfo is the only nullable field, so it can start as null.
    var cpInfo: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is rejected for the three primitive fields; only an absent key leads to a
          // default.
          isAdMode = isAdModeAdapter.fromJson(reader) ?: throw unexpectedNull("isAdMode",
              "isAdMode", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          adQualifTtl = adQualifTtlAdapter.fromJson(reader) ?: throw unexpectedNull("adQualifTtl",
              "adQualifTtl", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          unlockChapterCount = unlockChapterCountAdapter.fromJson(reader) ?:
              throw unexpectedNull("unlockChapterCount", "unlockChapterCount", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // A JSON null is accepted here and still clears bit 0x8, so an explicit null counts as
          // present.
          cpInfo = cpInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // Example: a JSON object containing only isAdMode gives -1 and not 0x1, which is 0xfffffffe.
    // That does not match, so the reflective constructor fills adQualifTtl, unlockChapterCount and
    // cpInfo from their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      result = ModelChapterDetail.ModelAdMode(
          adQualifTtl = adQualifTtl!!,
          unlockChapterCount = unlockChapterCount!!,
          cpInfo = cpInfo,
          isAdMode = isAdMode!!
      )
    } else {
      // The parameter list must match the synthetic constructor exactly: the four fields in
      // declaration order, then the int mask, then the marker.
      @Suppress("DEPRECATION")
      val localConstructor = constructorRef ?:
          ModelChapterDetail.ModelAdMode::class.java.getDeclaredConstructor(Boolean::class.java,
          Long::class.java, Int::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      result = localConstructor.newInstance(isAdMode, adQualifTtl, unlockChapterCount, cpInfo,
          mask0, null)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelChapterDetail.ModelAdMode?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isAdMode")
    isAdModeAdapter.toJson(writer, value.isAdMode)
    writer.name("adQualifTtl")
    adQualifTtlAdapter.toJson(writer, value.adQualifTtl)
    writer.name("unlockChapterCount")
    unlockChapterCountAdapter.toJson(writer, value.unlockChapterCount)
    writer.name("cpInfo")
    cpInfoAdapter.toJson(writer, value.cpInfo)
    writer.endObject()
  }

  /**
   * A capacity of 52 matches the length of "GeneratedJsonAdapter(ModelChapterDetail.ModelAdMode)".
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("ModelChapterDetail.ModelAdMode").append(')') }
}
