/*
 * Converts a ModelChapterPkgPayResult to and from a JSON object with Moshi, using seventeen keys.
 * fromJson matches each key against the options table and reads its value with one of the shared
 * per-type adapters. It also clears a bit in a mask for each of the fifteen constructor parameters
 * it reads. msg and code are not constructor parameters, so they are assigned on the built object
 * afterwards. When all fifteen parameters were read, the constructor is called directly. Otherwise
 * a reflected defaults constructor, cached in a volatile field, receives the mask so that absent
 * parameters take their declared defaults. toJson writes all seventeen keys in a fixed order.
 */
package com.elnonix.manga.comics_reader.pay

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ComicsPayViewModel_ModelChapterPkgPayResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComicsPayViewModel.ModelChapterPkgPayResult>() {
    /**
     * The position of each name is what selectName returns, and it must match the when branches in
     * fromJson: 0 is goods, 14 is outGiftDiamonds, 15 is msg and 16 is code. Reordering this list
     * without the branches would send values into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goods",
            "giftGoods", "priceType", "payNum", "goodsPkPay", "goodsPkPays", "eternalTicketPkPay",
            "borrowTicketPkPay", "eternalTicketGoods", "borrowTicketGoods", "isGiftsBookPay",
            "giftsBookBorrowTicket", "outAccountGoodsForExclusive", "outAccountGoodsForEternal",
            "outGiftDiamonds", "msg", "code")

    /**
     * Reused for both goods and giftGoods; the elvis throws in fromJson turn a null result into an
     * error for these two.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "goods")

    /**
     * One int adapter serves priceType, payNum, the ticket and account counts, and code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "priceType")

    /**
     * Shared by goodsPkPay, eternalTicketPkPay and borrowTicketPkPay; a null read from it is kept,
     * not rejected.
     */
    private val payPackageAdapter: JsonAdapter<ModelChapterPayPackage?> =
            moshi.adapter(ModelChapterPayPackage::class.java, emptySet(), "goodsPkPay")

    /**
     * Built from a List type parameterized by ModelChapterPayPackage, so each element of
     * goodsPkPays is decoded as a package.
     */
    private val payPackageListAdapter: JsonAdapter<List<ModelChapterPayPackage>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModelChapterPayPackage::class.java),
            emptySet(), "goodsPkPays")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isGiftsBookPay")

    /**
     * Uses the boxed Float type, so outGiftDiamonds, unlike goods, can pass a JSON null through to
     * the constructor.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "outGiftDiamonds")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    /**
     * Holds the reflected defaults constructor, which is looked up on the first fromJson call that
     * misses a parameter and reused after that. It is volatile so that a value stored by one
     * thread is seen by others. Concurrent first calls may each look it up and store an equivalent
     * constructor.
     */
    @Volatile
    private var constructor: Constructor<ComicsPayViewModel.ModelChapterPkgPayResult>? = null

    /**
     * The capacity 65 is the exact length: 21 for the prefix, 43 for the type name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(65) {
        append("GeneratedJsonAdapter(").append("ComicsPayViewModel.ModelChapterPkgPayResult")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ComicsPayViewModel.ModelChapterPkgPayResult {
        // These zero, false and null starting values are placeholders. If a key never appears, its
        // mask bit stays set and the defaults constructor replaces the value with the declared
        // default.
        var goods: Float = 0f
        var giftGoods: Float = 0f
        var priceType: Int = 0
        var payNum: Int = 0
        var payPackage: ModelChapterPayPackage? = null
        var list: List<ModelChapterPayPackage>? = null
        var eternal: ModelChapterPayPackage? = null
        var borrow: ModelChapterPayPackage? = null
        var eternalTicketGoods: Int = 0
        var borrowTicketGoods: Int = 0
        var isGiftsBookPay: Boolean = false
        var giftsBookBorrowTicket: Int = 0
        var outAccountGoodsForExclusive: Int = 0
        var outAccountGoodsForEternal: Int = 0
        var outGiftDiamonds: Float? = null
        var msg: String? = null
        // Null here means the code key was absent, because a JSON null for code throws while
        // reading.
        var code: Int? = null
        reader.beginObject()
        // Bit i (0 to 14) stays set until constructor parameter i is read; the starting value of
        // -1 sets all 32 bits.
        var mask0 = -1
        // Becomes true whenever the msg key appears, even with a non-null value. An explicit JSON
        // null therefore overwrites msg after construction, while an absent key leaves the
        // constructed value alone.
        var msgHasReadNull = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is dropped along with its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    goods = this.floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("goods", "goods", reader)
                    // Reading a key clears its bit: goods clears bit 0 (1), giftGoods bit 1 (2),
                    // and so on up to outGiftDiamonds at bit 14 (16384).
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    giftGoods =this.floatAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    priceType = this.intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("priceType", "priceType", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    payNum = this.intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("payNum", "payNum", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // A null package is accepted and still clears the bit, so an explicit null
                    // replaces the default with null.
                    payPackage = this.payPackageAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    list = this.payPackageListAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    eternal = this.payPackageAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    borrow = this.payPackageAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    eternalTicketGoods = this.intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("eternalTicketGoods", "eternalTicketGoods", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    borrowTicketGoods = this.intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("borrowTicketGoods", "borrowTicketGoods", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    isGiftsBookPay = this.booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isGiftsBookPay", "isGiftsBookPay", reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    giftsBookBorrowTicket = this.intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("giftsBookBorrowTicket", "giftsBookBorrowTicket", reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    outAccountGoodsForExclusive =
                            this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outAccountGoodsForExclusive",
                            "outAccountGoodsForExclusive", reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    outAccountGoodsForEternal = this.intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("outAccountGoodsForEternal", "outAccountGoodsForEternal", reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    outGiftDiamonds = this.nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    msg = this.stringAdapter.fromJson(reader)
                    msgHasReadNull = true
                }
                16 -> {
                    // code has no mask bit, so a JSON null here is an error rather than being
                    // treated as absent.
                    code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        // -32768 is -1 with bits 0 to 14 cleared, meaning all fifteen parameters came from the
        // JSON. For example, if only goodsPkPays is missing, bit 5 (32) stays set, mask0 is
        // -32736, and the reflective branch runs.
        if (mask0 == -32768) {
            // All parameters with defaults are set, invoke the constructor directly
            return ComicsPayViewModel.ModelChapterPkgPayResult(
                goods,
                giftGoods,
                priceType,
                payNum,
                payPackage,
                list,
                eternal,
                borrow,
                eternalTicketGoods,
                borrowTicketGoods,
                isGiftsBookPay,
                giftsBookBorrowTicket,
                outAccountGoodsForExclusive,
                outAccountGoodsForEternal,
                outGiftDiamonds).apply {
                if (msgHasReadNull) {
                    this.msg = msg
                }
                // A code that was read replaces the constructed value; if the key was absent, the
                // constructor's value stays.
                this.code = code ?: this.code
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructor ?: ComicsPayViewModel.ModelChapterPkgPayResult::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                ModelChapterPayPackage::class.java,
                List::class.java,
                ModelChapterPayPackage::class.java,
                ModelChapterPayPackage::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Float::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructor = it
            }
            // mask0 tells the constructor which slots to replace with defaults, and the trailing
            // null fills the marker parameter.
            return constructor.newInstance(goods, giftGoods, priceType, payNum, payPackage, list,
                    eternal, borrow, eternalTicketGoods, borrowTicketGoods, isGiftsBookPay,
                    giftsBookBorrowTicket, outAccountGoodsForExclusive, outAccountGoodsForEternal, outGiftDiamonds,
                    mask0, null).apply {
                if (msgHasReadNull) {
                    this.msg = msg
                }
                this.code = code ?: this.code
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ComicsPayViewModel.ModelChapterPkgPayResult?) {
        // A null value is reported through ErrorLogger, and nothing is written for it, not even a
        // JSON null.
        if (value == null) {
            ErrorLogger.reportNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // The keys are written in the same order as the options table, so output read back by
        // fromJson follows the same branches.
        writer.beginObject()
                writer.name("goods")
        this.floatAdapter.toJson(writer, value!!.goods)
        writer.name("giftGoods")
        this.floatAdapter.toJson(writer, value!!.giftGoods)
        writer.name("priceType")
        this.intAdapter.toJson(writer, value!!.priceType)
        writer.name("payNum")
        this.intAdapter.toJson(writer, value!!.payNum)
        writer.name("goodsPkPay")
        this.payPackageAdapter.toJson(writer, value!!.goodsPkPay)
        writer.name("goodsPkPays")
        this.payPackageListAdapter.toJson(writer, value!!.goodsPkPays)
        writer.name("eternalTicketPkPay")
        this.payPackageAdapter.toJson(writer, value!!.eternalTicketPkPay)
        writer.name("borrowTicketPkPay")
        this.payPackageAdapter.toJson(writer, value!!.borrowTicketPkPay)
        writer.name("eternalTicketGoods")
        this.intAdapter.toJson(writer, value!!.eternalTicketGoods)
        writer.name("borrowTicketGoods")
        this.intAdapter.toJson(writer, value!!.borrowTicketGoods)
        writer.name("isGiftsBookPay")
        this.booleanAdapter.toJson(writer, value!!.isGiftsBookPay)
        writer.name("giftsBookBorrowTicket")
        this.intAdapter.toJson(writer, value!!.giftsBookBorrowTicket)
        writer.name("outAccountGoodsForExclusive")
        this.intAdapter.toJson(writer, value!!.outAccountGoodsForExclusive)
        writer.name("outAccountGoodsForEternal")
        this.intAdapter.toJson(writer, value!!.outAccountGoodsForEternal)
        writer.name("outGiftDiamonds")
        this.nullableFloatAdapter.toJson(writer, value!!.outGiftDiamonds)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value!!.msg)
        writer.name("code")
        this.intAdapter.toJson(writer, value!!.code)
        writer.endObject()
    }
}
