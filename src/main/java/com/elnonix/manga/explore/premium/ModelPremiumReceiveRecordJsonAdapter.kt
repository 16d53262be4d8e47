/*
 * Converts ModelPremiumReceiveRecord to and from JSON. list and premiumBookCfg are constructor
 * parameters tracked in mask0, while msg and code are assigned to the built model afterwards.
 * Nested values are handled by adapters that Moshi supplies for List<ModelPremiumReceiveBook> and
 * ModelPremiumReceiveCfg.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ModelPremiumReceiveRecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumReceiveRecord>() {
  /**
   * Only indexes 0 and 1 are constructor parameters. msg and code are assigned after the object is
   * built.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "premiumBookCfg", "msg", "code")

  private val listAdapter: JsonAdapter<List<ModelPremiumReceiveBook>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelPremiumReceiveBook::class.java), emptySet(), "list")

  private val premiumBookCfgAdapter: JsonAdapter<ModelPremiumReceiveCfg?> =
      moshi.adapter(ModelPremiumReceiveCfg::class.java, emptySet(), "premiumBookCfg")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "code")

  @Volatile
  private var constructorCache: Constructor<ModelPremiumReceiveRecord>? = null

  public override fun toString(): String =
      ReaderUtils.buildWithCapacity(47, "GeneratedJsonAdapter(ModelPremiumReceiveRecord)")

  public override fun fromJson(reader: JsonReader): ModelPremiumReceiveRecord {
    var list: List<ModelPremiumReceiveBook>? = null
    var premiumBookCfg: ModelPremiumReceiveCfg? = null
    var msg: String? = null
    var code: Int? = null
    var mask0 = -1
    // This flag separates a missing msg from an explicit JSON null, so that a null in the JSON
    // still overwrites the model's msg.
    var msgSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is accepted here and still clears the bit, so the constructor receives
          // null.
          list = listAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffeL.toInt())
        }
        1 -> {
          premiumBookCfg = premiumBookCfgAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffdL.toInt())
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msgSet = true
        }
        // code must be non-null when present. If it is absent, it stays null here, and the model
        // keeps the code value it was constructed with.
        3 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits 0 and 1 are clear. For example, {"code":200} leaves mask0 at -1,
    // so the reflective path builds the model with default list and premiumBookCfg, and code is
    // then set to 200.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      val model = ModelPremiumReceiveRecord(
          list = list,
          premiumBookCfg = premiumBookCfg
      )
      if (msgSet) {
        model.msg = msg
      }
      model.code = code ?: model.code
      return model
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModelPremiumReceiveRecord> = this.constructorCache ?:
          ModelPremiumReceiveRecord::class.java.getDeclaredConstructor(List::class.java,
          ModelPremiumReceiveCfg::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      // The constructor takes the list, the config, mask0 and a null marker, in the order of
      // getDeclaredConstructor above.
      val model = localConstructor.newInstance(
          list,
          premiumBookCfg,
          mask0,
          /*DefaultConstructorMarker*/null)
      if (msgSet) {
        model.msg = msg
      }
      model.code = code ?: model.code
      return model
    }
  }

  public override fun toJson(writer: JsonWriter, value: ModelPremiumReceiveRecord?) {
    // A null value is logged, and nothing is written for it.
    if (value == null) {
      ErrorLogger.log("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("list")
    // All four names are always written, and the nullable adapters receive any null list, config
    // or msg.
    listAdapter.toJson(writer, value.list)
    writer.name("premiumBookCfg")
    premiumBookCfgAdapter.toJson(writer, value.premiumBookCfg)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.name("code")
    // code is boxed before it is handed to the Int adapter.
    intAdapter.toJson(writer, Integer.valueOf(value.code))
    writer.endObject()
  }
}
