/*
 * Converts SubscribeViewModel.ModelSubRecommend to and from JSON. title, list and nextIndex are
 * constructor parameters tracked in a three-bit mask. They are passed either directly or through
 * the cached defaults constructor. msg and code are not constructor parameters, so they are read
 * into locals and assigned to the built object afterwards. toJson writes all five keys, including
 * msg and code.
 */
package com.elnonix.manga.mine.subscribe

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class SubscribeViewModel_ModelSubRecommendJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscribeViewModel.ModelSubRecommend>() {
  @Volatile
  private var constructorRef: Constructor<SubscribeViewModel.ModelSubRecommend>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title", "list", "nextIndex",
      "msg", "code")

  /**
   * Used only for title, so a JSON null title throws.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfModelSubRecommendInfoAdapter:
      JsonAdapter<List<SubscribeViewModel.ModelSubRecommendInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SubscribeViewModel.ModelSubRecommendInfo::class.java), emptySet(), "list")

  /**
   * Shared by nextIndex and code.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "nextIndex")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "msg")

  public override fun fromJson(reader: JsonReader): SubscribeViewModel.ModelSubRecommend {
    var title: String? = null
    var list: List<SubscribeViewModel.ModelSubRecommendInfo>? = null
    var nextIndex: Int? = 0
    var msg: String? = null
    // code starts as null rather than 0, so an absent key can be told apart and the object's own
    // value kept.
    var code: Int? = null
    // Records whether msg appeared at all, since a null msg cannot show that by itself. This lets
    // an explicit JSON null still overwrite the object's msg.
    var msg_set: Boolean = false
    // A cleared bit marks a constructor property read from JSON; set bits fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null list is stored as null without error.
          list = listOfModelSubRecommendInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          nextIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextIndex",
              "nextIndex", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msg_set = true
        }
        // code sets no mask bit because it is not passed to the constructor.
        4 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: SubscribeViewModel.ModelSubRecommend
    // Only bits 0 to 2 belong to constructor parameters, so reading all three gives 0xfffffff8.
    // Input with title and nextIndex but no list clears bits 0 and 2, giving 0xfffffffa, and the
    // defaults constructor supplies list.
    if (mask0 == 0xfffffff8.toInt()) {
      result = SubscribeViewModel.ModelSubRecommend(
          title = title as String,
          list = list,
          nextIndex = nextIndex as Int
      )
    } else {
      // Some properties are missing, so go through the synthetic defaults constructor.
      val localConstructor: Constructor<SubscribeViewModel.ModelSubRecommend> =
          this.constructorRef ?: SubscribeViewModel.ModelSubRecommend::class.java
              .getDeclaredConstructor(String::class.java, List::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      result = localConstructor.newInstance(title, list, nextIndex, mask0, null)
    }
    // These assignments run after construction on either path, so they overwrite whatever the
    // constructor set.
    if (msg_set) {
      result.msg = msg
    }
    // If code was absent, the value the constructor left in result.code is kept.
    result.code = code ?: result.code
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: SubscribeViewModel.ModelSubRecommend?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("list")
    listOfModelSubRecommendInfoAdapter.toJson(writer, value_.list)
    writer.name("nextIndex")
    intAdapter.toJson(writer, value_.nextIndex)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(SubscribeViewModel.ModelSubRecommend)"
}
