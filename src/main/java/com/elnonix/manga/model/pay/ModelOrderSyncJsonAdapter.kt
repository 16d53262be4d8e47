/*
 * Converts ModelOrderSync to and from JSON objects with Moshi, handing each field's value to a
 * child adapter built once in the constructor. fromJson accepts names in any order and records in
 * the bit mask mask0 which defaulted constructor parameters were present. It then calls the
 * primary constructor when all of them were present, or otherwise the defaults-aware constructor
 * with that mask. msg and code are not constructor parameters, so they are assigned on the built
 * object afterwards. toJson writes every field, msg and code included, in one fixed order.
 */
package com.elnonix.manga.model.pay

import com.elnonix.manga.libbase.model.ModelOrderInfoForPurchase
import com.elnonix.manga.libbase.payment.ModelDiscountGiftInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelOrderSyncJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelOrderSync>() {
    /**
     * Name table for selectName: a name's position here is the index fromJson switches on, so
     * reordering or inserting names requires renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("transactionId", "orderId", "goods", "giftGoods", "timeGoods", "newGoods", "newGiftGoods", "newTimeGoods", "type", "orderType", "giftList", "cardBagId", "userOrderInfo", "msg", "code")
    /**
     * Shared by every String field (transactionId, orderId, cardBagId, msg); the last argument
     * only labels the adapter in error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "transactionId")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "goods")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "timeGoods")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "type")
    /**
     * Built from a parameterized List type so that each element of giftList is read through the
     * ModelDiscountGiftInfo adapter.
     */
    private val listAdapter: JsonAdapter<List<ModelDiscountGiftInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ModelDiscountGiftInfo::class.java), emptySet(), "giftList")
    private val userOrderInfoAdapter: JsonAdapter<ModelOrderInfoForPurchase?> =
            moshi.adapter(ModelOrderInfoForPurchase::class.java, emptySet(), "userOrderInfo")

    @Volatile
    private var constructorRef: Constructor<ModelOrderSync>? = null

    override fun toString(): String = StringBuilder(36)
            .append("GeneratedJsonAdapter(").append("ModelOrderSync").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): ModelOrderSync {
        // Primitive fields start at zero placeholders. When a field is absent, its mask bit stays
        // set and the defaults-aware constructor substitutes the class default for the
        // placeholder.
        var goods: Float? = 0f
        var timeGoods: Long? = 0L
        var type: Int? = 0
        var newTimeGoods: Long? = timeGoods
        var orderType: Int? = type
        // All bits start set, and branch k clears bit k (value 1 shl k) for parameters 1 through
        // 12. Bit 0, transactionId, is never cleared because its branch does not touch the mask.
        var mask0 = -1
        var transactionId: String? = null
        var orderId: String? = null
        var giftGoods: Float? = goods
        var newGoods: Float? = giftGoods
        var newGiftGoods: Float? = newGoods
        var giftList: List<ModelDiscountGiftInfo>? = null
        var cardBagId: String? = null
        var userOrderInfo: ModelOrderInfoForPurchase? = null
        var msg: String? = null
        // Records whether msg appeared at all. An explicit JSON null still overwrites result.msg,
        // while an absent key leaves the object's own value.
        var msg_: Boolean = false
        var code: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // transactionId takes whatever the JSON holds, null included; an absent key also
                // leaves it null.
                0 -> transactionId = stringAdapter.fromJson(reader)

                // orderId may be null, but reading it, even as null, clears bit 1 so the JSON
                // value replaces the class default.
                1 -> {
                    orderId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                // Non-null numeric fields reject an explicit JSON null with an exception naming
                // the field and reader path; a present value clears the field's bit.
                2 -> {
                    goods = floatAdapter.fromJson(reader)
                    if (goods == null) {
                        throw Util.unexpectedNull("goods", "goods", reader)
                    } else {
                        mask0 = mask0 and 4.inv()
                    }
                }

                3 -> {
                    giftGoods = floatAdapter.fromJson(reader)
                    if (giftGoods == null) {
                        throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    } else {
                        mask0 = mask0 and 8.inv()
                    }
                }

                4 -> {
                    timeGoods = longAdapter.fromJson(reader)
                    if (timeGoods == null) {
                        throw Util.unexpectedNull("timeGoods", "timeGoods", reader)
                    } else {
                        mask0 = mask0 and 16.inv()
                    }
                }

                5 -> {
                    newGoods = floatAdapter.fromJson(reader)
                    if (newGoods == null) {
                        throw Util.unexpectedNull("newGoods", "newGoods", reader)
                    } else {
                        mask0 = mask0 and 32.inv()
                    }
                }

                6 -> {
                    newGiftGoods = floatAdapter.fromJson(reader)
                    if (newGiftGoods == null) {
                        throw Util.unexpectedNull("newGiftGoods", "newGiftGoods", reader)
                    } else {
                        mask0 = mask0 and 64.inv()
                    }
                }

                7 -> {
                    newTimeGoods = longAdapter.fromJson(reader)
                    if (newTimeGoods == null) {
                        throw Util.unexpectedNull("newTimeGoods", "newTimeGoods", reader)
                    } else {
                        mask0 = mask0 and 128.inv()
                    }
                }

                8 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    } else {
                        mask0 = mask0 and 256.inv()
                    }
                }

                9 -> {
                    orderType = intAdapter.fromJson(reader)
                    if (orderType == null) {
                        throw Util.unexpectedNull("orderType", "orderType", reader)
                    } else {
                        mask0 = mask0 and 512.inv()
                    }
                }

                10 -> {
                    giftList = listAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }

                11 -> {
                    cardBagId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }

                12 -> {
                    userOrderInfo = userOrderInfoAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }

                13 -> {
                    msg = stringAdapter.fromJson(reader)
                    msg_ = true
                }

                // code has no mask bit because it is not a constructor parameter. An explicit null
                // is rejected here, so code stays null only when the key is absent.
                14 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
            }
        }
        reader.endObject()
        val result: ModelOrderSync
        // -8191 is -1 with bits 1 through 12 cleared (2+4+...+4096 = 8190), meaning every
        // defaulted field was present. Example: if only cardBagId is missing, bit 2048 stays set,
        // mask0 is -6143, and the defaults branch runs.
        if (mask0 == -8191) {
            result = ModelOrderSync(
                    transactionId,
                    orderId,
                    goods!!,
                    giftGoods!!,
                    timeGoods!!,
                    newGoods!!,
                    newGiftGoods!!,
                    newTimeGoods!!,
                    type!!,
                    orderType!!,
                    giftList,
                    cardBagId,
                    userOrderInfo)
        } else {
            var localConstructor: Constructor<ModelOrderSync>?
            if (constructorRef == null) {
                // The parameter list is the thirteen fields in constructor order, then an Int for
                // the mask and the marker type. It must match ModelOrderSync's declaration or
                // getDeclaredConstructor throws NoSuchMethodException.
                constructorRef = ModelOrderSync::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Float::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, List::class.java, String::class.java,
                        ModelOrderInfoForPurchase::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
            }
            localConstructor = constructorRef
            // Passes mask0 so that each set bit makes the constructor use that parameter's
            // default, plus null for the marker argument.
            result = localConstructor!!.newInstance(
                    transactionId,
                    orderId,
                    goods,
                    giftGoods,
                    timeGoods,
                    newGoods,
                    newGiftGoods,
                    newTimeGoods,
                    type,
                    orderType,
                    giftList,
                    cardBagId,
                    userOrderInfo,
                    mask0,
                    null)
        }
        // msg is assigned after construction because it is not a constructor parameter.
        if (msg_) {
            result.msg = msg
        }
        // An absent code keeps whatever value the object already holds.
        result.code = code ?: result.code
        return result
    }

    /**
     * A null value_ throws instead of producing JSON null; otherwise all fifteen names are written
     * in a fixed order.
     */
    override fun toJson(writer: JsonWriter, value_: ModelOrderSync?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transactionId")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("orderId")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("goods")
        floatAdapter.toJson(writer, value_.goods)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value_.giftGoods)
        writer.name("timeGoods")
        longAdapter.toJson(writer, value_.timeGoods)
        writer.name("newGoods")
        floatAdapter.toJson(writer, value_.newGoods)
        writer.name("newGiftGoods")
        floatAdapter.toJson(writer, value_.newGiftGoods)
        writer.name("newTimeGoods")
        longAdapter.toJson(writer, value_.newTimeGoods)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("orderType")
        intAdapter.toJson(writer, value_.orderType)
        writer.name("giftList")
        listAdapter.toJson(writer, value_.giftList)
        writer.name("cardBagId")
        stringAdapter.toJson(writer, value_.cardBagId)
        writer.name("userOrderInfo")
        userOrderInfoAdapter.toJson(writer, value_.userOrderInfo)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
