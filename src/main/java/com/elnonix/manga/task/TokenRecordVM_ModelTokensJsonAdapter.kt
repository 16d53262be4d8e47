/*
 * Reads and writes the JSON object that holds total, a mutable list of ModelTokenRecord entries,
 * code and msg. total and list are constructor parameters whose presence is tracked in a bit mask.
 * When both appear the constructor is called directly; otherwise a reflective constructor cached
 * in constructorRef applies defaults for the missing ones. code and msg are set on the built
 * object afterwards and keep their defaults when absent. toJson writes all four keys.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.task.TokenRecordVM.ModelTokenRecord
import com.elnonix.manga.task.TokenRecordVM.ModelTokens
import java.lang.reflect.Constructor

class TokenRecordVM_ModelTokensJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelTokens>() {
  /**
   * Only indices 0 and 1 have mask bits; code and msg are tracked separately.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "list", "code", "msg")

  private val totalAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "total")

  private val listAdapter: JsonAdapter<MutableList<ModelTokenRecord>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      ModelTokenRecord::class.java), emptySet(), "list")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  @Volatile
  private var constructorRef: Constructor<ModelTokens>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TokenRecordVM.ModelTokens").append(')') }

  override fun fromJson(reader: JsonReader): ModelTokens {
    var total: Int? = null
    var list: MutableList<ModelTokenRecord>? = null
    var code: Int? = null
    var msg: String? = null
    // Tells an absent msg, which keeps the default, apart from an explicit null, which is
    // assigned.
    var msgSet: Boolean = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = totalAdapter.fromJson(reader)
          // The mask is cleared because this field was present.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          list = listAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        // A JSON null for code throws; an absent code leaves the local null, so the constructed
        // default stays.
        2 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        3 -> {
          msg = msgAdapter.fromJson(reader)
          msgSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Two tracked fields give an all-present mask of 0xfffffffc. JSON with only list clears bit 1,
    // giving 0xfffffffd, so bit 0 stays set and total takes its default.
    val result: ModelTokens = if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ModelTokens(
          total = total,
          list = list
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModelTokens> = this.constructorRef ?:
          ModelTokens::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              MutableList::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace; the final null fills
      // the marker parameter.
      localConstructor.newInstance(
          total,
          list,
          mask0,
          null
      )
    }
    // Properties outside the constructor keep their defaults unless present in the JSON
    result.code = code ?: result.code
    if (msgSet) {
      result.msg = msg
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelTokens?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    totalAdapter.toJson(writer, value.total)
    writer.name("list")
    listAdapter.toJson(writer, value.list)
    writer.name("code")
    codeAdapter.toJson(writer, value.code)
    writer.name("msg")
    msgAdapter.toJson(writer, value.msg)
    writer.endObject()
  }
}
