/*
 * Converts ModelPremiumSync to and from JSON. It handles the seven constructor keys plus msg and
 * code, which are set on the built object afterwards. fromJson records in mask1 which constructor
 * parameters were read and in mask0 whether msg was seen. When all seven were read it calls the
 * constructor directly; otherwise it calls the reflected default-argument constructor cached in
 * constructorRef, so missing keys get the class defaults. toJson writes all nine keys in options
 * order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.elnonix.manga.libbase.model.ModelOrderInfoForPurchase
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter for [ModelPremiumSync].
 */
class ModelPremiumSyncJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumSync>() {

    /**
     * Each name's index is what selectName returns, and for the seven constructor keys it also
     * equals the mask1 bit that the branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "timeGoods",
        "plusIdentity",
        "premiumNum",
        "giftBag",
        "subStatus",
        "userOrderInfo",
        "msg",
        "code"
    )

    /**
     * This Int adapter is reused for type, plusIdentity, premiumNum, subStatus and code, and each
     * branch turns a null result into an error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "type"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(),
        "timeGoods"
    )

    private val giftBagAdapter: JsonAdapter<List<ModelPremiumGift>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                ModelPremiumGift::class.java
            ), emptySet(),
            "giftBag"
        )

    private val userOrderInfoAdapter: JsonAdapter<ModelOrderInfoForPurchase?> =
        moshi.adapter(
            ModelOrderInfoForPurchase::class.java, emptySet(),
            "userOrderInfo"
        )

    private val msgAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "msg"
    )

    @Volatile
    private var constructorRef: Constructor<ModelPremiumSync>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumSync {
        // These are placeholder locals. If a key is missing, its mask1 bit stays set and the
        // constructor default replaces the local, so a missing subStatus yields 4 rather than 0.
        var type: Int? = 0
        var timeGoods: Long? = 0
        var plusIdentity: Int? = 0
        var premiumNum: Int? = 0
        var giftBag: List<ModelPremiumGift>? = null
        var subStatus: Int? = 0
        var userOrderInfo: ModelOrderInfoForPurchase? = null
        var msg: String? = null
        var code: Int? = null
        // mask0 serves only as a seen-msg flag, while mask1 starts with all bits set and has bit n
        // cleared when constructor parameter n is read.
        var mask0 = 0
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "type", "type",
                            reader
                        )
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                1 -> {
                    timeGoods = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "timeGoods",
                            "timeGoods",
                            reader
                        )
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                2 -> {
                    plusIdentity = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "plusIdentity",
                            "plusIdentity", reader
                        )
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                3 -> {
                    premiumNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "premiumNum", "premiumNum",
                            reader
                        )
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                4 -> {
                    giftBag = giftBagAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }

                5 -> {
                    subStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "subStatus",
                            "subStatus", reader
                        )
                    mask1 = mask1 and 0xffffffdf.toInt()
                }

                6 -> {
                    userOrderInfo = userOrderInfoAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }

                7 -> {
                    msg = msgAdapter.fromJson(reader)
                    // Set even when msg is JSON null, so an explicit null overwrites msg while a
                    // missing key keeps the object's value.
                    mask0 = mask0 or (1 shl 0)
                }

                8 -> {
                    // A null code throws, while an absent code stays null so the apply block keeps
                    // the existing value.
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "code", "code",
                            reader
                        )
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has bits 0 to 6 clear, so the direct call happens only when all seven
        // constructor keys appeared, and each !! unwraps a value from a non-null read. For
        // example, {"type":1,"subStatus":2} gives mask1 = 0xffffffde and goes reflective, so
        // timeGoods, plusIdentity, premiumNum, giftBag and userOrderInfo take their defaults.
        return if (mask1 == 0xffffff80.toInt()) {
            ModelPremiumSync(
                type = type!!,
                timeGoods = timeGoods!!,
                plusIdentity = plusIdentity!!,
                premiumNum = premiumNum!!,
                giftBag = giftBag,
                subStatus = subStatus!!,
                userOrderInfo = userOrderInfo
            )
        } else {
            // The types must match the synthetic constructor: the seven parameters in order, then
            // the int mask and the DefaultConstructorMarker slot; reflection unboxes the boxed
            // locals.
            val constructorRef = constructorRef
                ?: ModelPremiumSync::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    ModelOrderInfoForPurchase::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            constructorRef.newInstance(
                type,
                timeGoods,
                plusIdentity,
                premiumNum,
                giftBag,
                subStatus,
                userOrderInfo,
                mask1,
                null
            )
        }.apply {
            // The msg flag is checked instead of msg itself so that an explicit JSON null is still
            // applied.
            if (mask0 != 0) {
                this.msg = msg
            }
            this.code = code ?: this.code
        }
    }

    /**
     * Also writes msg and code, so the output carries them even though no constructor takes them.
     */
    override fun toJson(writer: JsonWriter, value_: ModelPremiumSync?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("timeGoods")
        longAdapter.toJson(writer, value_.timeGoods)
        writer.name("plusIdentity")
        intAdapter.toJson(writer, value_.plusIdentity)
        writer.name("premiumNum")
        intAdapter.toJson(writer, value_.premiumNum)
        writer.name("giftBag")
        giftBagAdapter.toJson(writer, value_.giftBag)
        writer.name("subStatus")
        intAdapter.toJson(writer, value_.subStatus)
        writer.name("userOrderInfo")
        userOrderInfoAdapter.toJson(writer, value_.userOrderInfo)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelPremiumSync)"
    }
}
