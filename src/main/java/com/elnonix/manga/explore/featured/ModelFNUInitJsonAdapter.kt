/*
 * Converts ModelFNUInit to and from JSON. The three list fields go to the constructor. code and
 * msg are not constructor parameters, so they are assigned on the built object afterwards. No
 * constructor parameter has a default, so no bitmask or reflection is needed.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ModelFNUInitJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModelFNUInit>() {
  /**
   * Indexes 3 and 4 read code and msg, inherited properties that can be set after construction.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("youLikes",
      "trendings", "rankingList", "code", "msg")

  private val nullableListOfModelFNUDetailAdapter: JsonAdapter<List<ModelFNUDetail>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModelFNUDetail::class.java),
      emptySet(), "youLikes")

  private val nullableModelFNUListAdapter: JsonAdapter<ModelFNUList?> =
      moshi.adapter(ModelFNUList::class.java, emptySet(), "trendings")

  private val nullableModelFNURankListAdapter: JsonAdapter<ModelFNURankList?> =
      moshi.adapter(ModelFNURankList::class.java, emptySet(), "rankingList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "msg")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ModelFNUInit").append(')')
      }

  override fun fromJson(reader: JsonReader): ModelFNUInit {
    reader.beginObject()
    var youLikes: List<ModelFNUDetail>? = null
    var trendings: ModelFNUList? = null
    var rankingList: ModelFNURankList? = null
    var code: Int? = null
    var msg: String? = null
    // Records whether msg appeared at all, so a JSON null can be told apart from an absent key.
    var flag = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> youLikes = nullableListOfModelFNUDetailAdapter.fromJson(reader)
        1 -> trendings = nullableModelFNUListAdapter.fromJson(reader)
        2 -> rankingList = nullableModelFNURankListAdapter.fromJson(reader)
        // code is a primitive int, so an explicit null throws instead of being stored.
        3 -> code = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("code", "code", reader)

        4 -> {
          msg = nullableStringAdapter.fromJson(reader)
          flag = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModelFNUInit(
        youLikes = youLikes,
        trendings = trendings,
        rankingList = rankingList
    ).also {
      // A missing code keeps whatever value the new object already holds rather than forcing zero.
      it.code = code ?: it.code
      // An explicit null msg overwrites the current value; an absent msg leaves it untouched.
      if (flag) {
        it.msg = msg
      }
    }
  }

  /**
   * Writes every field, including code and msg, and passes null list fields to their nullable
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value_: ModelFNUInit?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("youLikes")
    nullableListOfModelFNUDetailAdapter.toJson(writer, value_.youLikes)
    writer.name("trendings")
    nullableModelFNUListAdapter.toJson(writer, value_.trendings)
    writer.name("rankingList")
    nullableModelFNURankListAdapter.toJson(writer, value_.rankingList)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
