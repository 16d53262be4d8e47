/*
 * Converts ModelChapterPay to and from a JSON object through Moshi, sharing one adapter per value
 * type across its many numeric fields. fromJson reads names in any order and records in a bit mask
 * which constructor arguments arrived. It then chooses between the plain constructor and a
 * defaults constructor found by reflection and cached in constructorRef. msg and code are not
 * constructor arguments, so they are written onto the new object afterward. toJson writes all
 * nineteen names in a fixed order, msg and code included.
 */
package com.elnonix.manga.comics_reader.pay

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

class ComicsPayViewModel_ModelChapterPayJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ComicsPayViewModel.ModelChapterPay>() {
    @Volatile
    private var constructorRef: Constructor<ComicsPayViewModel.ModelChapterPay>? = null

    /**
     * selectName returns a name's index in this list, so the branches in fromJson must follow this
     * exact order. A name that is not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goods", "giftGoods", "price",
            "costPrice", "priceType", "payNum", "nextPrice", "eternalTicketGoods",
            "borrowTicketGoods", "waitFreeTime", "borrowTime", "isGiftsBookPay",
            "giftsBookBorrowTicket", "speedUpCard", "outAccountGoodsForExclusive",
            "outAccountGoodsForEternal", "outGiftDiamonds", "msg", "code")

    /**
     * One Float adapter serves goods, giftGoods, price, costPrice and nextPrice, although it is
     * requested under the name goods.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
            emptySet(), "goods")

    /**
     * Shared by priceType, payNum, the ticket counts, giftsBookBorrowTicket, both out-account
     * fields and code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "priceType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "waitFreeTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "isGiftsBookPay")

    private val speedUpCardAdapter: JsonAdapter<ComicsPayViewModel.ModelWait4FreeAccelerateCard> =
            moshi.adapter<ComicsPayViewModel.ModelWait4FreeAccelerateCard>(
                    ComicsPayViewModel.ModelWait4FreeAccelerateCard::class.java,
                    emptySet(), "speedUpCard")

    /**
     * Requesting the boxed Float type lets a JSON null come back as null instead of being
     * rejected. That is why outGiftDiamonds has no null check below.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
            emptySet(), "outGiftDiamonds")

    /**
     * Nullable, so msg may be read as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "msg")

    override fun toString(): String = ReaderUtils.buildWithCapacity(56, "GeneratedJsonAdapter(ComicsPayViewModel.ModelChapterPay)")

    override fun fromJson(reader: JsonReader): ComicsPayViewModel.ModelChapterPay {
        // Locals start at zero, false or null. For an absent field the value still goes to the
        // defaults constructor, but it is ignored there because that field's mask bit stays set.
        var goods: Float = 0f
        var giftGoods: Float = 0f
        var price: Float = 0f
        var costPrice: Float = 0f
        var priceType: Int = 0
        var payNum: Int = 0
        var nextPrice: Float = 0f
        var eternalTicketGoodsNum: Int = 0
        var borrowTicketGoodsNum: Int = 0
        var waitFreeTime: Long = 0L
        var borrowTime: Long = 0L
        var isGiftsBookPay: Boolean = false
        var bookBorrowTicketGoodsNum: Int = 0
        var speedUpCardCar: ComicsPayViewModel.ModelWait4FreeAccelerateCard? = null
        var outAccountGoodsForExclusive: Int = 0
        var outAccountGoodsForEternal: Int = 0
        var outGiftDiamonds: Float? = null
        var msg: String? = null
        // msg is null both when the name is absent and when it holds JSON null, so this flag is
        // what tells the two cases apart.
        var msgSet = false
        // Stays null when the name is absent, so the object keeps its own code.
        var code: Int? = null
        // A bit still set marks a constructor argument that was absent and keeps its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice overwrites the local again and clears the same bit, so the
            // last value wins.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for a primitive field throws, while an absent field simply keeps
                    // its default.
                    goods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("goods", "goods", reader)
                    // Clearing bit 0x1 marks goods as read. Each later branch clears the next bit,
                    // from 0x2 for giftGoods up to 0x10000 for outGiftDiamonds, following the
                    // constructor's argument order.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    giftGoods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    price = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("price", "price", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    costPrice = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("costPrice", "costPrice", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    priceType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceType", "priceType", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    payNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("payNum", "payNum", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    nextPrice = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("nextPrice", "nextPrice", reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    eternalTicketGoodsNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eternalTicketGoods", "eternalTicketGoods",
                                    reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    borrowTicketGoodsNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("borrowTicketGoods", "borrowTicketGoods",
                                    reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    waitFreeTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("waitFreeTime", "waitFreeTime", reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    borrowTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("borrowTime", "borrowTime", reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    isGiftsBookPay = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isGiftsBookPay", "isGiftsBookPay", reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    bookBorrowTicketGoodsNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("giftsBookBorrowTicket",
                                    "giftsBookBorrowTicket",
                                    reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    // No null check here: a JSON null is accepted and still clears the bit, so
                    // null is passed to the constructor instead of the default.
                    speedUpCardCar = speedUpCardAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    outAccountGoodsForExclusive = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("outAccountGoodsForExclusive",
                                    "outAccountGoodsForExclusive",
                                    reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    outAccountGoodsForEternal = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("outAccountGoodsForEternal",
                                    "outAccountGoodsForEternal",
                                    reader)
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    // Same as speedUpCard: an explicit null clears the bit and is passed through
                    // as null.
                    outGiftDiamonds = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    // msg has no mask bit because it is applied after construction, not through a
                    // constructor argument.
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }

                // An explicit null throws here, so code is null afterward only when the name was
                // absent. It has no mask bit because it is applied after construction.
                18 -> code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: ComicsPayViewModel.ModelChapterPay
        // -131072 is -1 with its low 17 bits cleared, one bit for each defaulted argument from 0x1
        // to 0x10000. For example, if every field except price is present, mask is -131072 | 0x4 =
        // -131068, and the else branch runs.
        if (mask == -131072) {
            // All defaulted arguments were read, so the primary constructor is enough.
            result = ComicsPayViewModel.ModelChapterPay(
                    goods = goods,
                    giftGoods = giftGoods,
                    price = price,
                    costPrice = costPrice,
                    priceType = priceType,
                    payNum = payNum,
                    nextPrice = nextPrice,
                    eternalTicketGoods = eternalTicketGoodsNum,
                    borrowTicketGoods = borrowTicketGoodsNum,
                    waitFreeTime = waitFreeTime,
                    borrowTime = borrowTime,
                    isGiftsBookPay = isGiftsBookPay,
                    giftsBookBorrowTicket = bookBorrowTicketGoodsNum,
                    speedUpCard = speedUpCardCar,
                    outAccountGoodsForExclusive = outAccountGoodsForExclusive,
                    outAccountGoodsForEternal = outAccountGoodsForEternal,
                    outGiftDiamonds = outGiftDiamonds
            )
        } else {
            // The synthetic defaults constructor fills in every argument whose bit is still set.
            val localConstructor = this.constructorRef
                    ?: ComicsPayViewModel.ModelChapterPay::class.java.getDeclaredConstructor(
                            Float::class.java, Float::class.java, Float::class.java, Float::class.java,
                            Int::class.java, Int::class.java, Float::class.java, Int::class.java,
                            Int::class.java, Long::class.java, Long::class.java, Boolean::class.java,
                            Int::class.java, ComicsPayViewModel.ModelWait4FreeAccelerateCard::class.java,
                            Int::class.java, Int::class.java, Float::class.javaObjectType, Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // Arguments follow the lookup above: seventeen field values, then mask as the bit set,
            // then null in the marker slot. An empty JSON object leaves mask at -1, so every field
            // takes its default.
            result = localConstructor.newInstance(goods, giftGoods, price, costPrice, priceType, payNum,
                    nextPrice, eternalTicketGoodsNum, borrowTicketGoodsNum, waitFreeTime, borrowTime,
                    isGiftsBookPay, bookBorrowTicketGoodsNum, speedUpCardCar, outAccountGoodsForExclusive,
                    outAccountGoodsForEternal, outGiftDiamonds, mask, null)
        }
        // msg is replaced whenever its name appeared, even with null. code is replaced only when a
        // value was read, otherwise the constructed value stays.
        return result.apply {
            if (msgSet) {
                this.msg = msg
            }
            this.code = code ?: this.code
        }
    }

    /**
     * A null value is reported through ErrorLogger and the method returns without writing
     * anything.
     */
    override fun toJson(writer: JsonWriter, value: ComicsPayViewModel.ModelChapterPay?) {
        if (value == null) {
            ErrorLogger.reportError("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        // Every name is written on each call, in the same order as options. No null field is
        // skipped at this level.
        writer.beginObject()
        writer.name("goods")
        floatAdapter.toJson(writer, value.goods)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value.giftGoods)
        writer.name("price")
        floatAdapter.toJson(writer, value.price)
        writer.name("costPrice")
        floatAdapter.toJson(writer, value.costPrice)
        writer.name("priceType")
        intAdapter.toJson(writer, value.priceType)
        writer.name("payNum")
        intAdapter.toJson(writer, value.payNum)
        writer.name("nextPrice")
        floatAdapter.toJson(writer, value.nextPrice)
        writer.name("eternalTicketGoods")
        intAdapter.toJson(writer, value.eternalTicketGoods)
        writer.name("borrowTicketGoods")
        intAdapter.toJson(writer, value.borrowTicketGoods)
        writer.name("waitFreeTime")
        longAdapter.toJson(writer, value.waitFreeTime)
        writer.name("borrowTime")
        longAdapter.toJson(writer, value.borrowTime)
        writer.name("isGiftsBookPay")
        booleanAdapter.toJson(writer, value.isGiftsBookPay)
        writer.name("giftsBookBorrowTicket")
        intAdapter.toJson(writer, value.giftsBookBorrowTicket)
        writer.name("speedUpCard")
        speedUpCardAdapter.toJson(writer, value.speedUpCard)
        writer.name("outAccountGoodsForExclusive")
        intAdapter.toJson(writer, value.outAccountGoodsForExclusive)
        writer.name("outAccountGoodsForEternal")
        intAdapter.toJson(writer, value.outAccountGoodsForEternal)
        writer.name("outGiftDiamonds")
        nullableFloatAdapter.toJson(writer, value.outGiftDiamonds)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
