/*
 * Converts MealSubsidyVM.ModelMealCheck to and from JSON with Moshi. fromJson tracks which of the
 * constructor fields id, reward and extra it read in a bit mask. It calls the primary constructor
 * when all three appear, and otherwise the Kotlin default-arguments constructor found by
 * reflection and then cached. msg and code are not constructor fields and are assigned after
 * construction, only when they appear in the JSON.
 */
package com.elnonix.manga.task.mealsubsidy

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util
import unnamed.ViewUtils

public class MealSubsidyVM_ModelMealCheckJsonAdapter(moshi: Moshi) : JsonAdapter<MealSubsidyVM.ModelMealCheck>() {
  private val options: Options = Options.of("id", "reward", "extra", "msg", "code")

  /**
   * This single Int adapter serves id, reward, extra and code.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "msg")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others; until the cache
   * is set, each partial parse looks the constructor up again.
   */
  @Volatile
  private var constructorRef: Constructor<MealSubsidyVM.ModelMealCheck>? = null

  override fun fromJson(reader: JsonReader): MealSubsidyVM.ModelMealCheck {
    var id: Int? = ViewUtils.defaultValue(reader, 0)
    var reward: Int? = id
    var extra: Int? = reward

    var msg: String? = null
    var code: Int? = null
    var msg_set = false
    // All bits start set, and reading a constructor field clears its bit (id 1, reward 2, extra
    // 4), so a bit still set marks a field the default constructor must fill.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null Int field throws instead of falling back to the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          extra = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extra", "extra", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // msg_set separates an explicit null msg, which is assigned, from an absent msg, which
          // keeps the object's own value.
          msg = stringAdapter.fromJson(reader)
          msg_set = true
          }
        // A null code throws, while an absent code leaves the object's value in place.
        4 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: MealSubsidyVM.ModelMealCheck
    // -1 with bits 1, 2 and 4 cleared is -8, which means all three fields were read.
    if (mask0 == -8) {
      result = MealSubsidyVM.ModelMealCheck(
        id = id as Int,
        reward = reward as Int,
        extra = extra as Int,
          )
    } else {
      // Not every field was present: let the default-arguments constructor fill in the rest.
      val localConstructor: Constructor<MealSubsidyVM.ModelMealCheck> = this.constructorRef
          ?: MealSubsidyVM.ModelMealCheck::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Example: with only reward and extra present, mask0 = -1 and not 6 = -7, bit 1 stays set,
      // and the constructor uses the default for id; the trailing null fills the marker parameter.
      result = localConstructor.newInstance(id, reward, extra, mask0, null)
    }
    if (msg_set) {
        result.msg = msg
    }
    // An absent code keeps whatever the constructor set.
    result.code = code ?: result.code
    return result
  }

  override fun toJson(writer: JsonWriter, value_: MealSubsidyVM.ModelMealCheck?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Each helper call is given the name that follows, so the sequence runs id, reward, extra,
    // msg, then code.
    ReaderUtils.writeIntNamed(value_.id, intAdapter, writer, "reward")
    ReaderUtils.writeIntNamed(value_.reward, intAdapter, writer, "extra")
    ReaderUtils.writeIntNamed(value_.extra, intAdapter, writer, "msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  override fun toString(): String {
    // The capacity of 50 is the length of the label.
    return ReaderUtils.buildWithCapacity(50, "GeneratedJsonAdapter(MealSubsidyVM.ModelMealCheck)")
  }
}
