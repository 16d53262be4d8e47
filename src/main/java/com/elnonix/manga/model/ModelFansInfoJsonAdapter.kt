/*
 * Reads and writes ModelFansInfo as a JSON object with five keys. fromJson tracks the keys it has
 * seen in a bitmask. When all keys were present it calls the constructor with named arguments;
 * otherwise it passes the mask to the reflectively found defaults-aware constructor kept in
 * constructorRef. userId and cover accept JSON null, but nickName, score and updateTime reject it.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class ModelFansInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelFansInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "cover", "nickName",
      "score", "updateTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * It has the same String type as stringAdapter but serves only nickName, whose non-null rule is
   * enforced in fromJson.
   */
  private val nickNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nickName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "score")

  @Volatile
  private var constructorRef: Constructor<ModelFansInfo>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ModelFansInfo").append(')')
    }

  public override fun fromJson(reader: JsonReader): ModelFansInfo {
    var userId: String? = null
    var cover: String? = null
    // Stays null when nickName is absent; the reflective constructor then ignores this null
    // because bit 2 is still set, and uses the empty-string default.
    var nickName: String? = null
    // Preset to 0 so that unboxing into the long parameters never meets null on the reflective
    // path.
    var score: Long? = 0L
    var updateTime: Long? = 0L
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
          userId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cover = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Rejected on null because the property is a non-null String, unlike userId and cover.
          nickName = nickNameAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("nickName", "nickName", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          score = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("score", "score", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          updateTime = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("updateTime", "updateTime", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        else -> {}
      }
    }
    reader.endObject()
    // Seeing all five keys clears bits 0 to 4. For {"nickName":"n"}, mask0 is 0xfffffffb, so
    // userId, cover, score and updateTime take "", "", 0 and 0.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are aligned, we can use Kotlin's incredible default mechanism.
      return ModelFansInfo(
        score = score!!,
        userId = userId,
        cover = cover,
        updateTime = updateTime!!,
        nickName = nickName as String,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModelFansInfo> = this.constructorRef ?:
          ModelFansInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // Positions follow the declared parameter order (userId, cover, nickName, score,
      // updateTime), then the mask and the null marker.
      return localConstructor.newInstance(
          userId,
          cover,
          nickName,
          score,
          updateTime,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ModelFansInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("nickName")
    nickNameAdapter.toJson(writer, value_.nickName)
    writer.name("score")
    longAdapter.toJson(writer, value_.score)
    writer.name("updateTime")
    longAdapter.toJson(writer, value_.updateTime)
    writer.endObject()
  }
}
