/*
 * Turns a JSON object into a ModelLotteryReceive and back with Moshi. fromJson matches each key
 * against a fixed name table and reads values with shared Int, Long and String adapters. It
 * records in a bitmask which of the six constructor values were present. It then builds the object
 * through the primary constructor or through a defaults constructor it finds by reflection and
 * caches, and sets code and msg afterwards. toJson always writes all eight keys in one fixed
 * order.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelLotteryReceiveJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelLotteryReceive>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "count", "taskId",
      "version", "serverTime", "goodsId", "code", "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "taskId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  /**
   * Filled on the first read that lacks a constructor value and reused after that; if two threads
   * arrive together, each may do the lookup and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ModelLotteryReceive>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ModelLotteryReceive").append(')') }

  override fun fromJson(reader: JsonReader): ModelLotteryReceive {
    // These starting values are only placeholders: when a key is missing, its mask bit stays set
    // and the defaults constructor ignores the value passed.
    var total: Int? = 0
    var count: Int? = 0
    var taskId: Long? = 0L
    var version: Long? = 0L
    var serverTime: Long? = 0L
    var goodsId: Long? = 0L
    var code: Int? = null
    var msg: String? = null
    var msgSet: Boolean = false
    // Bit i stands for constructor parameter i and starts set; reading that parameter's key clears
    // it.
    var mask0 = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A key outside the table is skipped together with its value, so extra fields do not
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {

          // An explicit JSON null for a non-null property throws instead of falling back to the
          // default.
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {

          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count",
                reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {

          taskId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId", "taskId",
                reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {

          version = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
                reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {

          serverTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("serverTime", "serverTime", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {

          goodsId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goodsId",
                "goodsId", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {

          // code is not a constructor value, so reading it clears no mask bit.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                reader)
        }
        7 -> {
          // msg may be null; msgSet tells a key sent as null apart from a key not sent at all.
          msg = stringAdapter.fromJson(reader)
          msgSet = true
        }
        else -> {
        }
      }
    }
    reader.endObject()
    val result: ModelLotteryReceive
    // All six constructor properties were read, so the primary constructor can be used.
    if (mask0 == 0xffffffc0.toInt()) {
      result = ModelLotteryReceive(
        total!!,
        count!!,
        taskId!!,
        version!!,
        serverTime!!,
        goodsId!!
      )
    } else {
      // Missing properties are filled in by the synthetic defaults constructor.
      val localConstructor: Constructor<ModelLotteryReceive> = this.constructorRef
          ?: ModelLotteryReceive::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: if only total and taskId arrive, mask0 ends as 0xfffffffa, so count, version,
      // serverTime and goodsId take their declared defaults.
      result = localConstructor.newInstance(
            total,
            count,
            taskId,
            version,
            serverTime,
            goodsId,
            mask0,
            null
      )
    }
    // A missing code leaves the value the object already holds after construction.
    result.code = code ?: result.code
    if (msgSet) {
        result.msg = msg
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ModelLotteryReceive?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("taskId")
    longAdapter.toJson(writer, value_.taskId)
    writer.name("version")
    longAdapter.toJson(writer, value_.version)
    writer.name("serverTime")
    longAdapter.toJson(writer, value_.serverTime)
    writer.name("goodsId")
    longAdapter.toJson(writer, value_.goodsId)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
