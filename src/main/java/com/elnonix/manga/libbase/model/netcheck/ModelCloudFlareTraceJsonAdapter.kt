/*
 * Converts ModelCloudFlareTrace to and from a JSON object. fromJson reads keys against a fixed
 * name table and builds the data class from the four trace strings. It then copies msg and code
 * onto the properties inherited from APIModel. toJson writes all six keys in the same order. A
 * missing trace key falls back to an empty string, while a trace key present with JSON null is
 * rejected.
 */
package com.elnonix.manga.libbase.model.netcheck

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

public class ModelCloudFlareTraceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelCloudFlareTrace>() {
  /**
   * selectName returns the position in this table, so the when branches 0 to 5 must follow this
   * order; any unlisted name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "ip", "ts", "colo", "loc", "msg", "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "ip")
  private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "msg")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "code")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(ModelCloudFlareTrace)")
  }

  public override fun fromJson(reader: JsonReader): ModelCloudFlareTrace {
    // These start at an empty string rather than null, so an absent key gives the same value as
    // the constructor default.
    var ip: String? = ""
    var ts: String? = ""
    var colo: String? = ""
    var loc: String? = ""
    var msg: String? = null
    // Records whether msg appeared at all, so an explicit "msg": null overwrites the inherited
    // value while an absent key leaves it as constructed.
    var msgSet: Boolean = false
    var code: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ip = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("ip", "ip", reader)
        1 -> ts = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("ts", "ts", reader)
        2 -> colo = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("colo", "colo", reader)
        3 -> loc = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("loc", "loc", reader)
        4 -> {
          msg = msgAdapter.fromJson(reader)
          msgSet = true
        }
        5 -> code = codeAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("code", "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val _result = ModelCloudFlareTrace(
        ip = ip ?: "",
        ts = ts ?: "",
        colo = colo ?: "",
        loc = loc ?: ""
    )
    if (msgSet) {
      _result.msg = msg
    }
    // Without a code key, the value already on the new object is kept: {"code":5} sets 5, and {}
    // leaves code untouched.
    _result.code = code ?: _result.code
    return _result
  }

  public override fun toJson(writer: JsonWriter, value_: ModelCloudFlareTrace?) {
    // Returning before beginObject means a null value produces no output at all.
    if (value_ == null) {
      ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("ip")
    stringAdapter.toJson(writer, value_.ip)
    writer.name("ts")
    stringAdapter.toJson(writer, value_.ts)
    writer.name("colo")
    stringAdapter.toJson(writer, value_.colo)
    writer.name("loc")
    stringAdapter.toJson(writer, value_.loc)
    writer.name("msg")
    msgAdapter.toJson(writer, value_.msg)
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
