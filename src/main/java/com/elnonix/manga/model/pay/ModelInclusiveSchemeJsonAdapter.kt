/*
 * Converts ModelInclusiveScheme to and from a JSON object with ten known keys using Moshi.
 * fromJson matches each key through the options table and decodes its value with one of the
 * delegate adapters created once in the constructor. For each defaulted field it reads, it clears
 * a bit in an int mask. The mask then picks either the plain constructor or Kotlin's synthetic
 * defaults constructor, which is looked up by reflection once and cached in constructorRef. toJson
 * writes all ten keys back in a fixed order.
 */
package com.elnonix.manga.model.pay

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader

/**
 * ModelInclusiveScheme JsonAdapter
 */
class ModelInclusiveSchemeJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelInclusiveScheme>() {

    /**
     * selectName returns an index into this list, so the when branches 0 to 9 in fromJson must
     * follow the same order; adding or moving a key means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "premiumDiscountEnable", "newPremiumDiscountEnable", "regularGiftBag", "preferentialGiftBag",
        "id", "discountVal", "memberGiftPackageCopy", "auxiliaryDescription", "button",
        "explain"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(),
            "premiumDiscountEnable"
        )
    private val modelGemsAdapter: JsonAdapter<ModelGems?> =
        moshi.adapter(ModelGems::class.java, emptySet(), "regularGiftBag")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val floatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "discountVal")
    private val copyStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "memberGiftPackageCopy")

    /**
     * Set by the first fromJson call that needs the defaults constructor; if two threads race,
     * each looks it up and stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ModelInclusiveScheme>? = null

    override fun fromJson(reader: JsonReader): ModelInclusiveScheme? {
        var premiumDiscountEnable: Boolean? = null
        var newPremiumDiscountEnable: Boolean? = null
        var regularGiftBag: ModelGems? = null
        var preferentialGiftBag: ModelGems? = null
        var id: String? = null
        var discountVal: Float? = null
        var memberGiftPackageCopy: String? = null
        var auxiliaryDescription: String? = null
        var button: String? = null
        var explain: String? = null
        // All bits start set, meaning use the default; each branch that reads a defaulted field
        // clears the bit at that field's parameter position, so branch 0 clears bit 0 and branch 9
        // clears bit 9.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    premiumDiscountEnable = booleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    newPremiumDiscountEnable = booleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                // The two gift-bag fields clear no bit, so bits 2 and 3 stay set in every mask
                // built here.
                2 -> regularGiftBag = modelGemsAdapter.fromJson(reader)
                3 -> preferentialGiftBag = modelGemsAdapter.fromJson(reader)
                4 -> {
                    // A JSON null for id throws here, while a missing id key leaves id null and
                    // bit 4 set, which rules out the fast path below.
                    id = stringAdapter.fromJson(reader)
                        ?: throw ReaderUtils.unexpectedNull("id", "id", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    discountVal = floatAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    memberGiftPackageCopy = copyStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    auxiliaryDescription = copyStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    button = copyStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    explain = copyStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                -1 -> {
                    // selectName does not consume an unmatched name, so the name and then its
                    // whole value are skipped, and unknown keys are ignored without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFC0C has bits 0, 1 and 4 to 9 clear and bits 2 and 3 set, reached only once all
        // eight defaulted keys were read (a duplicate key just clears its bit again); id!! then
        // holds because bit 4 is cleared only after a non-null id.
        if (mask == 0xFFFFFC0C.toInt()) {
            return ModelInclusiveScheme(
                premiumDiscountEnable = premiumDiscountEnable,
                newPremiumDiscountEnable = newPremiumDiscountEnable,
                regularGiftBag = regularGiftBag,
                preferentialGiftBag = preferentialGiftBag,
                id = id!!,
                discountVal = discountVal,
                memberGiftPackageCopy = memberGiftPackageCopy,
                auxiliaryDescription = auxiliaryDescription,
                button = button,
                explain = explain,
            )
        }

        // The synthetic constructor takes the ten fields, the mask and a marker, and uses the
        // default for each parameter whose bit is still set; for example JSON {"id":"a"} leaves
        // mask 0xFFFFFFEF, so every parameter but id gets its default.
        val constructor = constructorRef ?: ModelInclusiveScheme::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            ModelGems::class.java, ModelGems::class.java, String::class.java,
            Float::class.javaObjectType, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
        ).also {
            constructorRef = it
        }

        return constructor.newInstance(
            premiumDiscountEnable, newPremiumDiscountEnable, regularGiftBag, preferentialGiftBag,
            id, discountVal, memberGiftPackageCopy, auxiliaryDescription, button, explain,
            mask, null
        )
    }

    /**
     * Every call writes all ten keys in this order, whatever keys the source JSON had, handing
     * null values to the delegate adapters unchanged.
     */
    override fun toJson(writer: JsonWriter, value_: ModelInclusiveScheme?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("premiumDiscountEnable")
        booleanAdapter.toJson(writer, value_.premiumDiscountEnable)

        writer.name("newPremiumDiscountEnable")
        booleanAdapter.toJson(writer, value_.newPremiumDiscountEnable)

        writer.name("regularGiftBag")
        modelGemsAdapter.toJson(writer, value_.regularGiftBag)

        writer.name("preferentialGiftBag")
        modelGemsAdapter.toJson(writer, value_.preferentialGiftBag)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("discountVal")
        floatAdapter.toJson(writer, value_.discountVal)

        writer.name("memberGiftPackageCopy")
        copyStringAdapter.toJson(writer, value_.memberGiftPackageCopy)

        writer.name("auxiliaryDescription")
        copyStringAdapter.toJson(writer, value_.auxiliaryDescription)

        writer.name("button")
        copyStringAdapter.toJson(writer, value_.button)

        writer.name("explain")
        copyStringAdapter.toJson(writer, value_.explain)
        writer.endObject()
    }

    override fun toString(): String {
        // 42 is the exact length of the resulting string, so the builder never grows.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("ModelInclusiveScheme").append(')')
        }
    }
}
