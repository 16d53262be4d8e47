/*
 * Reads and writes ModelOrderList JSON objects for Moshi in the same manner as the ModelOrder
 * adapter, with five keys. The list goes through an adapter built for the parameterized type
 * List<ModelOrder>, so each element uses whatever adapter Moshi holds for ModelOrder. The four
 * scalar totals clear mask bits 1 to 4 when present, and any missing scalar sends construction
 * through a cached reflective constructor that applies its default.
 */
package com.elnonix.manga.model.pay

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelOrderListJsonAdapter(moshi: Moshi) : JsonAdapter<ModelOrderList>() {
    @Volatile
    private var constructorRef: Constructor<ModelOrderList>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("list", "goods", "giftGoods", "timestamp",
            "nextPage")
    /**
     * Types.newParameterizedType keeps the element type, which a plain List class token would
     * lose.
     */
    private val listAdapter = moshi.adapter<List<ModelOrder>>(Types.newParameterizedType(List::class.java,
            ModelOrder::class.java), emptySet(), "list")
    private val floatAdapter = moshi.adapter<Float>(Float::class.java,
            emptySet(), "goods")
    private val longAdapter = moshi.adapter<Long>(Long::class.java,
            emptySet(), "timestamp")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "nextPage")

    override fun fromJson(reader: JsonReader): ModelOrderList {
        var list: List<ModelOrder>? = null
        var goods = 0.0f
        var giftGoods = 0.0f
        var timestamp = 0L
        var nextPage = false
        // Bits still set select the constructor defaults for properties absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // list clears no bit, so bit 0 stays set; an absent or null list leaves it null.
                0 -> list = this.listAdapter.fromJson(reader)
                1 -> {
                    // goods and giftGoods share floatAdapter; a JSON null for any scalar throws
                    // rather than falling back to its default.
                    goods = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    giftGoods = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    timestamp = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    nextPage = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Bits 1 to 4 sum to 0x1E (30), so -31 means all four scalars were read. Without nextPage,
        // bit 4 (0x10) stays set, mask0 is -15, and the reflective constructor supplies false.
        if (mask0 == -31) {
            return ModelOrderList(list = list,
                    goods = goods,
                    giftGoods = giftGoods,
                    timestamp = timestamp,
                    nextPage = nextPage)
        }
        // Parameter list is the five property types, then the Int mask and Moshi's marker,
        // matching the newInstance call; the result is cached in constructorRef.
        val localConstructor: Constructor<ModelOrderList> = this.constructorRef
                ?: ModelOrderList::class.java.getDeclaredConstructor(List::class.java,
                        Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(list, goods, giftGoods, timestamp, nextPage, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelOrderList?) {
        // Callers that may pass null must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        this.listAdapter.toJson(writer, value.list)
        writer.name("goods")
        this.floatAdapter.toJson(writer, value.goods)
        writer.name("giftGoods")
        this.floatAdapter.toJson(writer, value.giftGoods)
        writer.name("timestamp")
        this.longAdapter.toJson(writer, value.timestamp)
        writer.name("nextPage")
        this.booleanAdapter.toJson(writer, value.nextPage)
        writer.endObject()
    }

    /**
     * 36 is the length of GeneratedJsonAdapter(ModelOrderList): 20 + 1 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter").append("(").append("ModelOrderList").append(")")
    }
}
