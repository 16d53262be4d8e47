/*
 * Converts a ModelTokenRecord to and from a JSON object with the keys remark, change, time and
 * payType, passing each value to an adapter taken from the Moshi instance. fromJson records in a
 * bit mask which keys appeared. If all four appeared it calls the constructor directly; otherwise
 * it calls, through reflection, a constructor that takes the mask and fills in defaults for the
 * missing ones. That constructor is looked up once and kept in constructorRef for later calls.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.task.TokenRecordVM.ModelTokenRecord
import java.lang.reflect.Constructor

class TokenRecordVM_ModelTokenRecordJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelTokenRecord>() {
  /**
   * selectName returns an index into this list, so the order here decides which when-branch in
   * fromJson handles each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("remark", "change", "time",
      "payType")

  private val remarkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "remark")

  private val changeAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "change")

  private val timeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

  private val payTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "payType")

  /**
   * Cache for the reflective constructor; concurrent first calls may each do the lookup, and each
   * stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ModelTokenRecord>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("TokenRecordVM.ModelTokenRecord").append(')') }

  override fun fromJson(reader: JsonReader): ModelTokenRecord {
    // The primitive-typed parameters start at zero, not null, because newInstance unboxes them and
    // would throw IllegalArgumentException on a null. The zero is ignored when its mask bit tells
    // the constructor to use the default.
    var change: Float? = 0f
    var time: Long? = 0L
    var payType: Int? = 0
    // All bits start set; each key that appears clears its own bit, so a bit still set means that
    // parameter takes its default.
    var mask0 = -1
    var remark: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          remark = remarkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remark",
              "remark", reader)
          // The mask is cleared because this field was present.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          change = changeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("change",
              "change", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
              "time", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          payType = payTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payType",
              "payType", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // selectName does not consume a name it cannot match, so the name and its value are
          // skipped here.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With four tracked fields the all-present mask is 0xfffffff0. For example, JSON with only
    // remark and time clears bits 0 and 2, giving 0xfffffffa, so the reflective path supplies
    // defaults for change and payType.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ModelTokenRecord(
          change = change!!,
          payType = payType!!,
          time = time!!,
          remark = remark!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModelTokenRecord> = this.constructorRef ?:
          ModelTokenRecord::class.java.getDeclaredConstructor(String::class.java,
              Float::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the declared parameter order remark, change, time, payType, then the mask
      // and a null for the marker parameter.
      localConstructor.newInstance(
          remark,
          change,
          time,
          payType,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ModelTokenRecord?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remark")
    remarkAdapter.toJson(writer, value.remark)
    writer.name("change")
    changeAdapter.toJson(writer, value.change)
    writer.name("time")
    timeAdapter.toJson(writer, value.time)
    writer.name("payType")
    payTypeAdapter.toJson(writer, value.payType)
    writer.endObject()
  }
}
