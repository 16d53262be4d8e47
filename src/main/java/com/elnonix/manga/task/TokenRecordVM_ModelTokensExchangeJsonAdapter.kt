/*
 * Reads and writes the JSON object that holds total, scrollId, a list of ModelTokenRecord entries,
 * code and msg. The first three are constructor parameters whose presence is tracked in a bit
 * mask, which chooses between the plain constructor and a reflective defaults constructor cached
 * in constructorRef. code and msg are assigned on the built object afterwards, so an absent key
 * keeps the object's own value. toJson writes all five keys in a fixed order.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.task.TokenRecordVM.ModelTokenRecord
import com.elnonix.manga.task.TokenRecordVM.ModelTokensExchange
import java.lang.reflect.Constructor

class TokenRecordVM_ModelTokensExchangeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelTokensExchange>() {
  /**
   * Indices 0 to 4 select the when-branches in fromJson; only the first three have bits in the
   * mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "scrollId", "list",
      "code", "msg")

  private val totalAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "total")

  /**
   * Also reads and writes msg, since both are nullable strings.
   */
  private val scrollIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "scrollId")

  private val listAdapter: JsonAdapter<List<ModelTokenRecord?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelTokenRecord::class.java), emptySet(), "list")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<ModelTokensExchange>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("TokenRecordVM.ModelTokensExchange").append(')') }

  override fun fromJson(reader: JsonReader): ModelTokensExchange {
    var total: Int? = null
    var scrollId: String? = null
    var list: List<ModelTokenRecord?>? = null
    var code: Int? = null
    var msg: String? = null
    // Records whether msg appeared, so an explicit JSON null overwrites the default while an
    // absent key leaves it alone.
    var msgSet: Boolean = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          total = totalAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          scrollId = scrollIdAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          list = listAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        // code has no mask bit. A JSON null throws, while an absent key leaves the local null, so
        // the elvis below keeps the constructed default.
        3 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        4 -> {
          msg = scrollIdAdapter.fromJson(reader)
          msgSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Three tracked fields give an all-present mask of 0xfffffff8. For example, total and list
    // alone clear bits 0 and 2, giving 0xfffffffa, so bit 1 stays set and scrollId gets its
    // default.
    val result: ModelTokensExchange = if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ModelTokensExchange(
          total = total,
          scrollId = scrollId,
          list = list as List<ModelTokenRecord>?
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModelTokensExchange> = this.constructorRef ?:
          ModelTokensExchange::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Parameters follow total, scrollId, list, then the mask and a null marker; total is boxed,
      // so passing null for it is accepted.
      localConstructor.newInstance(
          total,
          scrollId,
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

  override fun toJson(writer: JsonWriter, value: ModelTokensExchange?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    totalAdapter.toJson(writer, value.total)
    writer.name("scrollId")
    scrollIdAdapter.toJson(writer, value.scrollId)
    writer.name("list")
    listAdapter.toJson(writer, value.list)
    writer.name("code")
    codeAdapter.toJson(writer, value.code)
    writer.name("msg")
    scrollIdAdapter.toJson(writer, value.msg)
    writer.endObject()
  }
}
