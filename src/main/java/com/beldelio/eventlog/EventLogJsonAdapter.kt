/*
 * Reads and writes EventLog as a flat JSON object with Moshi. Reading puts each known key into a
 * nullable local and clears that field's bit in a mask. After the object ends, the mask decides
 * the path: if every defaulted field came in, the plain constructor is called; otherwise a
 * reflected constructor gets the mask and fills in the missing defaults. Writing emits all eight
 * keys in a fixed order.
 */
package com.beldelio.eventlog

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonDataExceptions

internal class EventLogJsonAdapter(moshi: Moshi) : JsonAdapter<EventLog>() {
  /**
   * The index of each name must match the branch number in fromJson, from 0 for event to 7 for p.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event", "mdl", "mdl_pre", "et_pre", "et",
      "tT", "sT", "p")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "event")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mdl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "tT")

  /**
   * Set after the first reflective lookup so later reads skip reflection. Two threads racing may
   * both look it up, and either result is kept.
   */
  @Volatile
  private var constructorCache: Constructor<EventLog>? = null

  override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(EventLog)") }

  override fun fromJson(reader: JsonReader): EventLog {
    // Starts with all bits set. Bits 2 to 7 stand for mdl_pre through p and are cleared as each is
    // read, so a set bit means "use the default". Bits 0 and 1 never change.
    var mutableMask = -1
    var event: Int? = null
    var mdl: String? = null
    var mdl_pre: String? = null
    var et_pre: String? = null
    var et: String? = null
    // Starts at 0 rather than null so the primitive long slots of the reflected constructor still
    // get a value; while the mask bit stays set, that value is ignored.
    var tT: Long? = 0L
    var sT: Long? = 0L
    var p: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a known key throws instead of taking the default, and a
          // repeated key overwrites the earlier value.
          event = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("event", "event",
              reader)
        }
        1 -> {
          mdl = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("mdl", "mdl", reader)
        }
        2 -> {
          mdl_pre = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("mdl_pre",
              "mdl_pre", reader)
          // Clears bit 2 (value 4); the later branches clear bits 3 to 7 the same way.
          mutableMask = mutableMask and 0xfffffffb.toInt()
        }
        3 -> {
          et_pre = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("et_pre",
              "et_pre", reader)
          mutableMask = mutableMask and 0xfffffff7.toInt()
        }
        4 -> {
          et = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("et", "et", reader)
          mutableMask = mutableMask and 0xffffffef.toInt()
        }
        5 -> {
          tT = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("tT", "tT", reader)
          mutableMask = mutableMask and 0xffffffdf.toInt()
        }
        6 -> {
          sT = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("sT", "sT", reader)
          mutableMask = mutableMask and 0xffffffbf.toInt()
        }
        7 -> {
          p = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("p", "p", reader)
          mutableMask = mutableMask and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // This is the mask with exactly bits 2 to 7 cleared. Example: JSON holding only event, mdl and
    // p leaves bits 2 to 6 set, so the reflective branch runs and five fields take their defaults.
    if (mutableMask == 0xffffff03.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return EventLog(
          event = event ?: throw JsonDataExceptions.missingProperty("event", "event", reader),
          mdl = mdl ?: throw JsonDataExceptions.missingProperty("mdl", "mdl", reader),
          mdl_pre = mdl_pre!!,
          et_pre = et_pre!!,
          et = et!!,
          tT = tT!!,
          sT = sT!!,
          p = p!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorCache ?:
      EventLog::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).apply {
        this@EventLogJsonAdapter.constructorCache = this
      }
      // Event and mdl have no default, so a missing one throws here.
      return localConstructor.newInstance(
          event ?: throw JsonDataExceptions.missingProperty("event", "event", reader),
          mdl ?: throw JsonDataExceptions.missingProperty("mdl", "mdl", reader),
          mdl_pre,
          et_pre,
          et,
          tT,
          sT,
          p,
          mutableMask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: EventLog?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every field is written, so output from toJson read back by fromJson takes the
    // direct-constructor path.
    writer.name("event")
    intAdapter.toJson(writer, value.event)
    writer.name("mdl")
    stringAdapter.toJson(writer, value.mdl)
    writer.name("mdl_pre")
    stringAdapter.toJson(writer, value.mdl_pre)
    writer.name("et_pre")
    stringAdapter.toJson(writer, value.et_pre)
    writer.name("et")
    stringAdapter.toJson(writer, value.et)
    writer.name("tT")
    longAdapter.toJson(writer, value.tT)
    writer.name("sT")
    longAdapter.toJson(writer, value.sT)
    writer.name("p")
    stringAdapter.toJson(writer, value.p)
    writer.endObject()
  }
}
