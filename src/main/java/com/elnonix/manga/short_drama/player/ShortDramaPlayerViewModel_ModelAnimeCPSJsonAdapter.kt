/*
 * Moshi adapter for ModelAnimeCPS. It maps the snake_case JSON keys id, episode_index, is_pay,
 * is_paid, file_id and pay_num onto the properties id, index, isPay, isPaid, fileId and payNum.
 * fromJson collects each key into a nullable local. It then builds the object only when all six
 * are present and non-null. toJson writes the six keys back in a fixed order.
 */
package com.elnonix.manga.short_drama.player

import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeCPS
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

public class ShortDramaPlayerViewModel_ModelAnimeCPSJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelAnimeCPS>() {
  /**
   * The position of each name here is the index selectName returns, and the when branches in
   * fromJson depend on this order. For example, "is_paid" is 3.
   */
  private val options: Options = Options.of("id", "episode_index", "is_pay", "is_paid",
      "file_id", "pay_num")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "id")

  /**
   * One int adapter serves index, isPay, isPaid and payNum.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "index")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "fileId")

  @Volatile
  private var constructorRef: Constructor<ModelAnimeCPS>? = null

  public override fun fromJson(reader: JsonReader): ModelAnimeCPS {
    reader.beginObject()
    var index: Int? = null
    var isPay: Int? = null
    var isPaid: Int? = null
    var fileId: String? = null
    var payNum: Int? = null
    var id: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Error messages name both the property and its JSON key, since episode_index fills index.
        1 -> index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "episode_index", reader)
        2 -> isPay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPay", "is_pay", reader)
        3 -> isPaid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaid", "is_paid", reader)
        4 -> fileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileId", "file_id", reader)
        5 -> payNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payNum", "pay_num", reader)
      }
    }
    reader.endObject()
    // Arguments are positional in the order id, index, isPay, isPaid, fileId, payNum. They must
    // follow ModelAnimeCPS's constructor. Any absent key throws, and no defaults are applied. For
    // example, {"id":7,"episode_index":3,"is_pay":1,"is_paid":0,"file_id":"f","pay_num":10} gives
    // ModelAnimeCPS(7, 3, 1, 0, "f", 10).
    return ModelAnimeCPS(id ?: throw Util.missingProperty("id", "id", reader), index ?: throw Util.missingProperty("index",
        "episode_index", reader), isPay ?: throw Util.missingProperty("isPay", "is_pay", reader), isPaid ?:
        throw Util.missingProperty("isPaid", "is_paid", reader), fileId ?: throw Util.missingProperty("fileId", "file_id",
        reader), payNum ?: throw Util.missingProperty("payNum", "pay_num", reader))
  }

  public override fun toJson(writer: JsonWriter, value_: ModelAnimeCPS?) {
    // A null value is refused. Use nullSafe() to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key order written here does not affect reading, because fromJson accepts keys in any
    // order.
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("episode_index")
    intAdapter.toJson(writer, value_.index)
    writer.name("is_pay")
    intAdapter.toJson(writer, value_.isPay)
    writer.name("is_paid")
    intAdapter.toJson(writer, value_.isPaid)
    writer.name("file_id")
    stringAdapter.toJson(writer, value_.fileId)
    writer.name("pay_num")
    intAdapter.toJson(writer, value_.payNum)
    writer.endObject()
  }

  public override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ShortDramaPlayerViewModel.ModelAnimeCPS").append(')')
    }
}
