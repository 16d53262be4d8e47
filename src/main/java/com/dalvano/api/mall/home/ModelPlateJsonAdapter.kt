/*
 * Converts ModelPlate to and from JSON with Moshi, reading plateId and plateName by option index
 * and skipping unknown keys. fromJson records in a bit mask which fields were present. When both
 * are present it calls the normal constructor; otherwise it calls the Kotlin default-argument
 * constructor through reflection and caches that lookup.
 */
package com.dalvano.api.mall.home

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [ModelPlate].
 */
class ModelPlateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelPlate>() {
  private val options: JsonReader.Options = JsonReader.Options.of("plateId", "plateName")

  private val plateIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "plateId")

  private val plateNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "plateName")

  @Volatile
  private var constructorCache: Constructor<ModelPlate>? = null

  override fun fromJson(reader: JsonReader): ModelPlate {
    var plateId: Int = 0
    plateId = 0
    var plateName: String? = null
    // mask0 starts with all bits set. Bit 0 is cleared when plateId is read and bit 1 when
    // plateName is read, so having both present gives -4 (binary ...11111100).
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
          // An explicit JSON null is rejected here rather than falling back to a default.
          plateId = plateIdAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("plateId", "plateId", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          plateName = plateNameAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("plateName", "plateName", reader)
          mask0 = mask0 and 0x2.inv()
        }
      }
    }
    reader.endObject()
    if (mask0 == -4) {
      return ModelPlate(
          plateId = plateId,
          plateName = plateName!!
      )
    }
    val localConstructor = this.constructorCache
    // The reflective lookup runs once and is then reused. The @Volatile cache lets other threads
    // see it, and a race only repeats the lookup.
    val constructor: Constructor<ModelPlate> = localConstructor ?: ModelPlate::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          ErrorLogger.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // The trailing mask tells the constructor which parameters were absent. For example, mask0 of
    // -2 means only plateId was read.
    return constructor.newInstance(
        plateId,
        plateName,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ModelPlate?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plateId")
    plateIdAdapter.toJson(writer, value.plateId)
    writer.name("plateName")
    plateNameAdapter.toJson(writer, value.plateName)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ModelPlate").append(')')
  }
}
