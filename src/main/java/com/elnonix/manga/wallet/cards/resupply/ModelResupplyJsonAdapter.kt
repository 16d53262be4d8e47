/*
 * Moshi adapter for ModelResupply, whose constructor takes only supplyCard; the other ten keys map
 * to mutable properties assigned after construction. fromJson reads every recognised key into a
 * local, skips unknown keys, builds the object, then overwrites each property whose key appeared
 * and leaves the rest at the object's initial values. Apart from spuId, a key present with JSON
 * null fails the parse, and a missing supplyCard fails it too. toJson goes through the eleven
 * properties in options order, the detail through its own adapter.
 */
package com.elnonix.manga.wallet.cards.resupply

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

public class ModelResupplyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelResupply>() {
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ModelResupply").append(')') }

    /**
     * The position of each name is the case number matched below, from supplyCard at 0 to
     * accountType at 10.
     */
    private val options: StringOptions = StringOptions.of("supplyCard", "cardBagId",
            "goodsId", "spuId", "usageTime", "gainTime", "expireTimestamp", "sourceType",
            "goodsTitle", "description", "accountType")

    /**
     * The nested supplyCard object goes through whatever adapter Moshi resolves for
     * ModelResupplyDetail.
     */
    private val modelResupplyDetailAdapter: JsonAdapter<ModelResupplyDetail> =
            moshi.adapter(ModelResupplyDetail::class.java, emptySet(), "supplyCard")

    /**
     * Shared by cardBagId, goodsId, goodsTitle and description; only spuId uses
     * nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cardBagId")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "spuId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "usageTime")

    /**
     * Shared by sourceType and accountType, as longAdapter is by usageTime, gainTime and
     * expireTimestamp.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "sourceType")

    public override fun fromJson(cd: JsonReader2): ModelResupply {
        var result: ModelResupply? = null
        var resultLocal: ModelResupply? = null

        var result0: ModelResupplyDetail? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        // spuId may legitimately be null, so a null local cannot tell absent from present-null;
        // this flag records presence instead.
        var isAbsent3: Boolean = true
        var result4: Long? = null
        var result5: Long? = null
        var result6: Long? = null
        var result7: Int? = null
        var result8: String? = null
        var result9: String? = null
        var result10: Int? = null

        // loop until reaching the end of the json object
        cd.beginObject()
        // selectName matches against the prebuilt options, returning -1 for any key not listed.
        while (cd.hasNext()) {
            when (cd.selectName(options)) {
                -1 -> {
                    cd.skipName()
                    cd.skipValue()
                }

                // The ?: throw rejects a present null, e.g. "supplyCard": null fails here instead
                // of reaching the missingProperty check.
                0 -> {
                    // tag of 'supplyCard' field
                    result0 = modelResupplyDetailAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("supplyCard",
                            "supplyCard", cd)
                }

                1 -> {
                    // tag of 'cardBagId' field
                    result1 = stringAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("cardBagId",
                            "cardBagId", cd)
                }

                2 -> {
                    // tag of 'goodsId' field
                    result2 = stringAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("goodsId",
                            "goodsId", cd)
                }

                3 -> {
                    // tag of 'spuId' field
                    result3 = nullableStringAdapter.fromJson(cd)
                    isAbsent3 = false
                }

                4 -> {
                    // tag of 'usageTime' field
                    result4 = longAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("usageTime",
                            "usageTime", cd)
                }

                5 -> {
                    // tag of 'gainTime' field
                    result5 = longAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("gainTime",
                            "gainTime", cd)
                }

                6 -> {
                    // tag of 'expireTimestamp' field
                    result6 = longAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("expireTimestamp",
                            "expireTimestamp", cd)
                }

                7 -> {
                    // tag of 'sourceType' field
                    result7 = intAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("sourceType",
                            "sourceType", cd)
                }

                8 -> {
                    // tag of 'goodsTitle' field
                    result8 = stringAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("goodsTitle",
                            "goodsTitle", cd)
                }

                9 -> {
                    // tag of 'description' field
                    result9 = stringAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("description",
                            "description", cd)
                }

                // accountType follows the same non-null rule as sourceType.
                10 -> {
                    result10 = intAdapter.fromJson(cd) ?: throw JsonDataExceptions.unexpectedNull("accountType",
                            "accountType", cd)
                }
            }
        }

        // The closing brace is consumed before construction, so the whole object is read even if
        // missingProperty then throws.
        cd.endObject()
        // supplyCard is the only key the object cannot be built without; its absence throws
        // missingProperty even if every other key was read.
        resultLocal = ModelResupply(
                supplyCard = result0 ?: throw JsonDataExceptions.missingProperty("supplyCard", "supplyCard", cd))
        // A null local means the key was absent, so the Elvis keeps whatever the freshly built
        // object already holds.
        resultLocal.cardBagId = result1 ?: resultLocal.cardBagId
        resultLocal.goodsId = result2 ?: resultLocal.goodsId
        // Assigned whenever the key appeared, so an explicit null for spuId replaces the initial
        // value.
        if (!isAbsent3) {
            resultLocal.spuId = result3
        }
        resultLocal.usageTime = result4 ?: resultLocal.usageTime
        resultLocal.gainTime = result5 ?: resultLocal.gainTime
        resultLocal.expireTimestamp = result6 ?: resultLocal.expireTimestamp
        resultLocal.sourceType = result7 ?: resultLocal.sourceType
        resultLocal.goodsTitle = result8 ?: resultLocal.goodsTitle
        resultLocal.description = result9 ?: resultLocal.description
        resultLocal.accountType = result10 ?: resultLocal.accountType
        result = resultLocal
        return result
    }

    public override fun toJson(qd: JsonWriter, resupply: ModelResupply?) {
        // A null argument throws IllegalArgumentException rather than writing JSON null.
        requireNotNull(resupply) { "value_ was null! Wrap in .nullSafe() to write nullable values." }

        qd.beginObject()

        qd.name("supplyCard")
        // Written as a nested object, not flattened into this one.
        modelResupplyDetailAdapter.toJson(qd, resupply.supplyCard)

        qd.name("cardBagId")
        stringAdapter.toJson(qd, resupply.cardBagId)

        qd.name("goodsId")
        stringAdapter.toJson(qd, resupply.goodsId)

        qd.name("spuId")
        nullableStringAdapter.toJson(qd, resupply.spuId)

        qd.name("usageTime")
        val result3 = resupply.usageTime
        longAdapter.toJson(qd, result3)

        qd.name("gainTime")
        longAdapter.toJson(qd, resupply.gainTime)

        qd.name("expireTimestamp")
        longAdapter.toJson(qd, resupply.expireTimestamp)

        qd.name("sourceType")
        val result5 = resupply.sourceType
        intAdapter.toJson(qd, result5)

        qd.name("goodsTitle")
        stringAdapter.toJson(qd, resupply.goodsTitle)

        qd.name("description")
        stringAdapter.toJson(qd, resupply.description)

        qd.name("accountType")
        intAdapter.toJson(qd, resupply.accountType)

        qd.endObject()
    }


}
