/*
 * Reads and writes ModelOrderInfoForPurchase as a JSON object with the keys currency, goodsId and
 * name. fromJson reads the object once. It keeps each known key's value, clears that key's bit in
 * a mask and skips any other key. It then builds the instance directly when all three keys came,
 * or otherwise through the Kotlin default-arguments constructor, which is found by reflection and
 * kept in constructorCache.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ModelOrderInfoForPurchaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelOrderInfoForPurchase>() {

    /**
     * selectName returns the index of a key in this list, and the when branches in fromJson are
     * numbered to match, so the list and the branches must change together.
     */
    private val options: Options
        = Options.of("currency", "goodsId", "name")

    private val currencyAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaObjectType, emptySet(), "currency")

    /**
     * Also serves name, since goodsId and name are both strings.
     */
    private val goodsIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "goodsId")

    @Volatile
    private var constructorCache: Constructor<ModelOrderInfoForPurchase>? = null

    override fun fromJson(reader: JsonReader): ModelOrderInfoForPurchase {
        var currency: Float? = null
        var goodsId: String? = null
        var name: String? = null
        // A cleared bit marks a parameter read from JSON; set bits make the synthetic constructor use defaults.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No field here is null-checked, so an explicit JSON null is kept as null.
                    currency = currencyAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    goodsId = goodsIdAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = goodsIdAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 cleared, so all three keys came. With only currency and
        // name present the mask is -6, bit 2 is still set, and the path below lets the constructor
        // default goodsId.
        if (mask == -8) {
            return ModelOrderInfoForPurchase(currency, goodsId, name)
        } else {
            // The reflected signature is the three parameters, one Int mask and the marker type
            // the Kotlin compiler adds to default-argument constructors; null goes in the marker
            // slot.
            val localConstructor: Constructor<ModelOrderInfoForPurchase> = constructorCache
                ?: ModelOrderInfoForPurchase::class.java.getDeclaredConstructor(
                    Float::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }

            return localConstructor.newInstance(currency, goodsId, name, mask, null)
        
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelOrderInfoForPurchase?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency")
        currencyAdapter.toJson(writer, value_.currency)
        writer.name("goodsId")
        goodsIdAdapter.toJson(writer, value_.goodsId)
        writer.name("name")
        goodsIdAdapter.toJson(writer, value_.name)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 47 is the length of the fixed string.
        return buildString(47) { append("GeneratedJsonAdapter(ModelOrderInfoForPurchase)") }
    }
}
