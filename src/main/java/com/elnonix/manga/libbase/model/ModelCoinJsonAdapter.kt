/*
 * Reads a JSON object into ModelCoin and writes it back, with one case per known name and unknown
 * names skipped. Each property that is read clears its bit in mask0. When all three arrived, the
 * plain constructor runs. Otherwise a cached default-filling constructor receives the mask, so
 * missing properties get their declared zero defaults. toJson always writes all three names.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelCoinJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCoin>() {

    /**
     * The order matters, because selectName returns the index that the cases 0 to 2 in fromJson
     * match on.
     */
    private val options = JsonReader.Options.of("goods", "giftGoods", "borrowTicketGoods")

    private val floatAdapter = moshi.adapter<Float>(Float::class.java, emptySet(), "goods")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "borrowTicketGoods")

    // Cached synthetic constructor that fills in the defaults of properties missing from the JSON
    @Volatile
    private var constructorRef: Constructor<ModelCoin>? = null

    override fun fromJson(reader: JsonReader): ModelCoin {
        // These are placeholders. When a name is absent, its set bit makes the constructor
        // substitute the declared default.
        var goods: Float? = 0f
        var giftGoods: Float? = 0f
        var borrowTicketGoods: Int? = 0
        // A cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws through unexpectedNull rather than falling back to the
                    // default.
                    goods = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    giftGoods = floatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    borrowTicketGoods = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("borrowTicketGoods", "borrowTicketGoods", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0x1, 0x2 and 0x4 cleared, meaning all three values were read. With
        // only goods missing, mask0 is -7 and the reflective path below runs.
        if (mask0 == -8) {
            return ModelCoin(
                goods = goods as Float,
                giftGoods = giftGoods as Float,
                borrowTicketGoods = borrowTicketGoods as Int
            )
        }
        // The constructor is looked up once and cached; a race between threads only repeats the
        // lookup. The types must match the primary constructor, followed by the Int mask and the
        // marker.
        val localConstructor: Constructor<ModelCoin> = this.constructorRef
            ?: ModelCoin::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(goods, giftGoods, borrowTicketGoods, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelCoin?) {
        // Null values are refused here; callers wrap the adapter with nullSafe to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("goods")
        floatAdapter.toJson(writer, value.goods)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value.giftGoods)
        writer.name("borrowTicketGoods")
        intAdapter.toJson(writer, value.borrowTicketGoods)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ModelCoin").append(')')
    }
}
