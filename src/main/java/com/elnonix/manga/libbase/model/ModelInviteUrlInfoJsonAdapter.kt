package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.StringOptions

class ModelInviteUrlInfoJsonAdapter(moshi: Moshi) :
  JsonAdapter<ModelInviteUrlInfo>() {
  /**
   * Option indexes must match the when branches in fromJson: 0 is content, 1 is url.
   */
  private val options: StringOptions = StringOptions.of("content", "url")
  private val stringAdapter: JsonAdapter<String?> =
      moshi.b(String::class.java, emptySet<Annotation>(), "content")
  private val urlAdapter: JsonAdapter<String> =
      moshi.b(String::class.java, emptySet<Annotation>(), "url")

  @Volatile
  private var constructorRef: Constructor<ModelInviteUrlInfo>? = null

  override fun toString(): String = ReaderUtils.buildWithCapacity(40, """GeneratedJsonAdapter(ModelInviteUrlInfo)""")

  override fun fromJson(reader: JsonReader2): ModelInviteUrlInfo? {
    reader.e()
    // Each cleared bit marks a defaulted parameter that was read from the JSON
    var mask0 = -1
    var content: String? = null
    var url: String? = null
    while (reader.x()) {
      when (reader.J(options)) {
        -1 -> {
          reader.M()
          reader.O()
        }
        0 -> {
          content = stringAdapter.fromJson(reader)
          // Bit 0 is cleared even when the JSON value is null, so an explicit null replaces the ""
          // default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          url = urlAdapter.fromJson(reader)
          if (url == null) {
            // An explicit null url is rejected rather than falling back to the "" default.
            throw JsonDataExceptions.l("url", "url", reader)
          }
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.o()
    // 3.inv() is -4, meaning bits 0 and 1 are both cleared. Only then were both defaulted fields
    // read and the plain constructor can be used.
    return if (mask0 == 3.inv()) {
      ModelInviteUrlInfo(
        content = content,
        url = url!!
      )
    } else {
      // The mask-taking default-argument constructor is looked up once and cached. A race at worst
      // repeats the lookup.
      val localConstructor: Constructor<ModelInviteUrlInfo> = this.constructorRef ?:
          ModelInviteUrlInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.java, JsonDataExceptions.c)!!.also { this.constructorRef = it }
      // A missing url is passed as null, but its mask bit is still set, so the default "" is used
      // instead.
      localConstructor.newInstance(content, url, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ModelInviteUrlInfo?) {
    requireNotNull(value) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    writer.e()
    writer.y("content")
    stringAdapter.toJson(writer, value.content)
    writer.y("url")
    urlAdapter.toJson(writer, value.url)
    writer.v()
  }
}
