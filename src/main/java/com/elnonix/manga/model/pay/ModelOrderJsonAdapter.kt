/*
 * Converts ModelOrder to and from JSON objects for Moshi, using one cached delegate adapter per
 * property type and a fixed table of thirteen key names. Reading walks the object key by key,
 * stores each recognized value in a local, skips unknown keys, and clears a mask bit for every
 * defaulted property it sees. When all of those properties arrived, the Kotlin constructor is
 * called directly; otherwise a reflective constructor receives the mask so the missing ones take
 * their declared defaults. Writing emits all thirteen keys in the table's order.
 */
package com.elnonix.manga.model.pay

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelOrderJsonAdapter(moshi: Moshi) : JsonAdapter<ModelOrder>() {
    /**
     * Filled on first use by fromJson; volatile so a constructor found on one thread is visible to
     * others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelOrder>? = null

    /**
     * Index order here is what selectName returns and what the when branches in fromJson match on,
     * so inserting or reordering a key means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "money", "price",
            "goods", "timeGoods", "giftGoods", "isExpire", "status", "notes", "type", "info",
            "orderClass", "timestamp")
    /**
     * Shared by every String property, so it also handles notes; the trailing name only appears in
     * Moshi's error messages.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    private val floatAdapter = moshi.adapter<Float>(Float::class.java,
            emptySet(), "money")
    private val longAdapter = moshi.adapter<Long>(Long::class.java,
            emptySet(), "timeGoods")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "isExpire")
    private val intAdapter = moshi.adapter<Int>(Int::class.java,
            emptySet(), "status")
    private val infoAdapter = moshi.adapter<ModelOrderInfo>(ModelOrderInfo::class.java,
            emptySet(), "info")

    /**
     * Unset locals keep zero, false or null; id and info clear no mask bit, so an absent key
     * simply leaves them null, and bits 0 and 10 stay set in every outcome.
     */
    override fun fromJson(reader: JsonReader): ModelOrder {
        var id: String? = null
        var money = 0.0f
        var price = 0.0f
        var goods = 0.0f
        var timeGoods = 0L
        var giftGoods = 0.0f
        var isExpire = false
        var status = 0
        var notes: String? = null
        var type = 0
        var info: ModelOrderInfo? = null
        var orderClass = 0
        var timestamp = 0L
        // Bits still set select the constructor defaults for properties absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; that key and its whole value are
            // skipped, so extra fields are tolerated.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // JSON null is accepted for id, notes and info; the numeric and boolean fields
                // throw JsonDataException via Util.unexpectedNull instead.
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> {
                    money = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("money", "money", reader)
                    // Bit index follows constructor parameter position: money is bit 1 (0x2),
                    // timestamp bit 12 (0x1000). A repeated key overwrites the local and clears
                    // the same bit again, so the last value wins.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    price = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    goods = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    timeGoods = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeGoods", "timeGoods", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    giftGoods = this.floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    isExpire = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpire", "isExpire", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    status = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    notes = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    type = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> info = this.infoAdapter.fromJson(reader)
                11 -> {
                    orderClass = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderClass", "orderClass", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    timestamp = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // Bits 1 to 9, 11 and 12 sum to 0x1BFE (7166), and -1 with them cleared is -7167, so
        // equality means every defaulted key was present. If only status was missing, bit 7 (0x80)
        // stays set, mask0 is -7039, and the reflective path runs.
        if (mask0 == -7167) {
            return ModelOrder(id = id,
                    money = money,
                    price = price,
                    goods = goods,
                    timeGoods = timeGoods,
                    giftGoods = giftGoods,
                    isExpire = isExpire,
                    status = status,
                    notes = notes,
                    type = type,
                    info = info,
                    orderClass = orderClass,
                    timestamp = timestamp)
        }
        // Looks up the synthetic defaults constructor: the thirteen property types followed by an
        // Int mask and Moshi's marker type, in the same order as the newInstance arguments below.
        val localConstructor: Constructor<ModelOrder> = this.constructorRef
                ?: ModelOrder::class.java.getDeclaredConstructor(String::class.java,
                        Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        ModelOrderInfo::class.java, Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; values passed for properties whose bit is
        // still set are replaced by their defaults.
        return localConstructor.newInstance(id, money, price, goods, timeGoods, giftGoods, isExpire,
                status, notes, type, info, orderClass, timestamp, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelOrder?) {
        if (value == null) {
            // Null values are rejected; callers needing null output wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value.id)
        writer.name("money")
        this.floatAdapter.toJson(writer, value.money)
        writer.name("price")
        this.floatAdapter.toJson(writer, value.price)
        writer.name("goods")
        this.floatAdapter.toJson(writer, value.goods)
        writer.name("timeGoods")
        this.longAdapter.toJson(writer, value.timeGoods)
        writer.name("giftGoods")
        this.floatAdapter.toJson(writer, value.giftGoods)
        writer.name("isExpire")
        this.booleanAdapter.toJson(writer, value.isExpire)
        writer.name("status")
        this.intAdapter.toJson(writer, value.status)
        writer.name("notes")
        this.stringAdapter.toJson(writer, value.notes)
        writer.name("type")
        this.intAdapter.toJson(writer, value.type)
        writer.name("info")
        this.infoAdapter.toJson(writer, value.info)
        writer.name("orderClass")
        this.intAdapter.toJson(writer, value.orderClass)
        writer.name("timestamp")
        this.longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    /**
     * Capacity 32 is the exact length of GeneratedJsonAdapter(ModelOrder): 20 + 1 + 10 + 1.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter").append("(").append("ModelOrder").append(")")
    }
}
