/*
 * Reads and writes ModelPremiumPayProduct as a JSON object with Moshi. fromJson matches each key
 * against options and decodes its value with one of five shared delegate adapters. It records
 * which keys arrived in three masks. The four constructor values then go either to a direct
 * constructor call or to a cached reflective call of the synthetic default-argument constructor.
 * After that, id, type, bnotes, goods and sales are assigned onto the new object, and toJson
 * writes all nine properties in a fixed order.
 */
package com.elnonix.manga.payment.premium.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ModelPremiumPayProduct]
 */
internal class ModelPremiumPayProductJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumPayProduct>() {

    /**
     * selectName returns the index of the matched name in this list, or -1, so the order here must
     * match the branches in fromJson.
     */
    private val options: Options = Options.of(
        "firstGiftBag", "giftBag", "extraGiftBag", "firstGiftRatio",
        "id", "type", "bnotes", "goods", "sales"
    )

    /**
     * Shared by firstGiftBag, giftBag and extraGiftBag; fromJson does not reject a JSON null from
     * it.
     */
    private val giftBagListAdapter = moshi.adapter<List<ModelPremiumPayGiftBag>>(
        Types.newParameterizedType(
            List::class.java,
            ModelPremiumPayGiftBag::class.java
        ),
        emptySet(),
        "firstGiftBag"
    )
    /**
     * Shared by firstGiftRatio and goods.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(
        Float::class.javaPrimitiveType,
        emptySet(),
        "firstGiftRatio"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "type"
    )
    /**
     * Shared by bnotes and sales, both of which may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "bnotes"
        )

    @Volatile
    private var constructorRef: Constructor<ModelPremiumPayProduct>? = null
    /**
     * The capacity 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ModelPremiumPayProduct").append(')')
    }

    override fun fromJson(reader: JsonReader): ModelPremiumPayProduct {
        // Starts at 0f but only counts when its key arrives; otherwise bit 3 stays set and the
        // constructor default is used.
        var firstGiftRatio: Float = 0f
        var firstGiftBag: List<ModelPremiumPayGiftBag>? = null
        var giftBag: List<ModelPremiumPayGiftBag>? = null
        var extraGiftBag: List<ModelPremiumPayGiftBag>? = null

        // Kept null until their keys arrive, so a missing key can be told apart and leaves the
        // constructed value in place.
        var id: String? = null
        var type: Int? = null
        var bnotes: String? = null
        var goods: Float? = null
        var sales: String? = null

        // Bit i set means constructor parameter i should take its default; every bit starts set.
        var mask0 = -1
        // mask1 and mask2 drop to 0 once bnotes or sales is seen, even with a null value.
        var mask1 = 0x1
        var mask2 = 0x1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    firstGiftBag = giftBagListAdapter.fromJson(reader)
                    // Clears bit 0, the firstGiftBag parameter.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    giftBag = giftBagListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    // No mask bit is cleared here, so bit 2 stays set in mask0.
                    extraGiftBag = giftBagListAdapter.fromJson(reader)
                }

                3 -> {
                    // A JSON null for a non-null field throws the error built by
                    // Util.unexpectedNull, naming the field and reader path.
                    firstGiftRatio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "firstGiftRatio",
                        "firstGiftRatio", reader
                    )
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id", reader
                    )
                }

                5 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type", reader
                    )
                }

                6 -> {
                    bnotes = nullableStringAdapter.fromJson(reader)
                    mask1 = 0
                }

                7 -> {
                    goods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "goods",
                        "goods", reader
                    )
                }

                8 -> {
                    sales = nullableStringAdapter.fromJson(reader)
                    mask2 = 0
                }
            }
        }
        reader.endObject()
        val result: ModelPremiumPayProduct
        // Every defaulted parameter was present, so the plain constructor is enough
        if (mask0 == 0xfffffff4.toInt()) {
            result = ModelPremiumPayProduct(
                firstGiftBag = firstGiftBag,
                giftBag = giftBag,
                extraGiftBag = extraGiftBag,
                firstGiftRatio = firstGiftRatio
            )
        } else {
            // Looks up the constructor taking the four values plus the int mask and the default
            // marker, then stores it for reuse.
            val localConstructor = constructorRef ?: ModelPremiumPayProduct::class.java.getDeclaredConstructor(
                List::class.java, List::class.java, List::class.java,
                Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Set bits in mask0 make that parameter use its declared default instead of the passed
            // value; the marker argument is null.
            result = localConstructor.newInstance(
                firstGiftBag, giftBag, extraGiftBag,
                firstGiftRatio, mask0, null
            )
        }
        // A missing key keeps whatever the constructed object already holds.
        result.id = id ?: result.id
        result.type = type ?: result.type
        // Assigned only when the key appeared, so an explicit null overwrites but an absent key
        // does not.
        if (mask1 == 0) {
            result.bnotes = bnotes
        }
        result.goods = goods ?: result.goods
        if (mask2 == 0) {
            result.sales = sales
        }
        return result
    }

    /**
     * A null value is refused; callers wanting null output must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ModelPremiumPayProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("firstGiftBag")
        giftBagListAdapter.toJson(writer, value_.firstGiftBag)

        writer.name("giftBag")
        giftBagListAdapter.toJson(writer, value_.giftBag)

        writer.name("extraGiftBag")
        giftBagListAdapter.toJson(writer, value_.extraGiftBag)

        writer.name("firstGiftRatio")
        floatAdapter.toJson(writer, value_.firstGiftRatio)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("type")
        intAdapter.toJson(writer, value_.type)

        writer.name("bnotes")
        nullableStringAdapter.toJson(writer, value_.bnotes)

        writer.name("goods")
        floatAdapter.toJson(writer, value_.goods)

        writer.name("sales")
        nullableStringAdapter.toJson(writer, value_.sales)
        writer.endObject()
    }
}
