/*
 * Converts ModelWelfare to and from JSON with Moshi. fromJson reads the nine known keys by option
 * index, skips any others, and tracks which keys appeared in a bit mask. If all nine appeared it
 * calls the primary constructor directly. Otherwise it passes the mask to the Kotlin
 * default-argument constructor, found once by reflection and cached, so absent properties take
 * their declared defaults. toJson always writes all nine keys in a fixed order.
 */
package com.dalvano.api.mall.home

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [ModelWelfare].
 */
class ModelWelfareJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelWelfare>() {
  /**
   * The option order fixes the indices used in fromJson, and index n corresponds to mask bit n.
   * Reordering here requires matching changes in both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("goodsId", "cover", "goodsTitle", "originalPrice", "presentPrice", "stocks", "surplusStock", "salesVolume", "spuId")

  /**
   * This one String adapter serves goodsId, cover and goodsTitle, just as floatAdapter serves both
   * prices and intAdapter serves the three counts.
   */
  private val goodsIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "goodsId")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "originalPrice")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "stocks")

  /**
   * This adapter is declared nullable, unlike the others, because spuId may be null in the model.
   */
  private val spuIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "spuId")

  @Volatile
  private var constructorCache: Constructor<ModelWelfare>? = null

  override fun fromJson(reader: JsonReader): ModelWelfare {
    var goodsId: String? = null
    var cover: String? = null
    var goodsTitle: String? = null
    var originalPrice: Float = 0f
    originalPrice = 0f
    var presentPrice: Float = 0f
    presentPrice = 0f
    var stocks: Int = 0
    stocks = 0
    var surplusStock: Int = 0
    surplusStock = 0
    var salesVolume: Int = 0
    salesVolume = 0
    var spuId: String? = null
    // Bits 0 to 8 are cleared as keys 0 to 8 are read. Reading all nine gives -512, which is every
    // bit outside the low nine.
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
          // For non-null properties, an explicit JSON null throws via missingProperty instead of
          // using the default.
          goodsId = goodsIdAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("goodsId", "goodsId", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          cover = goodsIdAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("cover", "cover", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          goodsTitle = goodsIdAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("goodsTitle", "goodsTitle", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          originalPrice = floatAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("originalPrice", "originalPrice", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          presentPrice = floatAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("presentPrice", "presentPrice", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          stocks = intAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("stocks", "stocks", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          surplusStock = intAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("surplusStock", "surplusStock", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          salesVolume = intAdapter.fromJson(reader)
              ?: throw ErrorLogger.missingProperty("salesVolume", "salesVolume", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // A JSON null for spuId is kept as null and still clears the bit, so it does not become
          // the empty-string default.
          spuId = spuIdAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
      }
    }
    reader.endObject()
    if (mask0 == -512) {
      return ModelWelfare(
          goodsId = goodsId!!,
          cover = cover!!,
          goodsTitle = goodsTitle!!,
          originalPrice = originalPrice,
          presentPrice = presentPrice,
          stocks = stocks,
          surplusStock = surplusStock,
          salesVolume = salesVolume,
          spuId = spuId
      )
    }
    // Example: an object without spuId leaves bit 8 set, so mask0 is -256. This path then runs and
    // spuId becomes the default empty string.
    val localConstructor = this.constructorCache
    // The parameter list mirrors the nine properties, followed by the Int mask and the marker type
    // that identify the synthetic default constructor.
    val constructor: Constructor<ModelWelfare> = localConstructor ?: ModelWelfare::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          ErrorLogger.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    return constructor.newInstance(
        goodsId,
        cover,
        goodsTitle,
        originalPrice,
        presentPrice,
        stocks,
        surplusStock,
        salesVolume,
        spuId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: ModelWelfare?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("goodsId")
    goodsIdAdapter.toJson(writer, value.goodsId)
    writer.name("cover")
    goodsIdAdapter.toJson(writer, value.cover)
    writer.name("goodsTitle")
    goodsIdAdapter.toJson(writer, value.goodsTitle)
    writer.name("originalPrice")
    floatAdapter.toJson(writer, value.originalPrice)
    writer.name("presentPrice")
    floatAdapter.toJson(writer, value.presentPrice)
    writer.name("stocks")
    intAdapter.toJson(writer, value.stocks)
    writer.name("surplusStock")
    intAdapter.toJson(writer, value.surplusStock)
    writer.name("salesVolume")
    intAdapter.toJson(writer, value.salesVolume)
    writer.name("spuId")
    // spuId is passed to its nullable adapter even when it is null, so the key is always written.
    spuIdAdapter.toJson(writer, value.spuId)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("ModelWelfare").append(')')
  }
}
