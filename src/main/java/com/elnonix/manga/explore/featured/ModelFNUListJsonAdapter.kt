/*
 * Converts ModelFNUList to and from JSON. Only pageId has a default, so a single mask bit tracks
 * whether it appeared. When it is present the plain constructor runs; otherwise the cached
 * synthetic defaults constructor fills in 0.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ModelFNUListJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModelFNUList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pageId",
      "list")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "pageId")

  private val nullableListOfModelFNUDetailAdapter: JsonAdapter<List<ModelFNUDetail>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModelFNUDetail::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<ModelFNUList>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ModelFNUList").append(')')
     }

  override fun fromJson(reader: JsonReader): ModelFNUList {
    var pageId: Long? = 0L
    var list: List<ModelFNUDetail>? = null
    // Bit 0 stands for pageId and is cleared once a value is read; every other bit stays set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          pageId = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pageId", "pageId", reader)

          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // A null or missing list stays null; unknown keys are skipped above.
          list = nullableListOfModelFNUDetailAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    // Example: {"pageId":5} clears bit 0, giving 0xfffffffe and the direct call; {"list":[]}
    // leaves -1, so the reflective path supplies pageId 0.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
     return ModelFNUList(
        pageId!!,
        list
    )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ModelFNUList> = this.constructorRef ?:
          ModelFNUList::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With bit 0 still set, the mask tells the synthetic constructor to use pageId's default;
      // null fills the marker slot.
      return localConstructor.newInstance(
          pageId,
          list,
          mask,
          null
      )
    }
  }

  /**
   * Throws on a null value rather than writing JSON null; callers that need null support wrap the
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ModelFNUList?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageId")
    longAdapter.toJson(writer, value_.pageId)
    writer.name("list")
    nullableListOfModelFNUDetailAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
