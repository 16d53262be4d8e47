/*
 * Converts ModelPremiumFreeComicsRecord to and from JSON through Moshi. fromJson reads the five
 * keys in any order and clears a mask0 bit for each defaulted property that arrives (orderClass,
 * notes, info). It requires id and timestamp. When every defaulted field is present it calls the
 * primary constructor; otherwise a cached reflective constructor receives mask0 and supplies the
 * missing defaults. toJson writes all five fields.
 */
package com.elnonix.manga.payment.premium.model

import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ErrorLogger
import unnamed.StringOptions
import java.lang.reflect.Constructor

class ModelPremiumFreeComicsRecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumFreeComicsRecord>() {
  /**
   * selectName returns indices 0 to 4 in this order.
   */
  private val options: StringOptions = StringOptions.of("orderClass", "id", "notes", "info",
      "timestamp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "orderClass")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "notes")

  private val nullableModelPremiumFreeComicsGotAdapter:
      JsonAdapter<ModelPremiumFreeComicsGot?> = moshi.adapter(ModelPremiumFreeComicsGot::class.java,
      emptySet(), "info")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  /**
   * Cached after the first reflective lookup, which only reads missing a defaulted field need.
   */
  @Volatile
  private var constructorRef: Constructor<ModelPremiumFreeComicsRecord>? = null

  override fun fromJson(reader: JsonReader2): ModelPremiumFreeComicsRecord {
    reader.beginObject()
    // 0 only fills the primitive slot. If orderClass is absent, its bit stays set and the
    // constructor applies its default of 1.
    var orderClass: Int? = 0
    var id: String? = null
    var notes: String? = null
    var info: ModelPremiumFreeComicsGot? = null
    var timestamp: Long? = null
    // A bit is cleared once the matching property that has a default value has been read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          orderClass = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("orderClass",
              "orderClass", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        // id and timestamp have no defaults, so they clear no bit. A JSON null throws here, while
        // a missing key throws later as a missing property.
        1 -> id = idAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("id", "id", reader)
        2 -> {
          // An explicit null for notes is kept as null rather than the empty-string default,
          // because its bit is still cleared.
          notes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          info = nullableModelPremiumFreeComicsGotAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> timestamp = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("timestamp",
            "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With every defaulted property present the primary constructor is called directly.
    if (mask0 == 0xfffffff2.toInt()) {
      // 0xfffffff2 needs bits 0, 2 and 3 cleared. Bits 1 and 4 belong to id and timestamp, which
      // are never cleared.
      return ModelPremiumFreeComicsRecord(
          orderClass = orderClass as Int,
          id = id ?: throw JsonDataExceptions.missingProperty("id", "id", reader),
          notes = notes,
          info = info,
          timestamp = timestamp ?: throw JsonDataExceptions.missingProperty("timestamp", "timestamp", reader)
      )
    }
    // Example: JSON with id, notes and timestamp gives mask0 0xfffffffb, so this path runs,
    // orderClass becomes 1 and info becomes null. The trailing null fills the marker parameter.
    val localConstructor: Constructor<ModelPremiumFreeComicsRecord> = this.constructorRef ?:
        ModelPremiumFreeComicsRecord::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, String::class.java, ModelPremiumFreeComicsGot::class.java,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        orderClass,
        id ?: throw JsonDataExceptions.missingProperty("id", "id", reader),
        notes,
        info,
        timestamp ?: throw JsonDataExceptions.missingProperty("timestamp", "timestamp", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ModelPremiumFreeComicsRecord?) {
    // A null value is only reported through ErrorLogger, and nothing is written.
    if (value == null) {
      ErrorLogger.reportError("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("orderClass")
    intAdapter.toJson(writer, value.orderClass)
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value.notes)
    writer.name("info")
    nullableModelPremiumFreeComicsGotAdapter.toJson(writer, value.info)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  /**
   * 50 is 21 for the prefix, 28 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(")
    append("ModelPremiumFreeComicsRecord")
    append(')')
  }
}
