/*
 * Converts ModelOrder to and from JSON objects keyed by its eight property names. fromJson reads
 * fields in any order and rejects an explicit null for goodsId, orderStatus or createTime. It
 * records which optional fields appeared in a bit mask. When all of them appeared it calls the
 * constructor directly; otherwise it calls the defaults constructor by reflection, so missing
 * fields take the values declared in ModelOrder. toJson writes all eight fields in a fixed order,
 * adapters are shared between fields of the same type, and the reflected constructor is cached
 * across calls.
 */
package com.dalvano.api.mall.order

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


public class ModelOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelOrder>() {
    /**
     * The index of each name is the selectName result matched in fromJson, so this order must stay
     * in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goodsId", "outMoney", "currency", "orderStatus",
        "notes", "statusNotes", "createTime", "spuId")

    private val goodsIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "goodsId")

    /**
     * Also used for currency, since both are nullable Float.
     */
    private val outMoneyAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "outMoney")

    private val orderStatusAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "orderStatus")

    /**
     * Shared by notes, statusNotes and spuId, and accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "notes")

    private val createTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "createTime")

    /**
     * Looked up on the first decode that lacks an optional field and then reused; volatile so
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ModelOrder>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ModelOrder").append(')')
    }

    override fun fromJson(reader: JsonReader): ModelOrder {
        reader.beginObject()

        var goodsId: String? = null
        var outMoney: Float? = null
        var currency: Float? = null
        // Starts at 0 only as a placeholder; mask0 decides whether the JSON value or the declared
        // default ends up in the object.
        var orderStatus: Int? = 0
        var notes: String? = null
        var statusNotes: String? = null
        var createTime: Long? = 0
        var spuId: String? = null
        // Starts with all bits set. Reading field n clears bit n (outMoney is 1, spuId is 7), and
        // bit 0 is never cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    goodsId = goodsIdAdapter.fromJson(reader)
                    if (goodsId == null) {
                        throw Util.unexpectedNull("goodsId", "goodsId", reader)
                    }
                }
                1 -> {
                    outMoney = outMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    currency = outMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    orderStatus = orderStatusAdapter.fromJson(reader)
                    if (orderStatus == null) {
                        throw Util.unexpectedNull("orderStatus", "orderStatus", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    notes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    statusNotes = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    createTime = createTimeAdapter.fromJson(reader)
                    if (createTime == null) {
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                    }
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    spuId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // Equals 0xffffff01 only when bits 1 to 7 were all cleared, that is, when every optional
        // field appeared. For example, a payload with only goodsId and notes leaves mask0 at
        // 0xffffffef, so the reflective branch runs.
        return if (mask0 == 0xffffff01.toInt()) {
            if (goodsId == null) {
                // A missing goodsId key is reported here, apart from an explicit null, which
                // already failed inside the loop.
                throw Util.missingProperty("goodsId", "goodsId", reader)
            }
            ModelOrder(
                goodsId = goodsId,
                outMoney = outMoney,
                currency = currency,
                orderStatus = orderStatus as Int,
                notes = notes,
                statusNotes = statusNotes,
                createTime = createTime as Long,
                spuId = spuId
            )
        } else {
            // The parameters are the eight properties, then the int mask and the marker, matching
            // the signature Kotlin generates for constructors with default arguments.
            val localConstructor: Constructor<ModelOrder> =
                this.constructorRef ?: ModelOrder::class
                    .java.getDeclaredConstructor(String::class.java, Float::class.javaObjectType,
                    Float::class.javaObjectType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Long::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            if (goodsId == null) {
                throw Util.missingProperty("goodsId", "goodsId", reader)
            }
            // Set bits in mask0 tell the constructor which arguments to replace with their
            // declared defaults; the trailing null fills the marker slot.
            val result = localConstructor.newInstance(goodsId, outMoney, currency, orderStatus,
                notes, statusNotes, createTime, spuId, mask0, null)
            result
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelOrder?) {
        // A null value is only logged and nothing is written to the writer.
        if (value == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()

        writer.name("goodsId")
        goodsIdAdapter.toJson(writer, value.goodsId)

        writer.name("outMoney")
        outMoneyAdapter.toJson(writer, value.outMoney)

        writer.name("currency")
        outMoneyAdapter.toJson(writer, value.currency)

        writer.name("orderStatus")
        orderStatusAdapter.toJson(writer, value.orderStatus)

        writer.name("notes")
        nullableStringAdapter.toJson(writer, value.notes)

        writer.name("statusNotes")
        nullableStringAdapter.toJson(writer, value.statusNotes)

        writer.name("createTime")
        createTimeAdapter.toJson(writer, value.createTime)

        writer.name("spuId")
        nullableStringAdapter.toJson(writer, value.spuId)

        writer.endObject()
    }
}
