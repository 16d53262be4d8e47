/*
 * Converts ModelProduct to and from JSON with Moshi, covering both its own constructor properties
 * and the five it inherits from ModelPurchaseBase. fromJson reads keys in any order and records in
 * a bit mask which constructor properties were present. It then either calls the constructor
 * directly or, when some were missing, a reflectively found default-argument constructor that
 * fills the gaps; inherited fields are assigned afterwards. toJson writes the same keys in a fixed
 * order, and skuDetails is neither read nor written.
 */
package com.elnonix.manga.libbase.payment

import com.android.billingclient.api.ProductDetails
import java.lang.reflect.Constructor
import unnamed.CoroutineAndStringHelpers
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelProductJsonAdapter(moshi: Moshi) : JsonAdapter<ModelProduct>() {
    /**
     * The position in this list is the number selectName returns. Positions 0 to 15 are
     * ModelProduct constructor properties and 16 to 20 are inherited ones, so reordering means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "useType", "name", "firstGift", "notes", "button", "giftBag",
        "goodsId", "cover", "tag", "info", "multiple", "price",
        "costPrice", "list", "firstGiftRatio", "redoGift", "id",
        "type", "bnotes", "goods", "sales"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "useType")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(java.lang.Float.TYPE, emptySet(), "firstGift")
    private val premiumGiftListAdapter: JsonAdapter<List<ModelPremiumGift>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelPremiumGift::class.java),
        emptySet(), "giftBag"
    )
    /**
     * A boxed float adapter for multiple and costPrice, which accept JSON null, unlike the
     * primitive floatAdapter.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "multiple")
    private val discountGiftInfoListAdapter: JsonAdapter<List<ModelDiscountGiftInfo>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelDiscountGiftInfo::class.java),
        emptySet(), "list"
    )
    /**
     * A separate String adapter for id, whose JSON null is rejected in fromJson.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The default-argument constructor, looked up on the first fromJson that misses a key and
     * reused afterwards. Two threads may both look it up, and either one's result is stored.
     */
    @Volatile
    private var constructor: Constructor<ModelProduct>? = null

    /**
     * The first argument equals the length of the literal.
     */
    override fun toString(): String {
        return ReaderUtils.sizedString(34, "GeneratedJsonAdapter(ModelProduct)")
    }

    override fun fromJson(reader: JsonReader): ModelProduct {
        reader.beginObject()
        // A set bit means "use the constructor default". Bit n stands for constructor parameter n,
        // so bit 0 (skuDetails) is never cleared. Each read property clears its own bit: useType
        // clears 2, name clears 4, and so on up to redoGift, which clears 65536.
        var index = -1
        // Primitive-backed locals start non-null so the reflective call has a value for every
        // primitive parameter; where the mask bit stays set, the constructor ignores that
        // placeholder.
        var useType: Int? = 0
        var name: String? = null
        var firstGift: Float? = 0.0f
        var notes: String? = null
        var button: String? = null
        var giftBag: List<ModelPremiumGift>? = null
        var goodsId: String? = null
        var cover: String? = null
        var tag: String? = null
        var info: String? = null
        var multiple: Float? = null
        var price: Float? = 0.0f
        var costPrice: Float? = null
        var list: List<ModelDiscountGiftInfo>? = null
        var firstGiftRatio: Float? = 0.0f
        var redoGift: Float? = 0.0f
        var id: String? = null
        var type: Int? = null
        var bnotes: String? = null
        var goods: Float? = null
        var sales: String? = null
        // These flags tell an absent bnotes or sales from an explicit JSON null, which still has
        // to overwrite the inherited empty-string default.
        var bnotesSet = false
        var salesSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A JSON null for a primitive-backed property fails here with Moshi's
                // unexpected-null error rather than reaching the constructor.
                0 -> { useType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useType", "useType", reader); index = index and 2.inv() }
                1 -> { name = stringAdapter.fromJson(reader); index = index and 4.inv() }
                2 -> { firstGift = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstGift", "firstGift", reader); index = index and 8.inv() }
                3 -> { notes = stringAdapter.fromJson(reader); index = index and 16.inv() }
                4 -> { button = stringAdapter.fromJson(reader); index = index and 32.inv() }
                5 -> { giftBag = premiumGiftListAdapter.fromJson(reader); index = index and 64.inv() }
                6 -> { goodsId = stringAdapter.fromJson(reader); index = index and 128.inv() }
                7 -> { cover = stringAdapter.fromJson(reader); index = index and 256.inv() }
                8 -> { tag = stringAdapter.fromJson(reader); index = index and 512.inv() }
                9 -> { info = stringAdapter.fromJson(reader); index = index and 1024.inv() }
                10 -> { multiple = nullableFloatAdapter.fromJson(reader); index = index and 2048.inv() }
                11 -> { price = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader); index = index and 4096.inv() }
                12 -> { costPrice = nullableFloatAdapter.fromJson(reader); index = index and 8192.inv() }
                13 -> { list = discountGiftInfoListAdapter.fromJson(reader); index = index and 16384.inv() }
                14 -> { firstGiftRatio = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstGiftRatio", "firstGiftRatio", reader); index = index and 32768.inv() }
                15 -> { redoGift = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redoGift", "redoGift", reader); index = index and 65536.inv() }
                // Inherited keys clear no bits because they are not constructor parameters; they
                // are applied after construction.
                16 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                17 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                18 -> { bnotes = stringAdapter.fromJson(reader); bnotesSet = true }
                19 -> goods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods", "goods", reader)
                20 -> { sales = stringAdapter.fromJson(reader); salesSet = true }
            }
        }

        reader.endObject()

        // Every property with a default was read, so only skuDetails falls back to its default.
        val result = if (index == -131071) {
            // -131071 is -1 with bits 2 through 65536 cleared, since those bits sum to 131070.
            ModelProduct(
                useType = useType!!,
                name = name,
                firstGift = firstGift!!,
                notes = notes,
                button = button,
                giftBag = giftBag,
                goodsId = goodsId,
                cover = cover,
                tag = tag,
                info = info,
                multiple = multiple,
                price = price!!,
                costPrice = costPrice,
                list = list,
                firstGiftRatio = firstGiftRatio!!,
                redoGift = redoGift!!
            )
        } else {
            // Example: JSON holding only price clears bit 4096, giving -4097, so this path runs
            // and the constructor supplies 1f for multiple, an empty name and the other defaults.
            var ctor = constructor
            if (ctor == null) {
                // The types are the constructor's seventeen parameter types in order, then an Int
                // mask and Moshi's default-constructor marker. This list has to follow any change
                // to the constructor's parameters.
                ctor = ModelProduct::class.java.getDeclaredConstructor(
                    ProductDetails::class.java, Integer.TYPE,
                    String::class.java, java.lang.Float.TYPE, String::class.java, String::class.java,
                    List::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Float::class.javaObjectType, java.lang.Float.TYPE, Float::class.javaObjectType,
                    List::class.java, java.lang.Float.TYPE, java.lang.Float.TYPE, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructor = ctor
            }
            // Passes null for skuDetails (its bit stays set, so the default applies), then index
            // as the mask and null for the marker.
            ctor.newInstance(
                null, useType, name, firstGift, notes, button, giftBag, goodsId,
                cover, tag, info, multiple, price, costPrice, list, firstGiftRatio, redoGift,
                index, null
            )
        }

        // When their key was absent, id, type and goods keep the base-class defaults "", 1 and 0f;
        // a JSON null for any of them has already failed in the loop.
        result.id = id ?: result.id
        result.type = type ?: result.type
        // Example: "bnotes": null yields null, while a missing bnotes key leaves the inherited "".
        if (bnotesSet) { result.bnotes = bnotes }
        result.goods = goods ?: result.goods
        if (salesSet) { result.sales = sales }

        return result
    }

    /**
     * A null value is only reported through ErrorLogger, and nothing is written.
     */
    override fun toJson(writer: JsonWriter, value: ModelProduct?) {
        if (value == null) {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("useType")
        // No writer.name("name") call follows; the key for the next value is handed to the helper
        // instead, so this call and the write after it must stay together and in this order. The
        // float and int helpers below follow the same pattern.
        ReaderUtils.writeIntNamed(value.useType, intAdapter, writer, "name")
        stringAdapter.toJson(writer, value.name)
        writer.name("firstGift")
        CoroutineAndStringHelpers.writeFloatJson(value.firstGift, floatAdapter, writer, "notes")
        stringAdapter.toJson(writer, value.notes)
        writer.name("button")
        stringAdapter.toJson(writer, value.button)
        writer.name("giftBag")
        premiumGiftListAdapter.toJson(writer, value.giftBag)
        writer.name("goodsId")
        stringAdapter.toJson(writer, value.goodsId)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("info")
        stringAdapter.toJson(writer, value.info)
        writer.name("multiple")
        nullableFloatAdapter.toJson(writer, value.multiple)
        writer.name("price")
        CoroutineAndStringHelpers.writeFloatJson(value.price, floatAdapter, writer, "costPrice")
        nullableFloatAdapter.toJson(writer, value.costPrice)
        writer.name("list")
        discountGiftInfoListAdapter.toJson(writer, value.list)
        writer.name("firstGiftRatio")
        CoroutineAndStringHelpers.writeFloatJson(value.firstGiftRatio, floatAdapter, writer, "redoGift")
        // redoGift's key was passed to the previous helper, and this call passes "id" for the
        // value that follows.
        CoroutineAndStringHelpers.writeFloatJson(value.redoGift, floatAdapter, writer, "id")
        // The inherited fields come last and use the same keys that fromJson maps to its
        // post-construction assignments.
        idAdapter.toJson(writer, value.id)
        writer.name("type")
        ReaderUtils.writeIntNamed(value.type, intAdapter, writer, "bnotes")
        stringAdapter.toJson(writer, value.bnotes)
        writer.name("goods")
        CoroutineAndStringHelpers.writeFloatJson(value.goods, floatAdapter, writer, "sales")
        stringAdapter.toJson(writer, value.sales)
        writer.endObject()
    }
}
