/*
 * Reads and writes ResupplyViewModel.ModelResupplyResult, the response type
 * ResupplyLoadDataCallback parses. fromJson tracks plateId, list, nextPage and timestamp in mask0
 * and builds directly when all four are present, otherwise through the cached defaults
 * constructor. msg and code are set on the built object, and toJson writes all six fields in a
 * fixed order.
 */
package com.elnonix.manga.wallet.cards.resupply

import unnamed.ActivityNavigator
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

import java.lang.reflect.Constructor

public class ResupplyViewModel_ModelResupplyResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResupplyViewModel.ModelResupplyResult>() {
  /**
   * Index order here defines selectName's results 0 to 5; reordering names means renumbering the
   * when branches.
   */
  private val options: StringOptions = StringOptions.of(
      "plateId",
      "list",
      "nextPage",
      "timestamp",
      "msg",
      "code")

  /**
   * Also reads code, so plateId and code share this adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "plateId")

  /**
   * The element type comes from ActivityNavigator.parameterizedType with List and ModelResupply,
   * so elements are decoded by whatever adapter moshi holds for ModelResupply.
   */
  private val listAdapter: JsonAdapter<List<ModelResupply>> =
      moshi.adapter<List<ModelResupply>>(ActivityNavigator.parameterizedType(List::class.java, ModelResupply::class.java),
      emptySet(), "list")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "nextPage")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "msg")

  /**
   * Filled on the first read that misses a constructor field and reused afterwards; volatile for
   * cross-thread visibility.
   */
  @Volatile
  private var constructorCache: Constructor<ResupplyViewModel.ModelResupplyResult>? = null

  public override fun fromJson(reader: JsonReader2): ResupplyViewModel.ModelResupplyResult {
    // Placeholder values; when a field is absent its bit stays set and the defaults constructor
    // ignores the value passed.
    var plateId: Int? = 0
    var list: List<ModelResupply>? = null
    var nextPage: Boolean? = false
    var timestamp: Long? = 0L
    var msg: String? = null
    var msgSet: Boolean = false
    var code: Int? = null

    // Bits: plateId 0, list 1, nextPage 2, timestamp 3; a field clears its bit only when its key
    // is read.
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
          plateId = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
              "plateId", "plateId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null list throws rather than defaulting.
          list = listAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nextPage = booleanAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
              "nextPage", "nextPage", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull(
              "timestamp", "timestamp", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // msg may be null; msgSet records that the key appeared even then.
          msg = stringAdapter.fromJson(reader)
          msgSet = true
        }
        5 -> {
          // code rejects null but is optional: when absent the object's own code stays, as below.
          code = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("code",
              "code", reader)
        }
      }
    }
    reader.endObject()
    // Example: a body with only list and nextPage gives -1 & ~2 & ~4 = 0xfffffff9, so this test
    // fails and plateId and timestamp take their declared defaults in the reflective call.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ResupplyViewModel.ModelResupplyResult(
          plateId = plateId as Int,
          list = list as MutableList<ModelResupply>,
          nextPage = nextPage as Boolean,
          timestamp = timestamp as Long
      ).also {
        if (msgSet) {
          it.msg = msg
        }
        it.code = code ?: it.code
      }
    } else {
      val localConstructor: Constructor<ResupplyViewModel.ModelResupplyResult> =
          this.constructorCache ?:
          ResupplyViewModel.ModelResupplyResult::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              List::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorCache = it
          }
      return localConstructor.newInstance(
          plateId,
          list,
          nextPage,
          timestamp,
          mask0,
          null
      ).apply {
        if (msgSet) {
          this.msg = msg
        }
        this.code = code ?: this.code
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value: ResupplyViewModel.ModelResupplyResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("plateId")
    intAdapter.toJson(writer, value.plateId)
    writer.name("list")
    listAdapter.toJson(writer, value.list)
    writer.name("nextPage")
    booleanAdapter.toJson(writer, value.nextPage)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ResupplyViewModel.ModelResupplyResult").append(')') }
}
