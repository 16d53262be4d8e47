/*
 * Converts MealSubsidyVM.ModelMeal to and from JSON with Moshi. Of the fourteen JSON names, seven
 * (id through currentId) are constructor parameters tracked in a bit mask. The object is built
 * directly when all seven appear, and otherwise through the cached Kotlin default-arguments
 * constructor. The other names are properties set after construction: msg when present, even if
 * null; code when present and non-null; and period, status, countdown, pushEnabled and mealType
 * only when non-null. toJson goes through all fourteen names in the same order.
 */
package com.elnonix.manga.task.mealsubsidy

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import unnamed.TypeUtils
import com.squareup.moshi.internal.Util

public class MealSubsidyVM_ModelMealJsonAdapter(moshi: Moshi) :
    JsonAdapter<MealSubsidyVM.ModelMeal>() {
  /**
   * The position in this list is the case number that selectName returns in fromJson, so
   * reordering the list breaks the when branches.
   */
  private val options: Options = Options.of(
      "id",
      "state",
      "reward",
      "tms",
      "enable",
      "gifts",
      "currentId",
      "msg",
      "code",
      "period",
      "status",
      "countdown",
      "pushEnabled",
      "mealType"
      )

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "id")
  /**
   * Shared by tms and countdown, just as the boolean adapter serves enable and pushEnabled.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(kotlin.Long::class.java, emptySet(), "tms")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(kotlin.Boolean::class.java,
      emptySet(), "enable")

  private val listAdapter: JsonAdapter<List<MealSubsidyVM.ModelMealGift>?> =
      moshi.adapter(TypeUtils.newParameterizedType(List::class.java, MealSubsidyVM.ModelMealGift::class.java), emptySet(), "gifts")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(kotlin.String::class.java, emptySet(), "msg")

  @Volatile
  private var constructorRef: Constructor<MealSubsidyVM.ModelMeal>? = null

  override fun fromJson(reader: JsonReader): MealSubsidyVM.ModelMeal {
    // These start values only matter on the direct-constructor path; for an absent field the mask
    // bit stays set, and the default constructor ignores the value passed in.
    var id: Int? = 0
    var state: Int? = 0
    var reward: Int? = 0
    var tms: Long? = 0L
    var enable: Boolean? = false
    var gifts: List<MealSubsidyVM.ModelMealGift>? = null
    var currentId: Int? = 0
    var msg: String? = null
    var code: Int? = null
    var msg_set = false
    // These five are read through nullSafe, so null here means either absent or a JSON null.
    var period: Int? = null
    var status: Int? = null
    var countdown: Long? = null
    var pushEnabled: Boolean? = null
    var mealType: Int? = null
    // Bits 1 through 0x40 belong to id, state, reward, tms, enable, gifts and currentId, in that
    // order.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          tms = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tms", "tms", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          enable = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("enable", "enable", reader)
          mask0 = mask0 and 0x10.inv()
        }

        5 -> {
          // gifts is the one constructor field that stores a JSON null instead of throwing.
          gifts = listAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          currentId = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("currentId", "currentId", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          msg = stringAdapter.fromJson(reader)
          msg_set = true
          }
        8 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        // nullSafe accepts a JSON null here and yields null, where the plain adapter would reject
        // it.
        9 -> period = intAdapter.nullSafe().fromJson(reader)
        10 -> status = intAdapter.nullSafe().fromJson(reader)
        11 -> countdown = longAdapter.nullSafe().fromJson(reader)
        12 -> pushEnabled = booleanAdapter.nullSafe().fromJson(reader)
        13 -> mealType = intAdapter.nullSafe().fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: MealSubsidyVM.ModelMeal
    // -1 with the seven low bits cleared is -128, which means all constructor fields were read.
    if (mask0 == -128) {
      result = MealSubsidyVM.ModelMeal(
        id = id as Int,
        state = state as Int,
        reward = reward as Int,
        tms = tms as Long,
        enable = enable as Boolean,
        gifts = gifts,
        currentId = currentId as Int

      )
    } else {
      // Not every field was present: let the default-arguments constructor fill in the rest.
      val localConstructor: Constructor<MealSubsidyVM.ModelMeal> = this.constructorRef
          ?: MealSubsidyVM.ModelMeal::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Example: a payload without gifts and currentId leaves bits 0x20 and 0x40 set, mask0 = -1
      // and not 0x1F = -32, and both fields take the class defaults.
      result = localConstructor.newInstance(id, state, reward, tms, enable, gifts, currentId, mask0, null)
    }
    if (msg_set) {
        result.msg = msg
    }
    // An absent code keeps whatever the constructor set.
    result.code = code ?: result.code
    // A null never overwrites these, so an explicit null and an absent name both keep the object's
    // value.
    period?.let { result.period = it }
    status?.let { result.status = it }
    countdown?.let { result.countdown = it }
    pushEnabled?.let { result.pushEnabled = it }
    mealType?.let { result.mealType = it }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: MealSubsidyVM.ModelMeal?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Each helper is given the next name in the sequence; names that no helper receives are
    // written with writer.name.
    ReaderUtils.writeIntNamed(value_.id, intAdapter, writer, "state")
    ReaderUtils.writeIntNamed(value_.state, intAdapter, writer, "reward")
    ReaderUtils.writeIntNamed(value_.reward, intAdapter, writer, "tms")
    ReaderUtils.writeLongNamed(value_.tms, longAdapter, writer, "enable")
    ReaderUtils.writeBooleanNamed(value_.enable, booleanAdapter, writer, "gifts")
    listAdapter.toJson(writer, value_.gifts)
    writer.name("currentId")
    ReaderUtils.writeIntNamed(value_.currentId, intAdapter, writer, "msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("period")
    // nullSafe lets a null property pass to the writer instead of throwing.
    intAdapter.nullSafe().toJson(writer, value_.period)
    writer.name("status")
    intAdapter.nullSafe().toJson(writer, value_.status)
    writer.name("countdown")
    longAdapter.nullSafe().toJson(writer, value_.countdown)
    writer.name("pushEnabled")
    booleanAdapter.nullSafe().toJson(writer, value_.pushEnabled)
    writer.name("mealType")
    intAdapter.nullSafe().toJson(writer, value_.mealType)
    writer.endObject()
  }

  override fun toString(): String {
    // 45 is the length of the label.
    return ReaderUtils.buildWithCapacity(45, "GeneratedJsonAdapter(MealSubsidyVM.ModelMeal)")
  }
}
