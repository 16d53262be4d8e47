/*
 * Converts MarkTagViewModel.ModelTagsSubmitResult to and from a JSON object with diamond, code and
 * msg. fromJson builds the object from diamond. A one-bit mask chooses between the direct
 * constructor and the reflective defaults constructor, which is used when diamond is missing. Then
 * code and msg are assigned as properties if the JSON named them. toJson writes all three fields.
 */
package com.elnonix.manga.comics_reader.mark_tag

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

internal class MarkTagViewModel_ModelTagsSubmitResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<MarkTagViewModel.ModelTagsSubmitResult>() {

  private val options: JsonReader.Options = JsonReader.Options.of("diamond", "code", "msg")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "diamond")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  /**
   * Filled on the first reflective lookup and reused afterwards. Concurrent first calls may each
   * perform the lookup.
   */
  @Volatile
  private var constructorRef:
      Constructor<MarkTagViewModel.ModelTagsSubmitResult>? = null

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("MarkTagViewModel.ModelTagsSubmitResult")
      append(')') }

  override fun fromJson(reader: JsonReader): MarkTagViewModel.ModelTagsSubmitResult {
    var diamond: Float? = 0.0f
    var code: Int? = null
    var code_set: Boolean = false
    var msg: String? = null
    var msg_set: Boolean = false
    // Only bit 0, which stands for diamond, is used. It stays set until diamond is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for diamond throws instead of using the default.
          diamond = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("diamond", "diamond",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          code_set = true
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msg_set = true
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means diamond was read. An object holding only code and msg keeps mask0 at -1, so
    // diamond takes its declared default and the 0.0f local is ignored.
    val localResult = if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MarkTagViewModel.ModelTagsSubmitResult(
        diamond = diamond!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MarkTagViewModel.ModelTagsSubmitResult> =
          this.constructorRef ?:
          MarkTagViewModel.ModelTagsSubmitResult::class.java.getDeclaredConstructor(
          Float::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          diamond,
          mask0,
          null
      )
    }
    // code and msg keep their initial property values unless the JSON named them. An explicit null
    // msg overwrites the value with null, while a null code has already thrown during reading.
    return localResult.apply {
      this.code = if (code_set) code!! else this.code
      if (msg_set) this.msg = msg
    }
  }

  /**
   * All three names are written on every call, and a null object throws.
   */
  override fun toJson(writer: JsonWriter, value_: MarkTagViewModel.ModelTagsSubmitResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("diamond")
    floatAdapter.toJson(writer, value_.diamond)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
