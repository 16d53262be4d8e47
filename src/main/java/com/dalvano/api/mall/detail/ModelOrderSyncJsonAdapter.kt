/*
 * Reads and writes ModelOrderSync as JSON through Moshi, one field at a time. fromJson matches
 * each key to its index in options and reads it with the adapter for its type into a local that
 * starts at the constructor default. It then builds the object and sets msg and code on it. toJson
 * writes every field, msg and code included, in the same order as options. The index numbers in
 * fromJson and the order of names in options must stay in step, so adding a key means changing
 * both.
 */
package com.dalvano.api.mall.detail

import com.squareup.moshi.internal.Util
import com.elnonix.manga.libbase.model.ModelOrderInfoForPurchase
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ModelOrderSyncJsonAdapter(moshi: Moshi) : JsonAdapter<ModelOrderSync>() {
    /**
     * Keys outside this list get index -1 and are skipped. msg and code are listed so they can be
     * set after construction.
     */
    val options: JsonReader.Options = JsonReader.Options.of("transactionId", "orderId",
            "goods", "giftGoods", "newGoods", "orderType", "name", "cardBagId", "goodsNum",
            "effectiveTime", "cover", "info", "userOrderInfo", "msg", "code")

    /**
     * The same nullable String adapter serves all six string keys, msg included.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "transactionId")

    val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "goods")

    /**
     * Non-null Float adapter for newGoods, so an explicit null there makes fromJson throw.
     */
    val floatPrimitiveAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
            emptySet(), "newGoods")

    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "orderType")

    val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "effectiveTime")

    val resultInfoAdapter: JsonAdapter<ModelExchangeResultInfo?> =
            moshi.adapter(ModelExchangeResultInfo::class.java, emptySet(), "info")

    val purchaseAdapter: JsonAdapter<ModelOrderInfoForPurchase?> =
            moshi.adapter(ModelOrderInfoForPurchase::class.java, emptySet(), "userOrderInfo")

    /**
     * Non-null Int adapter for code, so an explicit null code also throws.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): ModelOrderSync {
        var transactionId: String? = null
        var orderId: String? = null
        // These defaults repeat the constructor's, so a missing key gives the same value as
        // leaving out the argument. An explicit null still overwrites them: "goods":null yields
        // goods null, while no goods key yields 0f.
        var goods: Float? = 0f
        var giftGoods: Float? = 0f
        var newGoods: Float = 0f
        var orderType: Int? = 1
        var name: String? = ""
        var cardBagId: String? = null
        var goodsNum: Int? = 1
        var effectiveTime: Long? = 0L
        var cover: String? = ""
        var info: ModelExchangeResultInfo? = null
        var userOrderInfo: ModelOrderInfoForPurchase? = null
        var msg: String? = null
        // msgSet tells an absent msg from an explicit null. The parsed value, null or not, is
        // copied over only when the key was present.
        var msgSet = false
        var code: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value must be skipped, otherwise the next selectName
                    // would land on a value instead of a name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> transactionId = stringAdapter.fromJson(reader)
                1 -> orderId = stringAdapter.fromJson(reader)
                2 -> goods = floatAdapter.fromJson(reader)
                3 -> giftGoods = floatAdapter.fromJson(reader)
                // A present newGoods must not be null, and null throws a JsonDataException naming
                // newGoods. An absent key keeps 0f.
                4 -> newGoods = floatPrimitiveAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "newGoods", "newGoods", reader)
                5 -> orderType = integerAdapter.fromJson(reader)
                6 -> name = stringAdapter.fromJson(reader)
                7 -> cardBagId = stringAdapter.fromJson(reader)
                8 -> goodsNum = integerAdapter.fromJson(reader)
                9 -> effectiveTime = longAdapter.fromJson(reader)
                10 -> cover = stringAdapter.fromJson(reader)
                11 -> info = resultInfoAdapter.fromJson(reader)
                12 -> userOrderInfo = purchaseAdapter.fromJson(reader)
                13 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                14 -> code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        return ModelOrderSync(
            transactionId = transactionId,
            orderId = orderId,
            goods = goods,
            giftGoods = giftGoods,
            newGoods = newGoods,
            orderType = orderType,
            name = name,
            cardBagId = cardBagId,
            goodsNum = goodsNum,
            effectiveTime = effectiveTime,
            cover = cover,
            info = info,
            userOrderInfo = userOrderInfo
        ).apply {
            // An absent msg keeps the object's own value, and an absent code leaves this.code as
            // built because the local stays null.
            this.msg = if (msgSet) msg else this.msg
            this.code = code ?: this.code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelOrderSync?) {
        // Null values are refused, so callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("transactionId")
        stringAdapter.toJson(writer, value.transactionId)
        writer.name("orderId")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("goods")
        floatAdapter.toJson(writer, value.goods)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value.giftGoods)
        writer.name("newGoods")
        floatPrimitiveAdapter.toJson(writer, value.newGoods)
        writer.name("orderType")
        integerAdapter.toJson(writer, value.orderType)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cardBagId")
        stringAdapter.toJson(writer, value.cardBagId)
        writer.name("goodsNum")
        integerAdapter.toJson(writer, value.goodsNum)
        writer.name("effectiveTime")
        longAdapter.toJson(writer, value.effectiveTime)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("info")
        resultInfoAdapter.toJson(writer, value.info)
        writer.name("userOrderInfo")
        purchaseAdapter.toJson(writer, value.userOrderInfo)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelOrderSync)"
    }
}
