/*
 * Reads and writes ModelGuess as JSON with Moshi, using the keys list, msg and code. Only list
 * goes through the constructor; msg and code are assigned to the built object afterwards, and each
 * keeps the object's own value when its key is absent. A one-bit mask records whether list was
 * present and chooses between the plain constructor and a reflective one that lets the class apply
 * its default.
 */
package com.elnonix.manga.search

import com.elnonix.manga.search.SearchViewModel.ModelGuess
import com.elnonix.manga.search.SearchViewModel.ModelGuessInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchViewModel_ModelGuessJsonAdapter(moshi: Moshi) : JsonAdapter<ModelGuess>() {

  @Volatile
  private var constructorRef: Constructor<ModelGuess>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("list", "msg", "code")

  private val listAdapter: JsonAdapter<List<ModelGuessInfo>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ModelGuessInfo::class.java), emptySet(),
      "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  override fun toString(): String = "GeneratedJsonAdapter(SearchViewModel.ModelGuess)"

  override fun fromJson(reader: JsonReader): ModelGuess {
    var _mutable_list: List<ModelGuessInfo>? = null
    var msg: String? = null
    var msg_isSet: Boolean = false
    var code: Int? = null
    // One bit per constructor parameter; a set bit means the default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          _mutable_list = listAdapter.fromJson(reader)
          // Clearing bit 0 marks list as supplied, even when its JSON value is null.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          msg = stringAdapter.fromJson(reader)
          // msg_isSet tells an absent msg apart from an explicit null. Only a key that is present,
          // whether null or not, overwrites the object's msg.
          msg_isSet = true
        }
        2 -> code = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("code", "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: ModelGuess
    // Example: with list present, mask0 is -1 with bit 0 cleared, which equals 0x1.inv(), so the
    // plain constructor runs. Without list, mask0 stays -1 and the reflective path runs.
    if (mask0 == 0x1.inv()) {
      result = ModelGuess(list = _mutable_list)
    } else {
      // Defaults are needed, so go through the synthetic constructor.
      val localConstructor: Constructor<ModelGuess> = this.constructorRef
          ?: ModelGuess::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      result = localConstructor.newInstance(_mutable_list, 0, mask0, null)
    }
    if (msg_isSet) {
      result.msg = msg
    }
    // A missing code keeps the value the object was built with. A JSON null for code has already
    // thrown inside the loop.
    result.code = code ?: result.code
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ModelGuess?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
