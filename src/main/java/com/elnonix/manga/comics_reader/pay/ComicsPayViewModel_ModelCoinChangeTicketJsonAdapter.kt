/*
 * Converts a ModelCoinChangeTicket to and from a JSON object with Moshi. fromJson reads up to six
 * keys: four of them are constructor parameters tracked in a bit mask, and msg and code are
 * assigned to the built object afterwards. When all four parameters were read, the constructor is
 * called directly. Otherwise a reflected defaults constructor, cached in a volatile field,
 * receives the mask and fills in the defaults for the missing ones. toJson writes all six keys in
 * a fixed order.
 */
package com.elnonix.manga.comics_reader.pay

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ComicsPayViewModel_ModelCoinChangeTicketJsonAdapter(moshi: Moshi) :
        JsonAdapter<ComicsPayViewModel.ModelCoinChangeTicket>() {
    /**
     * Indices 0 to 5 from selectName follow this order and must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goods", "giftGoods",
            "priceEternalTicketGoods", "priceBorrowTicketGoods", "msg", "code")

    /**
     * Shared by goods and giftGoods; a null result is rejected in fromJson.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "goods")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "priceEternalTicketGoods")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    /**
     * Holds the defaults constructor, which is looked up once on the first call that misses a
     * parameter and then reused. It is volatile so the stored value is visible across threads.
     */
    @Volatile
    private var constructor: Constructor<ComicsPayViewModel.ModelCoinChangeTicket>? = null

    /**
     * The capacity is 62: 21 for the prefix, 40 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("ComicsPayViewModel.ModelCoinChangeTicket")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ComicsPayViewModel.ModelCoinChangeTicket {
        var goods: Float = 0f
        var giftGoods: Float = 0f
        var priceEternalTicketGoods: Int = 0
        var priceBorrowTicketGoods: Int = 0
        reader.beginObject()
        var msg: String? = null
        var code: Int? = null
        // Bits 0 to 3 stay set until goods, giftGoods, priceEternalTicketGoods and
        // priceBorrowTicketGoods are read; msg and code have no bits.
        var mask0 = -1
        // Becomes true whenever the msg key is present, so even a JSON null overwrites msg after
        // construction; an absent key leaves it untouched.
        var msgHasReadNull = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    goods =this.floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("goods", "goods", reader)
                    // goods clears bit 0 (1), giftGoods bit 1 (2), and the two prices bits 2 (4)
                    // and 3 (8).
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    giftGoods =this.floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    priceEternalTicketGoods =
                            this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceEternalTicketGoods",
                            "priceEternalTicketGoods", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    priceBorrowTicketGoods =
                            this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceBorrowTicketGoods",
                            "priceBorrowTicketGoods", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    msg = this.stringAdapter.fromJson(reader)
                    msgHasReadNull = true
                }
                5 -> {
                    // A JSON null for code throws, so a null code local can only mean the key was
                    // absent.
                    code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared. If only priceBorrowTicketGoods is missing, bit 3 (8)
        // stays set, mask0 is -8, and the defaults constructor supplies that price.
        if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            return ComicsPayViewModel.ModelCoinChangeTicket(
                goods,
                giftGoods,
                priceEternalTicketGoods,
                priceBorrowTicketGoods
            ).apply {
                if (msgHasReadNull) {
                    this.msg = msg
                }
                // The constructor's code is kept unless one was read.
                this.code = code ?: this.code
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructor ?: ComicsPayViewModel.ModelCoinChangeTicket::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructor = it
            }
            // Placeholder zeros are passed for the missing fields; the set bits in mask0 make the
            // constructor use its defaults instead, and the final null fills the marker slot.
            return constructor.newInstance(goods, giftGoods, priceEternalTicketGoods, priceBorrowTicketGoods,
                    mask0, null).apply {
                if (msgHasReadNull) {
                    this.msg = msg
                }
                this.code = code ?: this.code
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ComicsPayViewModel.ModelCoinChangeTicket?) {
        // A null value is reported through ErrorLogger, and nothing is written for it.
        if (value == null) {
            ErrorLogger.reportNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
                writer.name("goods")
        this.floatAdapter.toJson(writer, value!!.goods)
        writer.name("giftGoods")
        this.floatAdapter.toJson(writer, value!!.giftGoods)
        writer.name("priceEternalTicketGoods")
        this.intAdapter.toJson(writer, value!!.priceEternalTicketGoods)
        writer.name("priceBorrowTicketGoods")
        this.intAdapter.toJson(writer, value!!.priceBorrowTicketGoods)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value!!.msg)
        writer.name("code")
        this.intAdapter.toJson(writer, value!!.code)
        writer.endObject()
    }
}
