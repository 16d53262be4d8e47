/*
 * Converts ModelGemsRecharge to and from a JSON object with eight keys. fromJson reads each known
 * key through its own delegate adapter and rejects JSON null for non-null properties. It also
 * clears a bit in mask0 for every property that has a default. When the object ends, a fully
 * cleared mask leads to the regular constructor; otherwise the cached reflective defaults
 * constructor receives the mask. toJson writes all eight keys in declaration order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import com.elnonix.manga.libbase.model.ModelCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelProduct
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.ErrorLogger

class ModelGemsRechargeJsonAdapter(moshi: Moshi) : JsonAdapter<ModelGemsRecharge>() {
    /**
     * selectName returns an index into this list. That index matches the constructor parameter
     * order and the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "rechargeList", "num", "originalNum", "myCoins", "inclusiveScheme", "discountgift",
            "installTime", "dailySignGoods"
        )

    private val rechargeListAdapter: JsonAdapter<List<ModelProduct>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelProduct::class.java),
            emptySet(), "rechargeList")

    private val numAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "num")

    /**
     * This adapter uses the boxed Int type because originalNum is nullable, unlike num, which uses
     * the primitive type.
     */
    private val originalNumAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "originalNum")

    private val myCoinsAdapter: JsonAdapter<ModelCoin> =
        moshi.adapter(ModelCoin::class.java, emptySet(), "myCoins")

    private val inclusiveSchemeAdapter: JsonAdapter<ModelInclusiveScheme> =
        moshi.adapter(ModelInclusiveScheme::class.java, emptySet(), "inclusiveScheme")

    private val discountgiftAdapter: JsonAdapter<ModelMainPopup> =
        moshi.adapter<ModelMainPopup>(ModelMainPopup::class.java, emptySet(), "discountgift")

    private val installTimeAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "installTime")

    private val dailySignGoodsAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "dailySignGoods")

    /**
     * The defaults constructor is looked up by reflection the first time it is needed and then
     * kept here. Concurrent first calls may each look it up, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<ModelGemsRecharge>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(ModelGemsRecharge)") }

    override fun fromJson(reader: JsonReader): ModelGemsRecharge {
        var rechargeList: List<ModelProduct>? = null
        var num: Int = 0
        // Bit i stands for constructor parameter i. Only the five parameters with defaults (1, 2,
        // 5, 6 and 7) ever get cleared.
        var mask0 = -1
        var originalNum: Int? = 0
        var myCoins: ModelCoin? = null
        var inclusiveScheme: ModelInclusiveScheme? = null
        var discountgift: ModelMainPopup? = null
        var installTime: Long = 0L
        var dailySignGoods: Float = 0f
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // rechargeList has no default, so it has no mask bit. If the key is absent,
                    // missingProperty reports it after the loop.
                    rechargeList = rechargeListAdapter.fromJson(reader) ?: throw unexpectedNull("rechargeList", "rechargeList", reader)
                }
                1 -> {
                    num = numAdapter.fromJson(reader) ?: throw unexpectedNull("num", "num", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    // An explicit JSON null is kept and clears bit 2, so it overrides the default
                    // of 0. Only an absent key yields 0.
                    originalNum = originalNumAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    myCoins = myCoinsAdapter.fromJson(reader) ?: throw unexpectedNull("myCoins", "myCoins", reader)
                }
                4 -> {
                    // inclusiveScheme is nullable with no default, so an absent key simply leaves
                    // null and no bit is tracked.
                    inclusiveScheme = inclusiveSchemeAdapter.fromJson(reader)
                }
                5 -> {
                    discountgift = discountgiftAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    installTime = installTimeAdapter.fromJson(reader) ?: throw unexpectedNull("installTime", "installTime", reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    dailySignGoods = dailySignGoodsAdapter.fromJson(reader) ?: throw unexpectedNull("dailySignGoods", "dailySignGoods", reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF19 is all bits except 0x02, 0x04, 0x20, 0x40 and 0x80, so it means every
        // defaulted key was present. Bits 0, 3 and 4 stay set in every case.
        if (mask0 == 0xFFFFFF19.toInt()) {
            return ModelGemsRecharge(
                rechargeList = rechargeList ?: throw missingProperty("rechargeList", "rechargeList", reader),
                num = num,
                originalNum = originalNum,
                myCoins = myCoins ?: throw missingProperty("myCoins", "myCoins", reader),
                inclusiveScheme = inclusiveScheme,
                discountgift = discountgift,
                installTime = installTime,
                dailySignGoods = dailySignGoods
            )
        } else {
            // Some properties were absent: let the defaults constructor fill them in from the mask
            val localConstructor: Constructor<ModelGemsRecharge> = constructorRef ?: ModelGemsRecharge::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Int::class.javaObjectType, ModelCoin::class.java, ModelInclusiveScheme::class.java, ModelMainPopup::class.java, Long::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { constructorRef = it }
            // Example: JSON without installTime leaves bit 6 set, so mask0 is 0xFFFFFF59. The
            // constructor then substitutes installTime's default in place of the local 0L.
            return localConstructor.newInstance(rechargeList ?: throw missingProperty("rechargeList", "rechargeList", reader), num, originalNum, myCoins ?: throw missingProperty("myCoins", "myCoins", reader), inclusiveScheme, discountgift, installTime, dailySignGoods, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelGemsRecharge?) {
        // A null value is only reported to ErrorLogger: nothing is written and no exception is
        // thrown.
        if (value_ == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("rechargeList")
        rechargeListAdapter.toJson(writer, value_.rechargeList)
        writer.name("num")
        numAdapter.toJson(writer, value_.num)
        writer.name("originalNum")
        originalNumAdapter.toJson(writer, value_.originalNum)
        writer.name("myCoins")
        myCoinsAdapter.toJson(writer, value_.myCoins)
        writer.name("inclusiveScheme")
        inclusiveSchemeAdapter.toJson(writer, value_.inclusiveScheme)
        writer.name("discountgift")
        discountgiftAdapter.toJson(writer, value_.discountgift)
        writer.name("installTime")
        installTimeAdapter.toJson(writer, value_.installTime)
        writer.name("dailySignGoods")
        // Boxes the primitive float before passing it to the delegate adapter.
        java.lang.Float.valueOf(value_.dailySignGoods).let { next -> dailySignGoodsAdapter.toJson(writer, next) }
        writer.endObject()
    }
}
