/*
 * Reads and writes ModelInviteUrlInfo as a JSON object with keys content and url, skipping any
 * other keys. While reading, mask0 records which defaulted parameters were present. When both were
 * read, the normal constructor is used. Otherwise the Kotlin default-argument constructor, looked
 * up by reflection on first need and cached in constructorRef, fills the absent ones with their
 * declared defaults. Writing always emits both keys.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelInviteUrlInfoJsonAdapter(moshi: Moshi) :
  JsonAdapter<ModelInviteUrlInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content", "url")
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet<Annotation>(), "content")
  private val urlAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet<Annotation>(), "url")

  @Volatile
  private var constructorRef: Constructor<ModelInviteUrlInfo>? = null

  override fun toString(): String = ReaderUtils.buildWithCapacity(40, """GeneratedJsonAdapter(ModelInviteUrlInfo)""")

  override fun fromJson(reader: JsonReader): ModelInviteUrlInfo? {
    reader.beginObject()
    // Each cleared bit marks a defaulted parameter that was read from the JSON
    var mask0 = -1
    var content: String? = null
    var url: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          content = stringAdapter.fromJson(reader)
          // Bit 0 is content; clearing it even for an explicit null gives the model null, not its
          // default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          url = urlAdapter.fromJson(reader)
          // url is non-null in the model, so an explicit JSON null fails rather than falling back
          // to the default.
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // 3.inv() means bits 0 and 1 are both cleared; for JSON holding only url, mask0 is 2.inv(),
    // bit 0 stays set, and the reflective path gives content its default.
    return if (mask0 == 3.inv()) {
      ModelInviteUrlInfo(
        content = content,
        url = url!!
      )
    } else {
      val localConstructor: Constructor<ModelInviteUrlInfo> = this.constructorRef ?:
          ModelInviteUrlInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
      localConstructor.newInstance(content, url, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ModelInviteUrlInfo?) {
    requireNotNull(value) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("url")
    urlAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
