/*
 * Converts ModelPremiumRight to and from a JSON object with Moshi. fromJson reads title, contents,
 * cover and coverId and skips other keys. It tracks only coverId in a mask, because coverId is the
 * one parameter with a default. A missing coverId sends construction through a cached reflective
 * default-argument constructor.
 */
package com.elnonix.manga.payment.premium.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

public class ModelPremiumRightJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumRight>() {
  /**
   * The capacity 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ModelPremiumRight").append(')')
    }

  private val options: Options = Options.of("title", "contents", "cover", "coverId")

  /**
   * Shared by title, contents and cover; nulls from it are not rejected, matching the nullable
   * properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "coverId")

  /**
   * Looked up once on the first read that lacks coverId, then reused.
   */
  @Volatile
  private var constructorRef: Constructor<ModelPremiumRight>? = null

  public override fun fromJson(reader: JsonReader): ModelPremiumRight {
    var title: String? = null
    var contents: String? = null
    var cover: String? = null
    var coverId: Int = 0
    // All bits start set; only bit 3, for coverId, the fourth parameter, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> title = stringAdapter.fromJson(reader)
        1 -> contents = stringAdapter.fromJson(reader)
        2 -> cover = stringAdapter.fromJson(reader)
        3 -> {
          // A JSON null for coverId throws the error built by Util.unexpectedNull instead of
          // falling back to 0.
          coverId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverId", "coverId",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Every defaulted parameter was present, so the plain constructor is enough
    return if (mask0 == 0xfffffff7.toInt()) {
      ModelPremiumRight(
        title = title,
        contents = contents,
        cover = cover,
        coverId = coverId
      )
    } else {
      // If coverId is missing, mask0 stays -1, and the synthetic constructor receives it and fills
      // coverId with 0.
      val localConstructor: Constructor<ModelPremiumRight> = this.constructorRef ?:
          ModelPremiumRight::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          title,
          contents,
          cover,
          coverId,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is refused. Otherwise all four fields are written in declaration order.
   */
  public override fun toJson(writer: JsonWriter, value_: ModelPremiumRight?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("contents")
    stringAdapter.toJson(writer, value_.contents)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("coverId")
    intAdapter.toJson(writer, value_.coverId)
    writer.endObject()
  }
}
