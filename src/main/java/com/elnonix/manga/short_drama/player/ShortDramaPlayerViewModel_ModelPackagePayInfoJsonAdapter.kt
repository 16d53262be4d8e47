/*
 * Reads and writes ModelPackagePayInfo, whose JSON keys match the property names. Every property
 * has a class default, so any key may be absent. A bitmask records which ones were read. When all
 * four are present the primary constructor is called directly. Otherwise a cached reflective
 * default-aware constructor fills in the rest. Unknown keys are skipped.
 */
package com.elnonix.manga.short_drama.player

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelPackagePayInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class ShortDramaPlayerViewModel_ModelPackagePayInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelPackagePayInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("unpaidCount", "pkgPrice", "pkgOldPrice",
      "highestDiscount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "unpaidCount")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!,
      emptySet(), "pkgPrice")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!,
      emptySet(), "highestDiscount")

  public override fun toString(): String = buildString(67) {
          append("GeneratedJsonAdapter(").append("ShortDramaPlayerViewModel.ModelPackagePayInfo")
          append(')')
      }

  public override fun fromJson(reader: JsonReader): ModelPackagePayInfo {
    // When a bit is still set, the class default replaces the value passed for that argument.
    var unpaidCount0: Int? = 0
    var pkgPrice0: Float? = 0f
    var pkgOldPrice0: Float? = 0f
    var highestDiscount0: Double? = 0.0
    // Bits 0 to 3 stand for unpaidCount, pkgPrice, pkgOldPrice and highestDiscount. Each one is
    // cleared when its key is read with a non-null value.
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
          unpaidCount0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "unpaidCount", "unpaidCount", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // pkgPrice and pkgOldPrice share the float adapter; a JSON null for either throws.
          pkgPrice0 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pkgPrice", "pkgPrice", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pkgOldPrice0 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "pkgOldPrice", "pkgOldPrice", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          highestDiscount0 = doubleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("highestDiscount", "highestDiscount", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits are cleared, so every value came from JSON.
    return if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      ModelPackagePayInfo(
        unpaidCount = unpaidCount0!!,
        pkgPrice = pkgPrice0!!,
        pkgOldPrice = pkgOldPrice0!!,
        highestDiscount = highestDiscount0!!
      )
    } else {
      // The lookup targets the synthetic constructor: the four property types, then the Int mask
      // and the DefaultConstructorMarker. It is cached after the first partial object.
      val localConstructor = this.constructorRef ?:
          ModelPackagePayInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Example: if only pkgPrice was present, the mask is 0xfffffffd. Bits 0, 2 and 3 stay set,
      // so unpaidCount, pkgOldPrice and highestDiscount take class defaults.
      localConstructor.newInstance(
          unpaidCount0,
          pkgPrice0,
          pkgOldPrice0,
          highestDiscount0,
          mask0,
          null
      )
    }
  }

  /**
   * Volatile makes a constructor cached on one thread visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<ModelPackagePayInfo>? = null

  public override fun toJson(writer: JsonWriter, value_: ModelPackagePayInfo?) {
    // Writing null is only supported through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unpaidCount")
    intAdapter.toJson(writer, value_.unpaidCount)
    writer.name("pkgPrice")
    floatAdapter.toJson(writer, value_.pkgPrice)
    writer.name("pkgOldPrice")
    floatAdapter.toJson(writer, value_.pkgOldPrice)
    writer.name("highestDiscount")
    doubleAdapter.toJson(writer, value_.highestDiscount)
    writer.endObject()
  }
}
