/*
 * Converts MealSubsidyVM.ModelMealGift, with fields id and state, to and from JSON with Moshi.
 * fromJson clears one mask bit for each field it reads. It calls the primary constructor when both
 * fields appear, and otherwise the reflective default-arguments constructor, which is cached after
 * its first use. toJson writes id and then state through helper calls.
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

public class MealSubsidyVM_ModelMealGiftJsonAdapter(moshi: Moshi) :
    JsonAdapter<MealSubsidyVM.ModelMealGift>() {
  private val options: Options = Options.of("id", "state")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "id")

  /**
   * Volatile so that a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<MealSubsidyVM.ModelMealGift>? = null

  override fun fromJson(reader: JsonReader): MealSubsidyVM.ModelMealGift {
    var id: Int? = ViewUtils.defaultValue(reader, 0)
    var state: Int? = id

    // Bit 1 is cleared for id and bit 2 for state, so -4 means both were read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for either field throws rather than using the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == -4) {
      return MealSubsidyVM.ModelMealGift(
          id = id as Int,
          state = state as Int
      )
    }
    // Not every field was present: let the default-arguments constructor fill in the rest.
    val localConstructor: Constructor<MealSubsidyVM.ModelMealGift> = this.constructorRef
        ?: MealSubsidyVM.ModelMealGift::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Example: with only id present, mask0 = -1 and not 1 = -2, bit 2 stays set, and the
    // constructor supplies state's default.
    return localConstructor.newInstance(id, state, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: MealSubsidyVM.ModelMealGift?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // The name "state" is passed with id's value, and ViewUtils.writeInt then writes state's
    // value.
    ReaderUtils.writeIntNamed(value_.id, intAdapter, writer, "state")
    ViewUtils.writeInt(value_.state, intAdapter, writer)
  }

  override fun toString(): String {
    // 49 is the length of the label.
    return ReaderUtils.buildWithCapacity(49, "GeneratedJsonAdapter(MealSubsidyVM.ModelMealGift)")
  }
}
