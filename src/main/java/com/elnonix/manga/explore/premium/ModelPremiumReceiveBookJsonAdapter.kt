/*
 * Converts ModelPremiumReceiveBook to and from a six-field JSON object, using Moshi adapters that
 * are built once in the constructor. fromJson reads each known name into a local and clears one
 * bit of mask0 for that field. The final mask then chooses between the direct constructor and the
 * cached synthetic defaults constructor. toJson writes the fields back in the same order as the
 * options table.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.ViewUtils
import unnamed.ReaderUtils

public class ModelPremiumReceiveBookJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumReceiveBook>() {
  /**
   * selectName returns an index into this list, so positions 0 to 5 must match the when branches
   * and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "cover", "name", "expireTime",
      "time", "appType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mangaId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expireTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "appType")

  @Volatile
  private var constructorCache: Constructor<ModelPremiumReceiveBook>? = null

  /**
   * 45 is the exact length of the returned text: 21 + 23 + 1 characters.
   */
  public override fun toString(): String =
      ReaderUtils.buildWithCapacity(45, "GeneratedJsonAdapter(ModelPremiumReceiveBook)")

  public override fun fromJson(reader: JsonReader): ModelPremiumReceiveBook {
    var mangaId: String? = null
    var cover: String? = null
    var name: String? = null
    var expireTime: Long? = 0L
    var time: Long? = 0L
    var appType: Int? = 0
    // All bits start set, and bit i is cleared when the name at options index i is read. A bit
    // that is still set marks a parameter that needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a name repeats in the JSON, the later value overwrites the earlier one, and the mask
      // does not change.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any of the six fields throws through Util.unexpectedNull rather than
          // falling back to a default.
          mangaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaId",
              "mangaId", reader)
          mask0 = mask0 and (0xfffffffeL.toInt())
        }
        1 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover",
              reader)
          mask0 = mask0 and (0xfffffffdL.toInt())
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (0xfffffffbL.toInt())
        }
        3 -> {
          expireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expireTime",
              "expireTime", reader)
          mask0 = mask0 and (0xfffffff7L.toInt())
        }
        4 -> {
          time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and (0xffffffefL.toInt())
        }
        5 -> {
          appType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appType", "appType",
              reader)
          mask0 = mask0 and (0xffffffdfL.toInt())
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has bits 0 to 5 clear, so it matches only when all six names were read. For
    // example, an object with just mangaId and cover leaves 0xfffffffc, with bits 2 to 5 set, and
    // takes the reflective path.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ModelPremiumReceiveBook(
          mangaId = mangaId as String,
          cover = cover as String,
          name = name as String,
          expireTime = expireTime!!,
          time = time!!,
          appType = appType!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ModelPremiumReceiveBook> = this.constructorCache ?:
          ModelPremiumReceiveBook::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorCache = it
      }
      // mask0 fills the extra int slot of the lookup above. The synthetic constructor ignores the
      // placeholder values whose bits are set.
      return localConstructor.newInstance(
          mangaId,
          cover,
          name,
          expireTime,
          time,
          appType,
          mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: ModelPremiumReceiveBook?) {
    if (value == null) {
      ErrorLogger.log("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("mangaId")
    stringAdapter.toJson(writer, value.mangaId)
    writer.name("cover")
    stringAdapter.toJson(writer, value.cover)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("expireTime")
    // Each writeLongNamed call receives the value, the long adapter, the writer and the name of
    // the field that follows it.
    ReaderUtils.writeLongNamed(value.expireTime, longAdapter, writer, "time")
    ReaderUtils.writeLongNamed(value.time, longAdapter, writer, "appType")
    ViewUtils.writeInt(value.appType, intAdapter, writer)
  }
}
