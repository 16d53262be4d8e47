/*
 * Converts ModelPremiumReceiveCfg to and from a JSON object with five fields. fromJson records
 * which fields were present in mask0. When every field was seen it calls the plain constructor;
 * otherwise it calls a reflectively found defaults constructor, cached after the first lookup.
 * toJson chains ReaderUtils helpers that are each given the next field name, and it closes the
 * object itself.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

public class ModelPremiumReceiveCfgJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumReceiveCfg>() {
  /**
   * Index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limitNum", "days", "receivedNum",
      "nextTime", "nextTimeStr")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "limitNum")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "nextTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nextTimeStr")

  @Volatile
  private var constructorCache: Constructor<ModelPremiumReceiveCfg>? = null

  public override fun toString(): String =
      ReaderUtils.buildWithCapacity(44, "GeneratedJsonAdapter(ModelPremiumReceiveCfg)")

  public override fun fromJson(reader: JsonReader): ModelPremiumReceiveCfg {
    // These zeros and the null are only placeholders. When a field is absent, its bit stays set
    // and the defaults constructor substitutes the declared default.
    var limitNum: Int? = 0
    var days: Int? = 0
    var receivedNum: Int? = 0
    var nextTime: Long? = 0L
    var nextTimeStr: String? = null
    // Bits 0 to 4 correspond to limitNum, days, receivedNum, nextTime and nextTimeStr, in the
    // order of the options table.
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
          // Explicit JSON nulls throw, even though every field has a default. Only a missing name
          // falls back to the default.
          limitNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitNum",
              "limitNum", reader)
          mask0 = mask0 and (0xfffffffeL.toInt())
        }
        1 -> {
          days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
          mask0 = mask0 and (0xfffffffdL.toInt())
        }
        2 -> {
          receivedNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receivedNum",
              "receivedNum", reader)
          mask0 = mask0 and (0xfffffffbL.toInt())
        }
        3 -> {
          nextTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextTime",
              "nextTime", reader)
          mask0 = mask0 and (0xfffffff7L.toInt())
        }
        4 -> {
          nextTimeStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextTimeStr",
              "nextTimeStr", reader)
          mask0 = mask0 and (0xffffffefL.toInt())
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are clear. For example, {"days":3} leaves mask0 at 0xfffffffd,
    // so limitNum, receivedNum and nextTime become 0 and nextTimeStr becomes "".
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ModelPremiumReceiveCfg(
          limitNum = limitNum!!,
          days = days!!,
          receivedNum = receivedNum!!,
          nextTime = nextTime!!,
          nextTimeStr = nextTimeStr as String)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModelPremiumReceiveCfg> = this.constructorCache ?:
          ModelPremiumReceiveCfg::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      return localConstructor.newInstance(
          limitNum,
          days,
          receivedNum,
          nextTime,
          nextTimeStr,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: ModelPremiumReceiveCfg?) {
    // A null value is logged, and the method returns before any output is written.
    if (value == null) {
      ErrorLogger.log("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("limitNum")
    // Each call is passed the name that follows the current value, ending with nextTimeStr, which
    // the string adapter then writes.
    ReaderUtils.writeIntNamed(value.limitNum, intAdapter, writer, "days")
    ReaderUtils.writeIntNamed(value.days, intAdapter, writer, "receivedNum")
    ReaderUtils.writeIntNamed(value.receivedNum, intAdapter, writer, "nextTime")
    ReaderUtils.writeLongNamed(value.nextTime, longAdapter, writer, "nextTimeStr")
    stringAdapter.toJson(writer, value.nextTimeStr)
    writer.endObject()
  }
}
