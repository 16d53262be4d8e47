/*
 * Converts MarkTagViewModel.MarkTagTask to and from a JSON object with seven named fields.
 * fromJson reads the fields in any order into locals. It tracks in a bitmask which of the five
 * constructor parameters were present, then builds the object either directly or through the
 * reflective defaults constructor. Last, it sets code and msg as properties. toJson writes all
 * seven fields back, using per-type adapters created once from the Moshi instance passed in.
 */
package com.elnonix.manga.comics_reader.mark_tag

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.libbase.model.ModelTags

import java.lang.reflect.Constructor

internal class MarkTagViewModel_MarkTagTaskJsonAdapter(moshi: Moshi) :
    JsonAdapter<MarkTagViewModel.MarkTagTask>() {

  /**
   * The order of these names fixes the index that selectName returns, so the when branches in
   * fromJson depend on it. Indexes 0 to 4 are constructor parameters, and 5 and 6 are properties
   * set after construction.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("show", "validReads", "userClose",
      "list", "diamond", "code", "msg")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "show")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "validReads")

  private val nullableListOfModelTagsAdapter:
      JsonAdapter<List<ModelTags>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelTags::class.java), emptySet(), "list")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "diamond")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  /**
   * Holds the constructor after the first reflective lookup. Parallel first calls may each look it
   * up, and whichever result is written last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<MarkTagViewModel.MarkTagTask>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("MarkTagViewModel.MarkTagTask").append(')') }

  override fun fromJson(reader: JsonReader): MarkTagViewModel.MarkTagTask {
    var show: Boolean? = false
    var validReads: Int? = 0
    var userClose: Boolean? = false
    var list: List<ModelTags>? = null
    var diamond: Float? = 0.0f
    var code: Int? = null
    var code_set: Boolean = false
    var msg: String? = null
    var msg_set: Boolean = false
    // Each set bit marks a constructor parameter not yet read. Bits 0 to 4 map to show,
    // validReads, userClose, list and diamond, and reading a field clears its bit.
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
          // Non-null fields reject an explicit JSON null with an exception naming the field,
          // rather than falling back to the default.
          show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          validReads = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validReads",
              "validReads", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userClose = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userClose",
              "userClose", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // list is nullable, so an explicit null is accepted and still counts as present.
          list = nullableListOfModelTagsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          diamond = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("diamond", "diamond",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          // code is not a constructor parameter, and this flag records whether to overwrite the
          // property after construction.
          code_set = true
        }
        6 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msg_set = true
        }
      }
    }
    reader.endObject()
    // All five low bits cleared gives 0xffffffe0. Example: a body with only show and diamond
    // leaves mask0 as 0xffffffee, so bits 1 to 3 stay set and validReads, userClose and list take
    // their declared defaults.
    val localResult = if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MarkTagViewModel.MarkTagTask(
        show = show!!,
        validReads = validReads!!,
        userClose = userClose!!,
        list = list,
        diamond = diamond!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<MarkTagViewModel.MarkTagTask> =
          this.constructorRef ?:
          MarkTagViewModel.MarkTagTask::class.java.getDeclaredConstructor(Boolean::class.java,
          Int::class.java, Boolean::class.java, List::class.java, Float::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Slots whose bit is still set receive the placeholder locals, which the defaults
      // constructor replaces with the declared defaults. The trailing null fills the marker
      // parameter.
      localConstructor.newInstance(
          show,
          validReads,
          userClose,
          list,
          diamond,
          mask0,
          null
      )
    }
    // An absent code or msg leaves whatever value the object was built with. An explicit null msg
    // overwrites it with null.
    return localResult.apply {
      this.code = if (code_set) code!! else this.code
      if (msg_set) this.msg = msg
    }
  }

  /**
   * Every property name is written on each call, with null list or msg passed through the nullable
   * adapters. Only a null object itself is rejected.
   */
  override fun toJson(writer: JsonWriter, value_: MarkTagViewModel.MarkTagTask?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show")
    booleanAdapter.toJson(writer, value_.show)
    writer.name("validReads")
    intAdapter.toJson(writer, value_.validReads)
    writer.name("userClose")
    booleanAdapter.toJson(writer, value_.userClose)
    writer.name("list")
    nullableListOfModelTagsAdapter.toJson(writer, value_.list)
    writer.name("diamond")
    floatAdapter.toJson(writer, value_.diamond)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
