/*
 * Converts ModelPurchaseBase to and from JSON with Moshi for its five serialized fields, leaving
 * skuDetails out in both directions. fromJson clears one bit per key read. It builds the object
 * directly when all five keys were present, and otherwise through a cached default-argument
 * constructor. toJson writes the fields in a fixed order.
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
import com.squareup.moshi.internal.Util

class ModelPurchaseBaseJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPurchaseBase>() {
    /**
     * The position in this list is the selectName result matched by fromJson's branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "bnotes", "goods", "sales")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "type")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bnotes")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(java.lang.Float.TYPE, emptySet(), "goods")
    @Volatile
    private var constructor: Constructor<ModelPurchaseBase>? = null

    override fun toString(): String {
        return ReaderUtils.sizedString(39, "GeneratedJsonAdapter(ModelPurchaseBase)")
    }

    override fun fromJson(reader: JsonReader): ModelPurchaseBase {
        reader.beginObject()
        // Bits follow constructor parameter positions: id clears 1, type 2, bnotes 8, goods 16 and
        // sales 32. Bit 2 (value 4) is skuDetails and is never cleared, so reading all five keys
        // gives -1 minus 59, which is -60.
        var index = -1
        var id: String? = null
        var type: Int? = 0
        var bnotes: String? = null
        var goods: Float? = 0.0f
        var sales: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader); index = index and 1.inv() }
                1 -> { type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader); index = index and 2.inv() }
                // A JSON null is accepted for bnotes and sales and replaces their empty-string
                // default, unlike id, type and goods, where it fails.
                2 -> { bnotes = nullableStringAdapter.fromJson(reader); index = index and 8.inv() }
                3 -> { goods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods", "goods", reader); index = index and 16.inv() }
                4 -> { sales = nullableStringAdapter.fromJson(reader); index = index and 32.inv() }
            }
        }

        reader.endObject()
        // Every property with a default was read, so only skuDetails falls back to its default.
        if (index == -60) {
            return ModelPurchaseBase(id = id!!, type = type!!, bnotes = bnotes, goods = goods!!, sales = sales)
        }

        // Example: {"id":"a","type":3} leaves the mask at -4, so bnotes, goods and sales get "",
        // 0f and "" from the constructor, and getCycleName then returns "Quarterly".
        var ctor = constructor
        if (ctor == null) {
            // The six constructor parameter types, then the Int mask and Moshi's marker; this list
            // has to track any change to the constructor.
            ctor = ModelPurchaseBase::class.java.getDeclaredConstructor(
                String::class.java, Integer.TYPE, ProductDetails::class.java,
                String::class.java, java.lang.Float.TYPE, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructor = ctor
        }

        // null fills skuDetails; its bit is set, so the default applies.
        return ctor.newInstance(id, type, null, bnotes, goods, sales, index, null)
    }

    /**
     * A null value is only logged, and nothing is written.
     */
    override fun toJson(writer: JsonWriter, value: ModelPurchaseBase?) {
        if (value == null) {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        // The helper is given "bnotes", the key for the next value, since no writer.name call
        // precedes that value.
        ReaderUtils.writeIntNamed(value.type, intAdapter, writer, "bnotes")
        nullableStringAdapter.toJson(writer, value.bnotes)
        writer.name("goods")
        CoroutineAndStringHelpers.writeFloatJson(value.goods, floatAdapter, writer, "sales")
        nullableStringAdapter.toJson(writer, value.sales)
        writer.endObject()
    }
}
