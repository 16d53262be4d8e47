/*
 * Converts App.GoogleDDL to and from a JSON object with the keys deepLink, msg and code. Reading
 * collects each known key into a local and skips unknown keys. It then builds the object through a
 * constructor, choosing which one by bit 0 of mask0, and finally assigns msg and code as
 * properties. Writing emits the three keys in a fixed order.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.App.GoogleDDL
import java.lang.reflect.Constructor

class App_GoogleDDLJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GoogleDDL>() {
  @Suppress("UNCHECKED_CAST")
  private val options: JsonReader.Options = JsonReader.Options.of("deepLink",
      "msg",
      "code")

  private val deepLinkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deepLink")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<GoogleDDL>? = null

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): GoogleDDL {
    var deepLink: String? = null
    var msg: String? = null
    var code: Int? = null
    // mask0 starts with every bit set, and bit 0 clears when deepLink is read. mask1 records only
    // that msg appeared, even with a null value.
    var mask0 = -1
    var mask1 = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deepLink = deepLinkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deepLink",
              "deepLink", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          msg = nullableStringAdapter.fromJson(reader)
          mask1 = 0x1
        }
        // A JSON null for code throws, while a missing key keeps the constructor's value.
        2 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<GoogleDDL>? = constructorRef
    val result: GoogleDDL
    if (localConstructor === null) {
      // Example: {"deepLink":"x"} leaves mask0 at 0xfffffffe, so the plain constructor runs.
      // Without deepLink, mask0 stays -1 and the defaults constructor fills deepLink in.
      if (mask0 == 0xfffffffe.toInt()) {
         result = GoogleDDL(
          deepLink = deepLink!!,
          
        )
      } else {
        // Intentionally not generating code to initialize kotlin.DefaultConstructorMarker
        val localConstructor0 = GoogleDDL::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Caching in the volatile field means later reads skip the reflective lookup; two racing
        // reads at worst look it up twice.
        constructorRef = localConstructor0
        val for_this_reference_all_constructor_parameters = localConstructor0.newInstance(deepLink,
             mask0, null)
        result = for_this_reference_all_constructor_parameters
      }
    } else {
      // Once cached, this path serves every read, and the mask tells the constructor which
      // defaults to apply.
      val for_this_reference_all_constructor_parameters = localConstructor.newInstance(deepLink,
           mask0, null)
      result = for_this_reference_all_constructor_parameters
    }
    // msg is assigned only when its key appeared, so an explicit null overwrites the default but
    // an absent key keeps it.
    if (mask1 != 0) {
      result.msg = msg
    }
    result.code = code ?: result.code
    return result
  }

  override fun toJson(writer: JsonWriter, value: GoogleDDL?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deepLink")
    deepLinkAdapter.toJson(writer, value.deepLink)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("App.GoogleDDL").append(')') }
}
