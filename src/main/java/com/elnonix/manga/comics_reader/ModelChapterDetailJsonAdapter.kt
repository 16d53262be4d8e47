/*
 * Converts ModelChapterDetail to and from JSON with Moshi, handling 64 JSON names: 62 feed
 * constructor parameters, and msg and code are assigned on the built object afterwards. fromJson
 * matches names through the options table, decodes each value with a per-type delegate adapter,
 * and records which constructor values arrived by clearing bits in two Int masks. When every
 * constructor value arrived it calls the primary constructor. Otherwise it invokes, by reflection,
 * the constructor overload that takes the masks, so Kotlin defaults fill the gaps. toJson writes
 * all 64 names in the same order, each through the delegate used to read it.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.comics_reader.adapter.ModelRelated
import com.elnonix.manga.comics_reader.pay.ModelChapterActive
import com.elnonix.manga.comics_reader.pay.ModelChapterPayPackage
import com.elnonix.manga.comics_reader.pay.ModelChapterStore
import unnamed.ReaderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ModelChapterDetail].
 */
class ModelChapterDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModelChapterDetail>() {

    /**
     * Name table matched by selectName in fromJson. A name's position here is its index in the
     * when branches, so inserting or reordering entries shifts every branch and every mask bit
     * after it. Indices 0 to 61 are constructor parameters, 62 is msg and 63 is code. Names match
     * exactly, so "_id" and "dailyfree" must keep that spelling to bind.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "preCpId",
            "nextCpId", "chapterIndex", "chapterName", "cpNameInfo", "chapterCover", "type",
            "pages", "isLimit", "isPay", "priceGoods", "priceGiftGoods", "costGoods",
            "costGiftGoods", "goodsPkPay", "goodsPkPays", "eternalTicketPkPay", "borrowTicketPkPay",
            "isPaid", "goodsType", "premiumNum", "goods", "giftGoods", "timeGoods", "isPaying",
            "discountType", "discountVal", "freeType", "isLike", "hotCount", "commentCount",
            "autoPayFailedCount", "isEnd", "related", "payType", "limitInfo", "limitIcon",
            "payNum", "cpContent", "isPlusCp", "isPremiumCp", "plusTime", "plusCpCount",
            "priceEternalTicketGoods", "priceBorrowTicketGoods", "eternalTicketGoods",
            "borrowTicketGoods", "moneySavingCard", "store", "cpIndex", "giftGoodsTicket",
            "isPreview", "waitFreeCpNum", "waitFreeBorrowTime", "waitFreeDiffTime", "waitFreeTime",
            "isNextCpWaitFree", "isWaitFreeCp", "isOriginalPreview", "adMode", "dailyfree", "msg",
            "code")

    /**
     * Non-null String delegate, used only for _id. A JSON null read through it is turned into an
     * unexpectedNull error by the caller rather than stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "_id")

    /**
     * Nullable String delegate shared by preCpId, nextCpId, chapterName, cpNameInfo, chapterCover,
     * limitInfo, limitIcon and msg. The property name passed is just the first of those users, and
     * a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "preCpId")

    /**
     * Int delegate for every non-null Int property and for code. Each read through it is followed
     * by a null check that throws, so a JSON null never reaches a primitive constructor parameter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "chapterIndex")

    /**
     * Boxed Int delegate, requested with javaObjectType so that null is allowed. Only type uses
     * it, and its value may reach the constructor as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "type")

    /**
     * Delegate for pages, built from the parameterized type List<ModelReaderPage>. Both the list
     * and its elements may be null, and no null check follows the read.
     */
    private val nullableListOfNullableModelReaderPageAdapter: JsonAdapter<List<ModelReaderPage?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModelReaderPage::class.java),
                    emptySet(), "pages")

    /**
     * Boolean delegate for all non-null flags, from isLimit through isOriginalPreview. Each use is
     * paired with an unexpectedNull check.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isLimit")

    /**
     * Float delegate for the price, cost, goods, giftGoods and discountVal values. A JSON null on
     * any of them throws instead of falling back to a default.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "priceGoods")

    /**
     * Nullable delegate shared by goodsPkPay, eternalTicketPkPay and borrowTicketPkPay, which all
     * have the ModelChapterPayPackage type.
     */
    private val nullableModelChapterPayPackageAdapter: JsonAdapter<ModelChapterPayPackage?> =
            moshi.adapter(ModelChapterPayPackage::class.java, emptySet(), "goodsPkPay")

    /**
     * List delegate for goodsPkPays. It is separate from the single-object delegate above because
     * Moshi looks adapters up by the full parameterized type.
     */
    private val nullableListOfNullableModelChapterPayPackageAdapter: JsonAdapter<List<ModelChapterPayPackage?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ModelChapterPayPackage::class.java),
                    emptySet(), "goodsPkPays")

    /**
     * Long delegate for timeGoods, hotCount, plusTime and the three waitFree time values. A JSON
     * null on any of them throws.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "timeGoods")

    /**
     * Boxed Long delegate, used only for commentCount, the single nullable Long. The constructor
     * lookup below lists that parameter as Long::class.javaObjectType to match.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "commentCount")

    /**
     * Nested-object delegate for related. Null passes through, so the stored result may be null.
     */
    private val nullableModelRelatedAdapter: JsonAdapter<ModelRelated?> = moshi.adapter(ModelRelated::class.java,
            emptySet(), "related")

    /**
     * Delegate for cpContent, typed ModelChapterActive. A JSON null is stored as null.
     */
    private val nullableModelChapterActiveAdapter: JsonAdapter<ModelChapterActive?> = moshi.adapter(ModelChapterActive::class.java,
            emptySet(), "cpContent")

    /**
     * Delegate for store. Like the other nested-object delegates, it has no null check after
     * reading.
     */
    private val nullableModelChapterStoreAdapter: JsonAdapter<ModelChapterStore?> = moshi.adapter(ModelChapterStore::class.java,
            emptySet(), "store")

    /**
     * Double delegate for cpIndex, the one Double parameter. The constructor lookup lists it as a
     * primitive double, and a null read throws.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "cpIndex")

    /**
     * Delegates for the two types nested inside ModelChapterDetail, read at indices 60 and 61.
     * Both admit null.
     */
    private val nullableModelAdModeAdapter: JsonAdapter<ModelChapterDetail.ModelAdMode?> = moshi.adapter(ModelChapterDetail.ModelAdMode::class.java,
            emptySet(), "adMode")

    /**
     * Used for the name dailyfree, which is all lower case both in JSON and in the property.
     */
    private val nullableModelDailyFreeInfoAdapter: JsonAdapter<ModelChapterDetail.ModelDailyFreeInfo?> = moshi.adapter(ModelChapterDetail.ModelDailyFreeInfo::class.java,
            emptySet(), "dailyfree")

    @Volatile
    private var constructorRef: Constructor<ModelChapterDetail>? = null

    /**
     * Returns the label built by ReaderUtils.buildWithCapacity from the fixed text and a capacity
     * of 40. It reads no instance state.
     */
    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(40, "GeneratedJsonAdapter(ModelChapterDetail)")
    }

    /**
     * Reads one JSON object into a ModelChapterDetail. For a repeated name the last value wins:
     * each branch overwrites its local, and clearing a bit twice changes nothing. Unknown names
     * are skipped, and a JSON null on a non-null property throws. A name absent from the input
     * leaves its mask bit set for the constructor to see.
     */
    override fun fromJson(reader: JsonReader): ModelChapterDetail {
        // One holder per property. A holder's value counts as supplied only once its mask bit is
        // cleared, so the starting value and an explicit null are told apart by the masks, not by
        // the holder.
        var _id: String? = null
        var preCpId: String? = null
        var nextCpId: String? = null
        // Primitive-typed holders start at zero values (0, false, 0f, 0L, 0.0). The reflective
        // call can then pass a value of the right kind for every primitive slot, including slots
        // whose bit stays set; a null there would fail unboxing.
        var chapterIndex: Int? = 0
        var chapterName: String? = null
        var cpNameInfo: String? = null
        var chapterCover: String? = null
        // type, pages and the other reference-typed holders start at null, which is also what an
        // explicit JSON null leaves in them.
        var type: Int? = null
        var pages: List<ModelReaderPage?>? = null
        var isLimit: Boolean? = false
        var isPay: Boolean? = false
        var priceGoods: Float? = 0.toFloat()
        var priceGiftGoods: Float? = 0.toFloat()
        var costGoods: Float? = 0.toFloat()
        var costGiftGoods: Float? = 0.toFloat()
        var goodsPkPay: ModelChapterPayPackage? = null
        var goodsPkPays: List<ModelChapterPayPackage?>? = null
        var eternalTicketPkPay: ModelChapterPayPackage? = null
        var borrowTicketPkPay: ModelChapterPayPackage? = null
        var isPaid: Boolean? = false
        var goodsType: Int? = 0
        var premiumNum: Int? = 0
        var goods: Float? = 0.toFloat()
        var giftGoods: Float? = 0.toFloat()
        var timeGoods: Long? = 0
        var isPaying: Boolean? = false
        var discountType: Int? = 0
        var discountVal: Float? = 0.toFloat()
        var freeType: Int? = 0
        var isLike: Boolean? = false
        var hotCount: Long? = 0
        // commentCount is the one Long holder that starts at null, matching its boxed parameter
        // type.
        var commentCount: Long? = null
        var autoPayFailedCount: Int? = 0
        var isEnd: Boolean? = false
        var related: ModelRelated? = null
        var payType: Int? = 0
        var limitInfo: String? = null
        var limitIcon: String? = null
        var payNum: Int? = 0
        var cpContent: ModelChapterActive? = null
        var isPlusCp: Boolean? = false
        var isPremiumCp: Boolean? = false
        var plusTime: Long? = 0
        var plusCpCount: Int? = 0
        var priceEternalTicketGoods: Int? = 0
        var priceBorrowTicketGoods: Int? = 0
        var eternalTicketGoods: Int? = 0
        var borrowTicketGoods: Int? = 0
        var moneySavingCard: Int? = 0
        var store: ModelChapterStore? = null
        var cpIndex: Double? = 0.0
        var giftGoodsTicket: Int? = 0
        var isPreview: Boolean? = false
        var waitFreeCpNum: Int? = 0
        var waitFreeBorrowTime: Long? = 0
        var waitFreeDiffTime: Long? = 0
        var waitFreeTime: Long? = 0
        var isNextCpWaitFree: Boolean? = false
        var isWaitFreeCp: Boolean? = false
        var isOriginalPreview: Boolean? = false
        var adMode: ModelChapterDetail.ModelAdMode? = null
        var dailyfree: ModelChapterDetail.ModelDailyFreeInfo? = null

        // msg and code are not constructor parameters, so they get no mask bit. They are tracked
        // separately and written onto the result after construction.
        var msg: String? = null
        // Tells an explicit "msg": null, which must overwrite the property with null, apart from
        // an absent msg, which must leave the value the constructed object already has.
        var msgSet = false
        // Stays null when code is absent. A present code cannot be null, because a throw follows
        // the int delegate's read.
        var code: Int? = null

        // Presence masks in Kotlin's default-argument convention: a set bit means "use this
        // parameter's default". Every bit starts set, and each property read clears its own bit.
        // isSet holds indices 0 to 31 at the bit equal to the index. Example: input with only _id
        // and chapterIndex leaves isSet at 0xFFFFFFF6, with bits 0 and 3 cleared, and isSet2 at
        // all ones.
        var isSet = 0.inv()
        // isSet2 holds indices 32 to 61 at bit index minus 32. Only bits 0 to 29 are ever cleared,
        // so bits 30 and 31 stay set in every decode, and the completeness test after the loop
        // relies on that.
        var isSet2 = 0.inv()
        // The reader must be positioned at an object. beginObject, and endObject after the loop,
        // throw on anything else, such as an array or a bare null.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the next name in options, or -1 when the name is
            // not in the table. The branch then reads the value itself.
            when (reader.selectName(options)) {
                0 -> {
                    // _id has a non-null delegate and a throwing check, so an explicit JSON null
                    // for it fails the whole decode. An absent _id only leaves bit 0 set.
                    _id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("_id", "_id", reader)

                    // An AND with a single inverted bit clears bit 0 and leaves every other
                    // property's bit as it was, so the order in which names appear does not
                    // matter.
                    isSet = isSet and 0x01.inv() // 0x01
                }
                1 -> {
                    preCpId = nullableStringAdapter.fromJson(reader)

                    isSet = isSet and 0x02.inv() // 0x02
                }
                2 -> {
                    nextCpId = nullableStringAdapter.fromJson(reader)

                    isSet = isSet and 0x04.inv() // 0x04
                }
                3 -> {
                    // Integer properties go through Moshi's int delegate, which raises an error
                    // for non-integral or out-of-range numbers rather than truncating them.
                    chapterIndex = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("chapterIndex", "chapterIndex",
                                    reader)

                    isSet = isSet and 0x08.inv() // 0x08
                }
                4 -> {
                    chapterName = nullableStringAdapter.fromJson(reader)

                    isSet = isSet and 0x10.inv() // 0x10
                }
                5 -> {
                    cpNameInfo = nullableStringAdapter.fromJson(reader)

                    isSet = isSet and 0x20.inv() // 0x20
                }
                6 -> {
                    chapterCover = nullableStringAdapter.fromJson(reader)

                    isSet = isSet and 0x40.inv() // 0x40
                }
                7 -> {
                    // type is read through the boxed delegate with no null check. So "type": null
                    // clears bit 7 and passes null as an explicitly supplied value.
                    type = nullableIntAdapter.fromJson(reader)

                    isSet = isSet and 0x80.inv() // 0x80
                }
                8 -> {
                    // The list delegate decodes pages element by element. No check follows, so a
                    // null list or null elements are kept.
                    pages = nullableListOfNullableModelReaderPageAdapter.fromJson(reader)

                    isSet = isSet and 0x100.inv() // 0x100
                }
                9 -> {
                    // Boolean flags throw on JSON null. A missing flag just leaves its bit, here
                    // bit 9, set.
                    isLimit = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isLimit", "isLimit", reader)

                    isSet = isSet and 0x200.inv() // 0x200
                }
                10 -> {
                    isPay = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPay", "isPay", reader)

                    isSet = isSet and 0x400.inv() // 0x400
                }
                11 -> {
                    priceGoods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceGoods", "priceGoods", reader)

                    isSet = isSet and 0x800.inv() // 0x800
                }
                12 -> {
                    priceGiftGoods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceGiftGoods", "priceGiftGoods",
                                    reader)

                    isSet = isSet and 0x1000.inv() // 0x1000
                }
                13 -> {
                    costGoods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("costGoods", "costGoods", reader)

                    isSet = isSet and 0x2000.inv() // 0x2000
                }
                14 -> {
                    costGiftGoods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("costGiftGoods", "costGiftGoods",
                                    reader)

                    isSet = isSet and 0x4000.inv() // 0x4000
                }
                15 -> {
                    // The three single pay-package slots share one delegate but clear separate
                    // bits: 0x8000, 0x20000 and 0x40000.
                    goodsPkPay = nullableModelChapterPayPackageAdapter.fromJson(reader)

                    isSet = isSet and 0x8000.inv() // 0x8000
                }
                16 -> {
                    goodsPkPays = nullableListOfNullableModelChapterPayPackageAdapter.fromJson(reader)

                    isSet = isSet and 0x10000.inv() // 0x10000
                }
                17 -> {
                    eternalTicketPkPay = nullableModelChapterPayPackageAdapter.fromJson(reader)

                    isSet = isSet and 0x20000.inv() // 0x20000
                }
                18 -> {
                    borrowTicketPkPay = nullableModelChapterPayPackageAdapter.fromJson(reader)

                    isSet = isSet and 0x40000.inv() // 0x40000
                }
                19 -> {
                    isPaid = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPaid", "isPaid", reader)

                    isSet = isSet and 0x80000.inv() // 0x80000
                }
                20 -> {
                    // goodsType, premiumNum and the other non-null Ints clear their bits only
                    // after the null check passes, and a throw ends the decode anyway.
                    goodsType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("goodsType", "goodsType", reader)

                    isSet = isSet and 0x100000.inv() // 0x100000
                }
                21 -> {
                    premiumNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("premiumNum", "premiumNum", reader)

                    isSet = isSet and 0x200000.inv() // 0x200000
                }
                22 -> {
                    goods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("goods", "goods", reader)

                    isSet = isSet and 0x400000.inv() // 0x400000
                }
                23 -> {
                    giftGoods = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("giftGoods", "giftGoods", reader)

                    isSet = isSet and 0x800000.inv() // 0x800000
                }
                24 -> {
                    timeGoods = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("timeGoods", "timeGoods", reader)

                    // From bit 24 on, the inverted mask is written as a hex literal with toInt,
                    // because values above 0x7FFFFFFF do not fit a Kotlin Int literal.
                    // 0xFEFFFFFF.toInt() has every bit set except bit 24.
                    isSet = isSet and 0xFEFFFFFF.toInt() // 0x1000000
                }
                25 -> {
                    isPaying = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPaying", "isPaying", reader)

                    isSet = isSet and 0xFDFFFFFF.toInt() // 0x2000000
                }
                26 -> {
                    discountType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("discountType", "discountType", reader)

                    isSet = isSet and 0xFBFFFFFF.toInt() // 0x4000000
                }
                27 -> {
                    discountVal = floatAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("discountVal", "discountVal", reader)

                    isSet = isSet and 0xF7FFFFFF.toInt() // 0x8000000
                }
                28 -> {
                    freeType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("freeType", "freeType", reader)

                    isSet = isSet and 0xEFFFFFFF.toInt() // 0x10000000
                }
                29 -> {
                    isLike = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isLike", "isLike", reader)

                    isSet = isSet and 0xDFFFFFFF.toInt() // 0x20000000
                }
                30 -> {
                    hotCount = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hotCount", "hotCount", reader)

                    isSet = isSet and 0xBFFFFFFF.toInt() // 0x40000000
                }
                31 -> {
                    commentCount = nullableLongAdapter.fromJson(reader)

                    // 0x7FFFFFFF is already an Int and clears bit 31, the sign bit. isSet
                    // therefore reaches exactly 0 once all 32 of its properties have been read.
                    isSet = isSet and 0x7FFFFFFF // 0x80000000
                }
                32 -> {
                    autoPayFailedCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("autoPayFailedCount", "autoPayFailedCount",
                                    reader)

                    // Index 32 starts the second mask at bit 0. From here on, a property's bit is
                    // its index minus 32.
                    isSet2 = isSet2 and 0x01.inv() // 0x01
                }
                33 -> {
                    isEnd = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isEnd", "isEnd", reader)

                    isSet2 = isSet2 and 0x02.inv() // 0x02
                }
                34 -> {
                    related = nullableModelRelatedAdapter.fromJson(reader)

                    // related clears bit 2 of isSet2 even when its value is JSON null.
                    isSet2 = isSet2 and 0x04.inv() // 0x04
                }
                35 -> {
                    payType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("payType", "payType", reader)

                    isSet2 = isSet2 and 0x08.inv() // 0x08
                }
                36 -> {
                    limitInfo = nullableStringAdapter.fromJson(reader)

                    isSet2 = isSet2 and 0x10.inv() // 0x10
                }
                37 -> {
                    limitIcon = nullableStringAdapter.fromJson(reader)

                    isSet2 = isSet2 and 0x20.inv() // 0x20
                }
                38 -> {
                    payNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("payNum", "payNum", reader)

                    isSet2 = isSet2 and 0x40.inv() // 0x40
                }
                39 -> {
                    // cpContent is a nested object with no null check, so it clears bit 7 whether
                    // it is null or not.
                    cpContent = nullableModelChapterActiveAdapter.fromJson(reader)

                    isSet2 = isSet2 and 0x80.inv() // 0x80
                }
                40 -> {
                    isPlusCp = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPlusCp", "isPlusCp", reader)

                    isSet2 = isSet2 and 0x100.inv() // 0x100
                }
                41 -> {
                    isPremiumCp = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPremiumCp", "isPremiumCp", reader)

                    isSet2 = isSet2 and 0x200.inv() // 0x200
                }
                42 -> {
                    plusTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("plusTime", "plusTime", reader)

                    isSet2 = isSet2 and 0x400.inv() // 0x400
                }
                43 -> {
                    plusCpCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("plusCpCount", "plusCpCount", reader)

                    isSet2 = isSet2 and 0x800.inv() // 0x800
                }
                44 -> {
                    priceEternalTicketGoods = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceEternalTicketGoods",
                                    "priceEternalTicketGoods", reader)

                    isSet2 = isSet2 and 0x1000.inv() // 0x1000
                }
                45 -> {
                    priceBorrowTicketGoods = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priceBorrowTicketGoods",
                                    "priceBorrowTicketGoods", reader)

                    isSet2 = isSet2 and 0x2000.inv() // 0x2000
                }
                46 -> {
                    eternalTicketGoods = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eternalTicketGoods", "eternalTicketGoods",
                                    reader)

                    isSet2 = isSet2 and 0x4000.inv() // 0x4000
                }
                47 -> {
                    borrowTicketGoods = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("borrowTicketGoods", "borrowTicketGoods",
                                    reader)

                    isSet2 = isSet2 and 0x8000.inv() // 0x8000
                }
                48 -> {
                    moneySavingCard = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moneySavingCard", "moneySavingCard",
                                    reader)

                    isSet2 = isSet2 and 0x10000.inv() // 0x10000
                }
                49 -> {
                    store = nullableModelChapterStoreAdapter.fromJson(reader)

                    isSet2 = isSet2 and 0x20000.inv() // 0x20000
                }
                50 -> {
                    // cpIndex accepts any JSON number the double delegate reads. A null throws, as
                    // for the other primitive properties.
                    cpIndex = doubleAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("cpIndex", "cpIndex", reader)

                    isSet2 = isSet2 and 0x40000.inv() // 0x40000
                }
                51 -> {
                    giftGoodsTicket = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("giftGoodsTicket", "giftGoodsTicket",
                                    reader)

                    isSet2 = isSet2 and 0x80000.inv() // 0x80000
                }
                52 -> {
                    isPreview = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isPreview", "isPreview", reader)

                    isSet2 = isSet2 and 0x100000.inv() // 0x100000
                }
                53 -> {
                    waitFreeCpNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("waitFreeCpNum", "waitFreeCpNum",
                                    reader)

                    isSet2 = isSet2 and 0x200000.inv() // 0x200000
                }
                54 -> {
                    waitFreeBorrowTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("waitFreeBorrowTime", "waitFreeBorrowTime",
                                    reader)

                    isSet2 = isSet2 and 0x400000.inv() // 0x400000
                }
                55 -> {
                    waitFreeDiffTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("waitFreeDiffTime", "waitFreeDiffTime",
                                    reader)

                    isSet2 = isSet2 and 0x800000.inv() // 0x800000
                }
                56 -> {
                    waitFreeTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("waitFreeTime", "waitFreeTime",
                                    reader)

                    // isSet2 uses the same toInt literals for bits 24 to 29 as isSet does.
                    isSet2 = isSet2 and 0xFEFFFFFF.toInt() // 0x1000000
                }
                57 -> {
                    isNextCpWaitFree = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isNextCpWaitFree", "isNextCpWaitFree",
                                    reader)

                    isSet2 = isSet2 and 0xFDFFFFFF.toInt() // 0x2000000
                }
                58 -> {
                    isWaitFreeCp = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isWaitFreeCp", "isWaitFreeCp",
                                    reader)

                    isSet2 = isSet2 and 0xFBFFFFFF.toInt() // 0x4000000
                }
                59 -> {
                    isOriginalPreview = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isOriginalPreview", "isOriginalPreview",
                                    reader)

                    isSet2 = isSet2 and 0xF7FFFFFF.toInt() // 0x8000000
                }
                60 -> {
                    // adMode and dailyfree are nullable nested objects. Their bits are cleared
                    // even for an explicit null.
                    adMode = nullableModelAdModeAdapter.fromJson(reader)

                    isSet2 = isSet2 and 0xEFFFFFFF.toInt() // 0x10000000
                }
                61 -> {
                    dailyfree = nullableModelDailyFreeInfoAdapter.fromJson(reader)

                    // Bit 29 is the last bit cleared in isSet2. Bits 30 and 31 have no property
                    // and stay set, which is why a complete decode ends at 0xC0000000 rather than
                    // 0.
                    isSet2 = isSet2 and 0xDFFFFFFF.toInt() // 0x20000000
                }
                62 -> {
                    // msg may be null here. It has no mask bit because it goes straight into a
                    // property after construction.
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = true
                }

                // A JSON null for code throws here. An absent code leaves the holder null, and the
                // constructed object keeps its own value.
                63 -> code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped here. Unknown entries are ignored, including ones whose
                    // values are nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before construction, so the reader ends up just past this
        // object for whatever reads next.
        reader.endObject()

        // All 62 constructor properties present: call the primary constructor directly.
        return if (isSet == 0 && isSet2 == 0xC0000000.toInt()) {
            // Fast path, taken only when isSet is 0 and isSet2 is 0xC0000000. Every non-null
            // property was read through a throwing check, so each `as` cast succeeds. Nullable
            // properties pass through as read, including explicit nulls.
            ModelChapterDetail(
                    _id = _id as String,
                    preCpId = preCpId,
                    nextCpId = nextCpId,
                    chapterIndex = chapterIndex as Int,
                    chapterName = chapterName,
                    cpNameInfo = cpNameInfo,
                    chapterCover = chapterCover,
                    type = type,
                    pages = pages,
                    isLimit = isLimit as Boolean,
                    isPay = isPay as Boolean,
                    priceGoods = priceGoods as Float,
                    priceGiftGoods = priceGiftGoods as Float,
                    costGoods = costGoods as Float,
                    costGiftGoods = costGiftGoods as Float,
                    goodsPkPay = goodsPkPay,
                    goodsPkPays = goodsPkPays,
                    eternalTicketPkPay = eternalTicketPkPay,
                    borrowTicketPkPay = borrowTicketPkPay,
                    isPaid = isPaid as Boolean,
                    goodsType = goodsType as Int,
                    premiumNum = premiumNum as Int,
                    goods = goods as Float,
                    giftGoods = giftGoods as Float,
                    timeGoods = timeGoods as Long,
                    isPaying = isPaying as Boolean,
                    discountType = discountType as Int,
                    discountVal = discountVal as Float,
                    freeType = freeType as Int,
                    isLike = isLike as Boolean,
                    hotCount = hotCount as Long,
                    commentCount = commentCount,
                    autoPayFailedCount = autoPayFailedCount as Int,
                    isEnd = isEnd as Boolean,
                    related = related,
                    payType = payType as Int,
                    limitInfo = limitInfo,
                    limitIcon = limitIcon,
                    payNum = payNum as Int,
                    cpContent = cpContent,
                    isPlusCp = isPlusCp as Boolean,
                    isPremiumCp = isPremiumCp as Boolean,
                    plusTime = plusTime as Long,
                    plusCpCount = plusCpCount as Int,
                    priceEternalTicketGoods = priceEternalTicketGoods as Int,
                    priceBorrowTicketGoods = priceBorrowTicketGoods as Int,
                    eternalTicketGoods = eternalTicketGoods as Int,
                    borrowTicketGoods = borrowTicketGoods as Int,
                    moneySavingCard = moneySavingCard as Int,
                    store = store,
                    cpIndex = cpIndex as Double,
                    giftGoodsTicket = giftGoodsTicket as Int,
                    isPreview = isPreview as Boolean,
                    waitFreeCpNum = waitFreeCpNum as Int,
                    waitFreeBorrowTime = waitFreeBorrowTime as Long,
                    waitFreeDiffTime = waitFreeDiffTime as Long,
                    waitFreeTime = waitFreeTime as Long,
                    isNextCpWaitFree = isNextCpWaitFree as Boolean,
                    isWaitFreeCp = isWaitFreeCp as Boolean,
                    isOriginalPreview = isOriginalPreview as Boolean,
                    adMode = adMode,
                    dailyfree = dailyfree
            ).also {
                // Applies msg only when its name was present, so an absent msg keeps the value set
                // during construction.
                if (msgSet) {
                    it.msg = msg
                }
                // Keeps the constructed object's code when the input had none. The same two steps
                // run on both paths, so msg and code behave the same whichever constructor was
                // used.
                it.code = code ?: it.code
            }
        } else {
            // Some properties missing: use the synthetic defaults constructor with the bit masks.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ModelChapterDetail::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.javaObjectType, List::class.java,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                            Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                            ModelChapterPayPackage::class.java, List::class.java,
                            ModelChapterPayPackage::class.java, ModelChapterPayPackage::class.java,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                            Float::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Long::class.javaObjectType, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, ModelRelated::class.java,
                            Int::class.javaPrimitiveType, String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, ModelChapterActive::class.java,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, ModelChapterStore::class.java,
                            Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            ModelChapterDetail.ModelAdMode::class.java,
                            ModelChapterDetail.ModelDailyFreeInfo::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        // The lookup lists the 62 property types in constructor order, followed by
                        // the two Int masks and Moshi's marker class. It uses primitives for
                        // non-null Int, Long, Float, Double and Boolean, and boxed types only for
                        // type and commentCount. It must match the class exactly. Changing a
                        // property's type, nullability or position without updating this list
                        // makes getDeclaredConstructor throw NoSuchMethodException on the first
                        // decode that lacks a property.
                        this@ModelChapterDetailJsonAdapter.constructorRef = this
                    }
            // Arguments follow the lookup's order: the 62 holders, then isSet and isSet2, then
            // null for the marker. For a parameter with a default, a set bit makes Kotlin compute
            // the default in place of the passed value. Exceptions thrown inside the constructor
            // reach the caller wrapped in InvocationTargetException.
            localConstructor.newInstance(
                    _id,
                    preCpId,
                    nextCpId,
                    chapterIndex,
                    chapterName,
                    cpNameInfo,
                    chapterCover,
                    type,
                    pages,
                    isLimit,
                    isPay,
                    priceGoods,
                    priceGiftGoods,
                    costGoods,
                    costGiftGoods,
                    goodsPkPay,
                    goodsPkPays,
                    eternalTicketPkPay,
                    borrowTicketPkPay,
                    isPaid,
                    goodsType,
                    premiumNum,
                    goods,
                    giftGoods,
                    timeGoods,
                    isPaying,
                    discountType,
                    discountVal,
                    freeType,
                    isLike,
                    hotCount,
                    commentCount,
                    autoPayFailedCount,
                    isEnd,
                    related,
                    payType,
                    limitInfo,
                    limitIcon,
                    payNum,
                    cpContent,
                    isPlusCp,
                    isPremiumCp,
                    plusTime,
                    plusCpCount,
                    priceEternalTicketGoods,
                    priceBorrowTicketGoods,
                    eternalTicketGoods,
                    borrowTicketGoods,
                    moneySavingCard,
                    store,
                    cpIndex,
                    giftGoodsTicket,
                    isPreview,
                    waitFreeCpNum,
                    waitFreeBorrowTime,
                    waitFreeDiffTime,
                    waitFreeTime,
                    isNextCpWaitFree,
                    isWaitFreeCp,
                    isOriginalPreview,
                    adMode,
                    dailyfree,
                    isSet,
                    isSet2,
                    null
            ).also {
                // Same post-construction step as the fast path: msg is written only if it was
                // present.
                if (msgSet) {
                    it.msg = msg
                }
                // A null code holder keeps the value the object was built with.
                it.code = code ?: it.code
            }
        }
    }

    /**
     * Writes all 64 names in options order. Output from here therefore contains every constructor
     * property, and reading it back takes the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value: ModelChapterDetail?) {
        // A null value is rejected outright. Only a nullSafe wrapper lets JSON null be written in
        // its place.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each property is a name call followed by its delegate's toJson, which writes just the
        // value. For each name, the delegate is the same one fromJson uses, so the format is the
        // same in both directions.
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value._id)
        writer.name("preCpId")
        nullableStringAdapter.toJson(writer, value.preCpId)
        writer.name("nextCpId")
        nullableStringAdapter.toJson(writer, value.nextCpId)
        writer.name("chapterIndex")
        // Each helper writes the value with the given adapter, then the next property name.
        intAdapter.toJson(writer, value.chapterIndex)
        writer.name("chapterName")
        nullableStringAdapter.toJson(writer, value.chapterName)
        writer.name("cpNameInfo")
        nullableStringAdapter.toJson(writer, value.cpNameInfo)
        writer.name("chapterCover")
        nullableStringAdapter.toJson(writer, value.chapterCover)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value.type)
        writer.name("pages")
        nullableListOfNullableModelReaderPageAdapter.toJson(writer, value.pages)
        writer.name("isLimit")
        booleanAdapter.toJson(writer, value.isLimit)
        writer.name("isPay")
        booleanAdapter.toJson(writer, value.isPay)
        writer.name("priceGoods")
        // Float values are written as JSON numbers. Moshi's writer refuses NaN or infinite values
        // unless it is lenient.
        floatAdapter.toJson(writer, value.priceGoods)
        writer.name("priceGiftGoods")
        floatAdapter.toJson(writer, value.priceGiftGoods)
        writer.name("costGoods")
        floatAdapter.toJson(writer, value.costGoods)
        writer.name("costGiftGoods")
        floatAdapter.toJson(writer, value.costGiftGoods)
        writer.name("goodsPkPay")
        nullableModelChapterPayPackageAdapter.toJson(writer, value.goodsPkPay)
        writer.name("goodsPkPays")
        nullableListOfNullableModelChapterPayPackageAdapter.toJson(writer, value.goodsPkPays)
        writer.name("eternalTicketPkPay")
        nullableModelChapterPayPackageAdapter.toJson(writer, value.eternalTicketPkPay)
        writer.name("borrowTicketPkPay")
        nullableModelChapterPayPackageAdapter.toJson(writer, value.borrowTicketPkPay)
        writer.name("isPaid")
        booleanAdapter.toJson(writer, value.isPaid)
        writer.name("goodsType")
        intAdapter.toJson(writer, value.goodsType)
        writer.name("premiumNum")
        intAdapter.toJson(writer, value.premiumNum)
        writer.name("goods")
        floatAdapter.toJson(writer, value.goods)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value.giftGoods)
        writer.name("timeGoods")
        longAdapter.toJson(writer, value.timeGoods)
        writer.name("isPaying")
        booleanAdapter.toJson(writer, value.isPaying)
        writer.name("discountType")
        intAdapter.toJson(writer, value.discountType)
        writer.name("discountVal")
        floatAdapter.toJson(writer, value.discountVal)
        writer.name("freeType")
        intAdapter.toJson(writer, value.freeType)
        writer.name("isLike")
        booleanAdapter.toJson(writer, value.isLike)
        writer.name("hotCount")
        longAdapter.toJson(writer, value.hotCount)
        writer.name("commentCount")
        // commentCount is the one Long written through the boxed delegate, so a null count comes
        // out as JSON null.
        nullableLongAdapter.toJson(writer, value.commentCount)
        writer.name("autoPayFailedCount")
        intAdapter.toJson(writer, value.autoPayFailedCount)
        writer.name("isEnd")
        booleanAdapter.toJson(writer, value.isEnd)
        writer.name("related")
        nullableModelRelatedAdapter.toJson(writer, value.related)
        writer.name("payType")
        intAdapter.toJson(writer, value.payType)
        writer.name("limitInfo")
        nullableStringAdapter.toJson(writer, value.limitInfo)
        writer.name("limitIcon")
        nullableStringAdapter.toJson(writer, value.limitIcon)
        writer.name("payNum")
        intAdapter.toJson(writer, value.payNum)
        writer.name("cpContent")
        nullableModelChapterActiveAdapter.toJson(writer, value.cpContent)
        writer.name("isPlusCp")
        booleanAdapter.toJson(writer, value.isPlusCp)
        writer.name("isPremiumCp")
        booleanAdapter.toJson(writer, value.isPremiumCp)
        writer.name("plusTime")
        longAdapter.toJson(writer, value.plusTime)
        writer.name("plusCpCount")
        intAdapter.toJson(writer, value.plusCpCount)
        writer.name("priceEternalTicketGoods")
        intAdapter.toJson(writer, value.priceEternalTicketGoods)
        writer.name("priceBorrowTicketGoods")
        intAdapter.toJson(writer, value.priceBorrowTicketGoods)
        writer.name("eternalTicketGoods")
        intAdapter.toJson(writer, value.eternalTicketGoods)
        writer.name("borrowTicketGoods")
        intAdapter.toJson(writer, value.borrowTicketGoods)
        writer.name("moneySavingCard")
        intAdapter.toJson(writer, value.moneySavingCard)
        writer.name("store")
        nullableModelChapterStoreAdapter.toJson(writer, value.store)
        writer.name("cpIndex")
        // cpIndex goes through the double delegate, and Moshi's writer rejects NaN and infinities
        // here too unless lenient.
        doubleAdapter.toJson(writer, value.cpIndex)
        writer.name("giftGoodsTicket")
        intAdapter.toJson(writer, value.giftGoodsTicket)
        writer.name("isPreview")
        booleanAdapter.toJson(writer, value.isPreview)
        writer.name("waitFreeCpNum")
        intAdapter.toJson(writer, value.waitFreeCpNum)
        writer.name("waitFreeBorrowTime")
        longAdapter.toJson(writer, value.waitFreeBorrowTime)
        writer.name("waitFreeDiffTime")
        longAdapter.toJson(writer, value.waitFreeDiffTime)
        writer.name("waitFreeTime")
        longAdapter.toJson(writer, value.waitFreeTime)
        writer.name("isNextCpWaitFree")
        booleanAdapter.toJson(writer, value.isNextCpWaitFree)
        writer.name("isWaitFreeCp")
        booleanAdapter.toJson(writer, value.isWaitFreeCp)
        writer.name("isOriginalPreview")
        booleanAdapter.toJson(writer, value.isOriginalPreview)
        writer.name("adMode")
        nullableModelAdModeAdapter.toJson(writer, value.adMode)
        writer.name("dailyfree")
        nullableModelDailyFreeInfoAdapter.toJson(writer, value.dailyfree)
        // msg and code come last because they are not constructor properties. msg uses the
        // nullable String delegate and code the int delegate, the same pair fromJson reads them
        // with.
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        // Closes the object begun at the top. If any delegate throws before this point, the writer
        // is left mid-object.
        writer.endObject()
    }
}
