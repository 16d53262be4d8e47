/*
 * Converts ModelFavoriteComicsWaitFree to and from a JSON object with the keys state, time,
 * diffTime and type, handing each value to a Moshi adapter for its primitive type. fromJson
 * records in a bit mask which keys were present. If all four were read, it calls the plain
 * constructor. Otherwise it calls Kotlin's defaults constructor, which it finds by reflection once
 * and then caches. toJson writes all four keys in a fixed order.
 */
package com.elnonix.manga.mine.subscribe

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class ModelFavoriteComicsWaitFreeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelFavoriteComicsWaitFree>() {
  /**
   * Holds the result of the reflective lookup. It stays null until the first input with a missing
   * key, and it is volatile so a constructor found on one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ModelFavoriteComicsWaitFree>? = null

  /**
   * selectName returns a name's index in this list, so this order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("state", "time", "diffTime",
      "type")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "state")

  /**
   * Shared by time and diffTime.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "time")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

  public override fun fromJson(reader: JsonReader): ModelFavoriteComicsWaitFree {
    // These start at placeholder values. A missing key leaves its placeholder in place, but the
    // mask bit stays set, so the defaults constructor ignores it.
    var state: Boolean? = false
    var time: Long? = 0L
    var diffTime: Long? = 0L
    var type: Int? = 0
    // A cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for this non-null property throws instead of being stored.
          state = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
              "state", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
              "time", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          diffTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("diffTime",
              "diffTime", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all four bits gives 0xfffffff0. For example, input with only state and type clears
    // bits 0 and 3, leaving 0xfffffff6, so the else branch runs.
    if (mask0 == 0xfffffff0.toInt()) {
      return ModelFavoriteComicsWaitFree(
          state = state as Boolean,
          time = time as Long,
          diffTime = diffTime as Long,
          type = type as Int
      )
    } else {
      // Some properties are missing, so go through the synthetic defaults constructor.
      val localConstructor: Constructor<ModelFavoriteComicsWaitFree> = this.constructorRef
          ?: ModelFavoriteComicsWaitFree::class.java.getDeclaredConstructor(
              Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // mask0 fills the Int slot after the four values, and null fills the
      // DefaultConstructorMarker slot.
      return localConstructor.newInstance(state, time, diffTime, type, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ModelFavoriteComicsWaitFree?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    booleanAdapter.toJson(writer, value_.state)
    writer.name("time")
    longAdapter.toJson(writer, value_.time)
    writer.name("diffTime")
    longAdapter.toJson(writer, value_.diffTime)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ModelFavoriteComicsWaitFree)"
}
