/*
 * Reads and writes ModelPremiumPayGiftBag as a JSON object with Moshi, mapping six keys to the
 * model's five constructor parameters plus the mutable category property. fromJson collects each
 * key into a local and uses a bit mask to record whether the defaulted days parameter was seen. It
 * then builds the model with either the plain constructor or a cached reflective constructor that
 * applies defaults. toJson writes every key back in a fixed order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ModelPremiumPayGiftBagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumPayGiftBag>() {
    /**
     * The position of each key here is the index selectName returns, so the when branches in
     * fromJson must stay in step with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "goods", "notes", "days", "category")

    private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(),
        "id"
    )

    /**
     * One Int adapter serves type, days and category, because all three share the primitive int
     * type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet(),
        "type"
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(
        Float::class.javaPrimitiveType!!, emptySet(),
        "goods"
    )

    private val notesAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(),
        "notes"
    )

    @Volatile
    private var constructorRef: Constructor<ModelPremiumPayGiftBag>? =
        null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ModelPremiumPayGiftBag").append(')')
    }

    override fun fromJson(reader: JsonReader): ModelPremiumPayGiftBag {
        var id: String? = null
        var type: Int? = null
        var goods: Float? = null
        var notes: String? = null
        // Placeholder only: when days is absent, its mask bit stays set and the defaults
        // constructor ignores this value.
        var days: Int? = 0
        var category = 0
        // Bits are cleared for parameters with defaults that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their value. A JSON null for id, type,
            // goods or days throws unexpectedNull, while a missing key throws missingProperty
            // after the loop.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                }

                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type", reader
                    )
                }

                2 -> {
                    goods = floatAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "goods", "goods", reader
                    )
                }

                3 -> {
                    // notes accepts an explicit JSON null and is passed on as null.
                    notes = notesAdapter.fromJson(reader)
                }

                4 -> {
                    days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "days", "days", reader
                    )
                    // Clears bit 4 (value 16), the days flag: -1 and -17 gives -17.
                    mask0 = mask0 and -17
                }

                5 -> {
                    // A JSON null category falls back to 0 instead of throwing.
                    category = intAdapter.fromJson(reader) ?: 0
                }
            }
        }
        reader.endObject()
        // -17 means days was present, so the direct constructor is enough. For example,
        // {"id":"a","type":1,"goods":2.5} leaves mask0 at -1 and takes the reflective path, where
        // the constructor supplies the days default. category is assigned afterwards in both
        // cases.
        return (if (mask0 == -17) {
            ModelPremiumPayGiftBag(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                goods ?: throw Util.missingProperty("goods", "goods", reader),
                notes,
                days!!
            )
        } else {
            // Fall back to the synthetic defaults constructor when a defaulted value is missing
            val localConstructor: Constructor<ModelPremiumPayGiftBag> =
                this.constructorRef
                    ?: ModelPremiumPayGiftBag::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also {
                        this.constructorRef = it }
            // Arguments are the five parameters followed by the mask and a null marker, matching
            // the signature looked up above.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                goods ?: throw Util.missingProperty("goods", "goods", reader),
                notes,
                days,
                mask0,
                null
            )
        }).also { it.category = category }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ModelPremiumPayGiftBag?
    ) {
        if (value_ == null) {
            // Only non-null values are accepted; nullable use needs the adapter wrapped with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, including the nullable notes.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("goods")
        floatAdapter.toJson(writer, value_.goods)
        writer.name("notes")
        notesAdapter.toJson(writer, value_.notes)
        writer.name("days")
        intAdapter.toJson(writer, value_.days)
        writer.name("category")
        intAdapter.toJson(writer, value_.category)
        writer.endObject()
    }
}
