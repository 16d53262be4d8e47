/*
 * Converts ModelRegressGift to and from a seven-key JSON object, using one Moshi adapter per value
 * type. fromJson reads the object once and records in a bitmask which properties appeared. If all
 * seven appeared, it calls the plain constructor. Otherwise it calls the reflective
 * default-argument constructor, so the model's own defaults fill the gaps. toJson writes every
 * property back in a fixed key order.
 */
package com.elnonix.manga.explore.regress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.explore.regress.RegressVM.ModelRegressGift
import java.lang.reflect.Constructor

/**
 * JsonAdapter for
 * [com.elnonix.manga.explore.regress.RegressVM.ModelRegressGift].
 */
class RegressVM_ModelRegressGiftJsonAdapter(moshi: Moshi) : JsonAdapter<ModelRegressGift>() {
    /**
     * The key order here fixes the indices that selectName returns, and the when branches in
     * fromJson match those indices by number. Reordering these names means renumbering those
     * branches and their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "chance", "productId", "isReceived", "diamond", "id",
                "price")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    /**
     * Shared by productId and id, the only two properties that accept a JSON null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "productId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isReceived")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "diamond")

    @Volatile
    private var constructor: Constructor<ModelRegressGift>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RegressVM.ModelRegressGift)"

    override fun fromJson(reader: JsonReader): ModelRegressGift {
        // These are placeholders: when a key is absent its mask bit stays set, and the
        // constructor's default replaces the value passed from here.
        var type: Int? = 0
        var chance: Int? = 0
        var productId: String? = null
        var isReceived: Boolean? = false
        var diamond: Float? = 0f
        var id: String? = null
        var price: Float? = 0f
        // Every bit starts set, and reading key i clears bit 1 shl i, so a bit still set marks a
        // property that was absent from the JSON.
        var mask_: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, drop the name and its whole value, however deeply
                    // nested, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = intAdapter.fromJson(reader)
                    // Rejects an explicit JSON null for a non-null property, with an error naming
                    // the key and the reader path.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask_ = mask_ and 0x01.inv()
                }
                1 -> {
                    chance = intAdapter.fromJson(reader)
                    if (chance == null) {
                        throw Util.unexpectedNull("chance", "chance", reader)
                    }
                    mask_ = mask_ and 0x02.inv()
                }
                2 -> {
                    // No null check, so a JSON null is stored as is and still counts as present.
                    productId = stringAdapter.fromJson(reader)
                    mask_ = mask_ and 0x04.inv()
                }
                3 -> {
                    isReceived = booleanAdapter.fromJson(reader)
                    if (isReceived == null) {
                        throw Util.unexpectedNull("isReceived", "isReceived", reader)
                    }
                    mask_ = mask_ and 0x08.inv()
                }
                4 -> {
                    diamond = floatAdapter.fromJson(reader)
                    if (diamond == null) {
                        throw Util.unexpectedNull("diamond", "diamond", reader)
                    }
                    mask_ = mask_ and 0x10.inv()
                }
                5 -> {
                    id = stringAdapter.fromJson(reader)
                    mask_ = mask_ and 0x20.inv()
                }
                6 -> {
                    price = floatAdapter.fromJson(reader)
                    if (price == null) {
                        throw Util.unexpectedNull("price", "price", reader)
                    }
                    mask_ = mask_ and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // If all seven bits are cleared, the mask equals ~0x7f and the plain constructor runs. The
        // !! cannot fail, because every non-null key was null-checked when read.
        return if (mask_ == 0x7f.inv()) {
            RegressVM.ModelRegressGift(
                type = type!!,
                chance = chance!!,
                productId = productId,
                isReceived = isReceived!!,
                diamond = diamond!!,
                id = id,
                price = price!!
            )
        } else {
            val localConstructor: Constructor<ModelRegressGift> = this.constructor ?:
            ModelRegressGift::class.java.getDeclaredConstructor(Int::class.java,Int::class.java,
                String::class.java,Boolean::class.java,Float::class.java,String::class.java,
                Float::class.java,Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructor = it }
            // mask_ tells the constructor which arguments to replace with defaults. For example,
            // JSON holding only type and price leaves bits 0x02 to 0x20 set, so chance, productId,
            // isReceived, diamond and id take their defaults. The trailing null fills the marker
            // slot.
            localConstructor.newInstance(
                type,
                chance,
                productId,
                isReceived,
                diamond,
                id,
                price,
                mask_,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelRegressGift?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written every time, in options order, even when they hold default
        // values.
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, (value as ModelRegressGift).type)

        writer.name("chance")
        intAdapter.toJson(writer, value.chance)

        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)

        writer.name("isReceived")
        booleanAdapter.toJson(writer, value.isReceived)

        writer.name("diamond")
        floatAdapter.toJson(writer, value.diamond)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("price")
        floatAdapter.toJson(writer, value.price)

        writer.endObject()
    }
}
