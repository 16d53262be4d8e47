/*
 * Converts between JSON objects and ModelPremiumPayProduct through Moshi. It reads thirteen known
 * keys and skips every other key along with its value. fromJson collects each value into a local
 * and records in mask0 which defaulted constructor parameters were seen. It then builds the object
 * with a direct constructor call or with the reflected Kotlin default-argument constructor cached
 * in constructorRef. id, type, bnotes, goods and sales go to neither constructor and are assigned
 * on the built object afterwards. toJson writes the same thirteen keys in options order, and the
 * ProductDetails constructor argument is never read or written.
 */
package com.elnonix.manga.model.pay

import com.android.billingclient.api.ProductDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter for [ModelPremiumPayProduct].
 */
class ModelPremiumPayProductJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumPayProduct>() {

    /**
     * The position of each name is the index selectName returns, from 0 for name to 12 for sales;
     * reordering these keys changes which branch in fromJson handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "price", "notes", "button", "firstGiftBag", "giftBag", "extraGiftBag",
        "firstGiftRatio", "id", "type", "bnotes", "goods", "sales"
    )

    /**
     * This one String adapter serves name, notes, button, bnotes and sales.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    /**
     * This Float adapter is shared by price, firstGiftRatio and goods, and a null from it is
     * turned into an error by each branch.
     */
    private val priceAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType, emptySet(), "price"
    )

    /**
     * This one list adapter is reused for firstGiftBag, giftBag and extraGiftBag.
     */
    private val firstGiftBagAdapter: JsonAdapter<List<ModelPremiumPayGiftBag>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java, ModelPremiumPayGiftBag::class.java
            ), emptySet(), "firstGiftBag"
        )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "id"
    )
    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "type"
    )

    @Volatile
    private var constructorRef: Constructor<ModelPremiumPayProduct>? =
        null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelPremiumPayProduct)"
    }

    override fun fromJson(reader: JsonReader): ModelPremiumPayProduct {
        var name: String? = null
        var price: Float = 0f
        var notes: String? = null
        var button: String? = null
        var firstGiftBag: List<ModelPremiumPayGiftBag>? = null
        var giftBag: List<ModelPremiumPayGiftBag>? = null
        var extraGiftBag: List<ModelPremiumPayGiftBag>? = null
        var firstGiftRatio: Float = 0f
        var id: String? = null
        var type: Int? = null
        var bnotes: String? = null
        var goods: Float? = null
        var sales: String? = null
        // mask0 starts with every bit set. Each defaulted branch clears the bit at its constructor
        // parameter position: name 0, price 1, firstGiftBag 4, giftBag 5 and firstGiftRatio 8. A
        // bit still set at the end tells the default-argument constructor to use that parameter's
        // default.
        var mask0 = -1
        // These flags let an explicit JSON null for bnotes or sales overwrite the property, while
        // an absent key leaves the object's own value.
        var bnotesSet = false
        var salesSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = nameAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    // An explicit null for price raises a JsonDataException naming the key and
                    // path instead of falling back to a default.
                    price = priceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "price", "price",
                            reader
                        )
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    // notes, button and extraGiftBag leave mask0 untouched, so their bits 2, 3 and
                    // 7 stay set on both paths.
                    notes = nameAdapter.fromJson(reader)
                }

                3 -> {
                    button = nameAdapter.fromJson(reader)
                }

                4 -> {
                    firstGiftBag = firstGiftBagAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    giftBag = firstGiftBagAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    extraGiftBag = firstGiftBagAdapter.fromJson(reader)
                }

                7 -> {
                    firstGiftRatio = priceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "firstGiftRatio",
                            "firstGiftRatio", reader
                        )
                    mask0 = mask0 and 0x00000100.inv()
                }

                8 -> {
                    // id, type and goods throw on a null read; an absent key leaves the local
                    // null, and the apply block then keeps the object's existing value.
                    id = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id", "id",
                            reader
                        )
                }

                9 -> {
                    type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "type", "type",
                            reader
                        )
                }

                10 -> {
                    bnotes = nameAdapter.fromJson(reader)
                    bnotesSet = true
                }

                11 -> {
                    goods = priceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "goods", "goods",
                            reader
                        )
                }

                12 -> {
                    sales = nameAdapter.fromJson(reader)
                    salesSet = true
                }
            }
        }
        reader.endObject()
        // 0xfffffecc is every bit except 0, 1, 4, 5 and 8, so the direct call runs only when name,
        // price, firstGiftBag, giftBag and firstGiftRatio were all read. JSON holding only name
        // and price leaves mask0 at 0xfffffffc, so it takes the reflective path and the three
        // unread parameters get their defaults.
        return if (mask0 == 0xfffffecc.toInt()) {
            ModelPremiumPayProduct(
                name = name,
                price = price,
                notes = notes,
                button = button,
                firstGiftBag = firstGiftBag,
                giftBag = giftBag,
                extraGiftBag = extraGiftBag,
                firstGiftRatio = firstGiftRatio,
            )
        } else {
            // The types must match the synthetic constructor exactly: the nine declared parameters
            // in order, then the int mask and the DefaultConstructorMarker slot.
            val constructorRef = constructorRef
                ?: ModelPremiumPayProduct::class.java.getDeclaredConstructor(
                    String::class.java,
                    Float::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    MutableList::class.java,
                    ProductDetails::class.java,
                    MutableList::class.java,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The seventh argument is the ProductDetails parameter, which JSON never supplies; no
            // branch clears bit 6, so it always takes its default, and the trailing null fills the
            // marker slot.
            constructorRef.newInstance(
                name,
                price,
                notes,
                button,
                firstGiftBag,
                giftBag,
                null,
                extraGiftBag,
                firstGiftRatio,
                mask0,
                null
            )
        }.apply {
            // Runs on the object from either path, so non-constructor properties are assigned
            // after construction regardless of which constructor was used.
            this.id = id ?: this.id
            this.type = type ?: this.type
            if (bnotesSet) {
                this.bnotes = bnotes
            }
            this.goods = goods ?: this.goods
            if (salesSet) {
                this.sales = sales
            }
        }
    }

    /**
     * Keys are written in options order, with ProductDetails absent, so a toJson then fromJson
     * round trip leaves that parameter at its default.
     */
    override fun toJson(writer: JsonWriter, value_: ModelPremiumPayProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("notes")
        nameAdapter.toJson(writer, value_.notes)
        writer.name("button")
        nameAdapter.toJson(writer, value_.button)
        writer.name("firstGiftBag")
        firstGiftBagAdapter.toJson(writer, value_.firstGiftBag)
        writer.name("giftBag")
        firstGiftBagAdapter.toJson(writer, value_.giftBag)
        writer.name("extraGiftBag")
        firstGiftBagAdapter.toJson(writer, value_.extraGiftBag)
        writer.name("firstGiftRatio")
        priceAdapter.toJson(writer, value_.firstGiftRatio)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("bnotes")
        nameAdapter.toJson(writer, value_.bnotes)
        writer.name("goods")
        priceAdapter.toJson(writer, value_.goods)
        writer.name("sales")
        nameAdapter.toJson(writer, value_.sales)
        writer.endObject()
    }
}
