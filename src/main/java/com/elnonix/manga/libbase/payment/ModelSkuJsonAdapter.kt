/*
 * Converts ModelSku to and from JSON, covering every property except skuDetails, which is neither
 * read nor written. The three nullable strings share one adapter, and the two prices share
 * another. fromJson requires goodsId and rejects explicit nulls for the prices, stock and
 * offShelf. It tracks in a bit mask which defaulted fields appeared. A complete object uses the
 * ordinary constructor, while a partial one uses a cached default-argument constructor found by
 * reflection.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.ProductDetails
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class ModelSkuJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelSku>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "goodsId",
        "goodsTitle",
        "goodsMarker",
        "originalPrice",
        "presentPrice",
        "applicationMallId",
        "surplusStock",
        "offShelf"
    )

    private val goodsIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "goodsId"
    )

    private val goodsTitleAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "goodsTitle"
    )

    private val originalPriceAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java, emptySet(),
        "originalPrice"
    )

    private val surplusStockAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "surplusStock"
    )

    private val offShelfAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(),
        "offShelf"
    )

    /**
     * Marked volatile so that a constructor cached by one thread is seen by others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<ModelSku>? = null

    override fun toString(): String =
        buildString(30) { append("GeneratedJsonAdapter(ModelSku)") }

    override fun fromJson(reader: JsonReader): ModelSku {
        var goodsId: String? = null
        var goodsTitle: String? = null
        var goodsMarker: String? = null
        // These non-null starting values only fill the primitive constructor slots, and the mask
        // decides whether they are actually used.
        var originalPrice: Float? = 0f
        var presentPrice: Float? = 0f
        var applicationMallId: String? = null
        var surplusStock: Int? = 0
        var offShelf: Boolean? = false
        // Bits 1 to 7 match entries 1 to 7 in options and are cleared as each is read. Bit 8
        // belongs to skuDetails and always stays set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // goodsId has no default, so a JSON null fails here and a missing key fails when
                // the object is built.
                0 -> goodsId = this.goodsIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "goodsId",
                        "goodsId", reader
                    )
                1 -> {
                    // An explicit JSON null stays null, because clearing the bit stops the ""
                    // default from being applied.
                    goodsTitle = this.goodsTitleAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    goodsMarker = this.goodsTitleAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    originalPrice = this.originalPriceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "originalPrice",
                            "originalPrice", reader
                        )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    presentPrice = this.originalPriceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "presentPrice",
                            "presentPrice", reader
                        )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    applicationMallId = this.goodsTitleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    surplusStock = this.surplusStockAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "surplusStock",
                            "surplusStock", reader
                        )
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    offShelf = this.offShelfAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "offShelf",
                            "offShelf", reader
                        )
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 to 7 (0xFE) cleared equals -255, meaning every defaulted key was present;
        // the direct call then lets the Kotlin default fill skuDetails.
        return if (mask0 == -255) {
            ModelSku(
                goodsId ?: throw Util.missingProperty("goodsId", "goodsId", reader),
                goodsTitle, goodsMarker,
                originalPrice!!, presentPrice!!, applicationMallId,
                surplusStock!!, offShelf!!
            )
        } else {
            // For example, {"goodsId":"a","offShelf":true} ends with the mask at -129. Bits 1 to 6
            // stay set, so the constructor substitutes "", 0f and 0 for those fields, and the set
            // bit 8 gives skuDetails its null default. The parameter types must follow ModelSku's
            // constructor order, then the mask int and the marker.
            val localConstructor: Constructor<ModelSku> =
                this.constructorCache ?: ModelSku::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    ProductDetails::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).also { this.constructorCache = it }
            // The trailing null fills the DefaultConstructorMarker slot, and the null before the
            // mask is the skuDetails placeholder.
            localConstructor.newInstance(
                goodsId ?: throw Util.missingProperty("goodsId", "goodsId", reader),
                goodsTitle, goodsMarker, originalPrice, presentPrice,
                applicationMallId, surplusStock, offShelf, null, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelSku?) {
        // A null value throws instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("goodsId")
            this.goodsIdAdapter.toJson(writer, value.goodsId)
            writer.name("goodsTitle")
            // goodsTitleAdapter also writes goodsMarker and applicationMallId, since all three are
            // nullable strings.
            this.goodsTitleAdapter.toJson(writer, value.goodsTitle)
            writer.name("goodsMarker")
            this.goodsTitleAdapter.toJson(writer, value.goodsMarker)
            writer.name("originalPrice")
            this.originalPriceAdapter.toJson(writer, value.originalPrice)
            writer.name("presentPrice")
            this.originalPriceAdapter.toJson(writer, value.presentPrice)
            writer.name("applicationMallId")
            this.goodsTitleAdapter.toJson(writer, value.applicationMallId)
            writer.name("surplusStock")
            this.surplusStockAdapter.toJson(writer, value.surplusStock)
            writer.name("offShelf")
            this.offShelfAdapter.toJson(writer, value.offShelf)
            writer.endObject()
        }
    }
}
