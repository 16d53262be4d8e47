/*
 * Moshi adapter between JSON and ModelPremiumTrial, covering the two constructor properties and
 * the ten card fields inherited from ModelCard. fromJson first collects every known key into
 * locals, then builds the object and copies the inherited fields onto it. For any absent key the
 * object keeps the value it already holds. mask0 chooses the constructor: the plain one when
 * accountGoods was read, otherwise Kotlin's default-argument constructor, found by reflection once
 * and cached. toJson writes all twelve keys in one fixed order.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import java.lang.reflect.Constructor

public class ModelPremiumTrialJsonAdapter(moshi: com.squareup.moshi.Moshi) :
        com.squareup.moshi.JsonAdapter<com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial>() {
    /**
     * Indices 0 and 1 are the constructor parameters and 2 to 11 are the inherited ModelCard
     * fields; the when branches in fromJson depend on this exact order.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
            com.squareup.moshi.JsonReader.Options.of("accountGoods", "rights", "cardBagId",
            "goodsId", "spuId", "usageTime", "gainTime", "expireTimestamp", "sourceType", "goodsTitle",
            "description", "accountType")

    private val integerAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int?> = moshi.adapter(java.lang.Integer::class.java,
            emptySet(), "accountGoods")

    private val benefitsAdapter: com.squareup.moshi.JsonAdapter<com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits?> =
            moshi.adapter(com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits::class.java,
            emptySet(), "rights")

    /**
     * A value read through this adapter that comes back null is turned into an unexpectedNull
     * exception by the when branches. spuId uses nullableStringAdapter instead because a null is
     * kept for it.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String> =
            moshi.adapter(kotlin.String::class.java, emptySet(), "cardBagId")

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
            moshi.adapter(kotlin.String::class.java, emptySet(), "spuId")

    /**
     * Also non-null: usageTime, gainTime and expireTimestamp throw on null through it, and
     * intAdapter does the same for sourceType and accountType.
     */
    private val longAdapter: com.squareup.moshi.JsonAdapter<kotlin.Long> = moshi.adapter(kotlin.Long::class.java,
            emptySet(), "usageTime")

    private val intAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int> = moshi.adapter(kotlin.Int::class.java,
            emptySet(), "sourceType")

    @Volatile
    private var cachedConstructor: Constructor<com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial>? = null

    public override fun fromJson(reader: com.squareup.moshi.JsonReader):
            com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial? {
        reader.beginObject()
        var accountGoods: kotlin.Int? = null
        var rights: com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits? = null
        var cardBagId: kotlin.String? = null
        var goodsId: kotlin.String? = null
        var spuId: kotlin.String? = null
        // A separate flag is needed because null is a valid spuId: it tells an explicit JSON null,
        // which must overwrite, apart from an absent key, which must not.
        var spuIdSet: kotlin.Boolean = false
        var usageTime: kotlin.Long? = null
        var gainTime: kotlin.Long? = null
        var expireTimestamp: kotlin.Long? = null
        var sourceType: kotlin.Int? = null
        var goodsTitle: kotlin.String? = null
        var description: kotlin.String? = null
        var accountType: kotlin.Int? = null
        // Bit 0 is cleared once accountGoods was read; while it is set, the default-argument constructor supplies it.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accountGoods = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> rights = benefitsAdapter.fromJson(reader)
                // This is a required card field: present but null throws, while an absent key is
                // allowed and is handled after the loop.
                2 -> cardBagId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("cardBagId", "cardBagId", reader)
                3 -> goodsId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("goodsId",
                        "goodsId", reader)
                4 -> {
                    spuId = nullableStringAdapter.fromJson(reader)
                    spuIdSet = true
                }
                5 -> usageTime = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("usageTime", "usageTime", reader)
                6 -> gainTime = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("gainTime",
                        "gainTime", reader)
                7 -> expireTimestamp = longAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("expireTimestamp",
                        "expireTimestamp", reader)
                8 -> sourceType = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("sourceType", "sourceType",
                        reader)
                9 -> goodsTitle = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("goodsTitle",
                        "goodsTitle", reader)
                10 -> description = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("description",
                        "description", reader)
                11 -> accountType = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("accountType",
                        "accountType", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // reply do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning accountGoods was present. For example,
        // {"accountGoods":null} takes this branch and keeps null. {} leaves mask0 at -1 and takes
        // the reflective branch, where the constructor's default of 0 is used.
        if (mask0 == 0xfffffffe.toInt()) {
            @Suppress("UNCHECKED_CAST")
            val result = ModelPremiumTrial(
                    accountGoods = accountGoods,
                    rights = rights
            )
            // The elvis keeps the value the new object already holds for any key that was absent,
            // since only a present key can leave a non-null local here.
            result.cardBagId = cardBagId ?: result.cardBagId
            result.goodsId = goodsId ?: result.goodsId
            if (spuIdSet) result.spuId = spuId
            result.usageTime = usageTime ?: result.usageTime
            result.gainTime = gainTime ?: result.gainTime
            result.expireTimestamp = expireTimestamp ?: result.expireTimestamp
            result.sourceType = sourceType ?: result.sourceType
            result.goodsTitle = goodsTitle ?: result.goodsTitle
            result.description = description ?: result.description
            result.accountType = accountType ?: result.accountType
            return result
        } else {
            // The synthetic constructor takes the two parameters, an int mask telling which ones
            // to default, and a marker argument that is passed as null.
            val localConstructor: Constructor<com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial> =
                    this.cachedConstructor ?: com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial::class.java
                    .getDeclaredConstructor(java.lang.Integer::class.java,
                    com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits::class.java,
                    kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { cachedConstructor = it }
            // With mask0 = -1 every bit is set, but only bit 0 belongs to a parameter that has a
            // default, so only accountGoods falls back to 0 while rights is passed as read.
            return localConstructor.newInstance(accountGoods, rights, mask0, null)
                    .apply {
                this.cardBagId = cardBagId ?: this.cardBagId
                this.goodsId = goodsId ?: this.goodsId
                if (spuIdSet) this.spuId = spuId
                this.usageTime = usageTime ?: this.usageTime
                this.gainTime = gainTime ?: this.gainTime
                this.expireTimestamp = expireTimestamp ?: this.expireTimestamp
                this.sourceType = sourceType ?: this.sourceType
                this.goodsTitle = goodsTitle ?: this.goodsTitle
                this.description = description ?: this.description
                this.accountType = accountType ?: this.accountType
            }
        }
    }

    public override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrial?) {
        // A null value goes to ErrorLogger, and the method returns without writing anything.
        if (value_ == null) {
            unnamed.ErrorLogger.onNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("accountGoods")
        integerAdapter.toJson(writer, value_.accountGoods)
        writer.name("rights")
        benefitsAdapter.toJson(writer, value_.rights)
        writer.name("cardBagId")
        stringAdapter.toJson(writer, value_.cardBagId)
        writer.name("goodsId")
        stringAdapter.toJson(writer, value_.goodsId)
        writer.name("spuId")
        nullableStringAdapter.toJson(writer, value_.spuId)
        writer.name("usageTime")
        // From here to goodsTitle, each key is passed as the last argument of a ReaderUtils helper
        // instead of in a separate name call, and each helper call names the field after the value
        // it is given.
        unnamed.ReaderUtils.writeLongNamed(value_.usageTime, longAdapter, writer, "gainTime")
        unnamed.ReaderUtils.writeLongNamed(value_.gainTime, longAdapter, writer, "expireTimestamp")
        unnamed.ReaderUtils.writeLongNamed(value_.expireTimestamp, longAdapter, writer, "sourceType")
        unnamed.ReaderUtils.writeIntNamed(value_.sourceType, intAdapter, writer, "goodsTitle")
        stringAdapter.toJson(writer, value_.goodsTitle)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("accountType")
        unnamed.ViewUtils.writeIntAndEnd(value_.accountType, intAdapter, writer)
    }

    public override fun toString(): kotlin.String {
        // 39 is the length of the label text passed with it.
        return unnamed.ReaderUtils.buildWithCapacity(39, "GeneratedJsonAdapter(ModelPremiumTrial)")
    }
}
