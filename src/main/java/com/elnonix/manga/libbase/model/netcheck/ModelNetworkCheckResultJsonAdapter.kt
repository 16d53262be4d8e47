/*
 * Reads and writes ModelNetworkCheckResult as one JSON object, delegating each field to an adapter
 * looked up once from Moshi at construction. fromJson collects each known key into a nullable
 * local and skips unknown keys. After the object ends, it builds the model, requiring networkType
 * and filling every other absent field with the same default the constructor uses. toJson always
 * emits all seven keys in table order, and the ping lists, trace object and request results go
 * through their own adapters.
 */
package com.elnonix.manga.libbase.model.netcheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ModelNetworkCheckResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelNetworkCheckResult>() {
  /**
   * selectName returns the index in this table, and the when branches below rely on it; reordering
   * names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "networkType", "signal", "pingElnonix", "pingGoogle", "cloudflareTrace", "requestResults",
      "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "networkType")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "signal")

  /**
   * Shared by pingElnonix and pingGoogle, since both hold ModelPing lists.
   */
  private val listPingAdapter: JsonAdapter<MutableList<ModelPing>> =
      moshi.adapter<MutableList<ModelPing>>(Types.newParameterizedType(List::class.java,
      ModelPing::class.java), emptySet(), "pingElnonix")

  /**
   * Moshi resolves this to ModelCloudFlareTraceJsonAdapter because that class is annotated for
   * generated adapters, so missing keys inside a trace become empty strings.
   */
  private val cloudFlareTraceAdapter: JsonAdapter<ModelCloudFlareTrace> =
      moshi.adapter<ModelCloudFlareTrace>(ModelCloudFlareTrace::class.java, emptySet(),
      "cloudflareTrace")

  private val listRequestResultAdapter: JsonAdapter<MutableList<ModelRequestResult>> =
      moshi.adapter<MutableList<ModelRequestResult>>(Types.newParameterizedType(List::class.java,
      ModelRequestResult::class.java), emptySet(), "requestResults")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(ModelNetworkCheckResult)")
  }

  public override fun fromJson(reader: JsonReader): ModelNetworkCheckResult {
    // All locals start as null, so after the loop null means the key never appeared; an explicit
    // JSON null has already thrown unexpectedNull inside the loop.
    var networkType: String? = null
    var signal: Int? = null
    var pingElnonix: MutableList<ModelPing>? = null
    var pingGoogle: MutableList<ModelPing>? = null
    var cloudflareTrace: ModelCloudFlareTrace? = null
    var requestResults: MutableList<ModelRequestResult>? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> networkType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("networkType", "networkType", reader)
        1 -> signal = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("signal", "signal", reader)
        2 -> pingElnonix = listPingAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pingElnonix",
            "pingElnonix", reader)
        3 -> pingGoogle = listPingAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("pingGoogle",
            "pingGoogle", reader)
        4 -> cloudflareTrace = cloudFlareTraceAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("cloudflareTrace", "cloudflareTrace",
            reader)
        5 -> requestResults = listRequestResultAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("requestResults",
            "requestResults", reader)
        6 -> timestamp = longAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested value, so an unexpected key such as
          // "extra":{"a":[1]} is dropped in one step.
          reader.skipValue()
        }
      }
    }
    // The object is closed before building the result, which leaves the reader positioned after it
    // for the caller.
    reader.endObject()
    // networkType has no fallback, so {"signal":3} fails with missingProperty, while
    // {"networkType":"wifi"} yields signal 0, empty lists, a default trace and timestamp 0.
    return ModelNetworkCheckResult(
        networkType = networkType ?: throw Util.missingProperty("networkType",
            "networkType", reader),
        signal = signal ?: 0,
        pingElnonix = pingElnonix ?: mutableListOf(),
        pingGoogle = pingGoogle ?: mutableListOf(),
        cloudflareTrace = cloudflareTrace ?: ModelCloudFlareTrace(),
        requestResults = requestResults ?: mutableListOf(),
        timestamp = timestamp ?: 0L
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ModelNetworkCheckResult?) {
    // Returning before beginObject means a null value produces no output.
    if (value_ == null) {
      ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    // Every property of the model is declared non-null, so each of the seven keys is written with
    // a value.
    writer.beginObject()
    writer.name("networkType")
    stringAdapter.toJson(writer, value_.networkType)
    writer.name("signal")
    intAdapter.toJson(writer, value_.signal)
    writer.name("pingElnonix")
    listPingAdapter.toJson(writer, value_.pingElnonix)
    writer.name("pingGoogle")
    listPingAdapter.toJson(writer, value_.pingGoogle)
    writer.name("cloudflareTrace")
    cloudFlareTraceAdapter.toJson(writer, value_.cloudflareTrace)
    writer.name("requestResults")
    listRequestResultAdapter.toJson(writer, value_.requestResults)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
