/*
 * Reads and writes ModelFreeCard with Moshi, mapping fourteen JSON keys onto four constructor
 * parameters and ten mutable properties. fromJson collects every key into local nullable variables
 * and tracks in a bitmask whether accountGoods and timestamp were seen. It then builds the object
 * through the plain constructor, or, when either is missing, through a cached reflective
 * constructor that applies Kotlin defaults. Afterwards it copies the non-null property values onto
 * the result. toJson writes all fourteen keys in a fixed order, and several fields share one type
 * adapter.
 */
package com.elnonix.manga.wallet.cards.freeread

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ModelFreeCardJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFreeCard>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: Options = Options.of(
        "accountGoods", "mangaId", "mangaName", "timestamp",
        "cardBagId", "goodsId", "spuId", "usageTime", "gainTime",
        "expireTimestamp", "sourceType", "goodsTitle", "description",
        "accountType"
    )

    private val accountGoodsAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "accountGoods"
    )
    /**
     * Used for mangaId, mangaName and spuId, which accept JSON null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "mangaId"
    )
    private val timestampAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(), "timestamp"
    )
    /**
     * Shared by cardBagId, goodsId, goodsTitle and description; fromJson rejects a JSON null for
     * each of them with unexpectedNull.
     */
    private val cardBagIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "cardBagId"
    )
    /**
     * Shared by usageTime, gainTime and expireTimestamp, each of which also rejects JSON null.
     */
    private val usageTimeAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "usageTime"
    )
    /**
     * Shared by sourceType and accountType.
     */
    private val sourceTypeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "sourceType"
    )

    override fun toString(): String = "GeneratedJsonAdapter(ModelFreeCard)"

    /**
     * Looked up on the first decode that reaches the reflective path and reused by later decodes.
     */
    @Volatile
    private var constructor: Constructor<ModelFreeCard>? = null

    override fun fromJson(reader: JsonReader): ModelFreeCard {
        reader.beginObject()

        var accountGoods: Int? = null
        var mangaId: String? = null
        var mangaName: String? = null
        var timestamp: Long? = null
        var cardBagId: String? = null
        var goodsId: String? = null
        var spuId: String? = null
        var usageTime: Long? = null
        var gainTime: Long? = null
        var expireTimestamp: Long? = null
        var sourceType: Int? = null
        var goodsTitle: String? = null
        var description: String? = null
        var accountType: Int? = null

        // Starts with every bit set. A bit is cleared when its parameter appears in the JSON: bit
        // 0 for accountGoods and bit 3 for timestamp. mangaId and mangaName clear no bit.
        var mask0 = -1
        // spuId is only applied when it was present in the JSON
        var spuIdSet = false

        reader.let {
            while (it.hasNext()) {
                when (it.selectName(options)) {
                    0 -> {
                        accountGoods = accountGoodsAdapter.fromJson(it)
                        mask0 = mask0 and 0xFFFFFFFEL.toInt()
                    }

                    1 -> mangaId = stringAdapter.fromJson(it)
                    2 -> mangaName = stringAdapter.fromJson(it)
                    3 -> {
                        timestamp = timestampAdapter.fromJson(it)
                        mask0 = mask0 and 0xFFFFFFF7L.toInt()
                    }

                    4 -> {
                        // A present but null cardBagId fails decoding, while an absent one just
                        // leaves the variable null.
                        cardBagId = cardBagIdAdapter.fromJson(it)
                            ?: throw Util.unexpectedNull("cardBagId", "cardBagId", it)
                    }

                    5 -> {
                        goodsId = cardBagIdAdapter.fromJson(it)
                            ?: throw Util.unexpectedNull("goodsId", "goodsId", it)
                    }

                    6 -> {
                        // Setting the flag even for a JSON null means an explicit null is written
                        // onto the object, while a missing key is not.
                        spuId = stringAdapter.fromJson(it)
                        spuIdSet = true
                    }

                    7 -> {
                        usageTime = usageTimeAdapter.fromJson(it)
                            ?: throw Util.unexpectedNull("usageTime", "usageTime", it)
                    }

                    8 -> {
                        gainTime = usageTimeAdapter.fromJson(it)
                            ?: throw Util.unexpectedNull("gainTime", "gainTime", it)
                    }

                    9 -> {
                        expireTimestamp = usageTimeAdapter.fromJson(it)
                            ?: throw Util.unexpectedNull("expireTimestamp", "expireTimestamp", it)
                    }

                    10 -> {
                        sourceType = sourceTypeAdapter.fromJson(it)
                            ?: throw Util.unexpectedNull("sourceType", "sourceType", it)
                    }

                    11 -> {
                        goodsTitle = cardBagIdAdapter.fromJson(it)
                            ?: throw Util.unexpectedNull("goodsTitle", "goodsTitle", it)
                    }

                    12 -> {
                        description = cardBagIdAdapter.fromJson(it)
                            ?: throw Util.unexpectedNull("description", "description", it)
                    }

                    13 -> {
                        accountType = sourceTypeAdapter.fromJson(it)
                            ?: throw Util.unexpectedNull("accountType", "accountType", it)
                    }

                    -1 -> {
                        // Unknown keys are skipped together with their values, so extra server
                        // fields do not break decoding.
                        it.skipName()
                        it.skipValue()
                    }
                }
            }
        }
        reader.endObject()

        // -10 is every bit set except bits 0 and 3, so this branch runs only when both
        // accountGoods and timestamp were present. For example, seeing only accountGoods leaves
        // mask0 at -2, which falls to the reflective path.
        val localConstructor: Constructor<ModelFreeCard>? = if (mask0 == -10) {
            val baseObject = ModelFreeCard(
                accountGoods = accountGoods,
                mangaId = mangaId,
                mangaName = mangaName,
                timestamp = timestamp
            )
            // Property keys absent from the JSON leave the values the constructor set.
            baseObject.cardBagId = cardBagId ?: baseObject.cardBagId
            baseObject.goodsId = goodsId ?: baseObject.goodsId
            if (spuIdSet) baseObject.spuId = spuId
            baseObject.usageTime = usageTime ?: baseObject.usageTime
            baseObject.gainTime = gainTime ?: baseObject.gainTime
            baseObject.expireTimestamp = expireTimestamp ?: baseObject.expireTimestamp
            baseObject.sourceType = sourceType ?: baseObject.sourceType
            baseObject.goodsTitle = goodsTitle ?: baseObject.goodsTitle
            baseObject.description = description ?: baseObject.description
            baseObject.accountType = accountType ?: baseObject.accountType
            // Returns early, so the code below runs only for other mask values.
            return baseObject
        } else {
            // The synthetic default-arguments constructor takes the four parameters plus the mask
            // and a marker; a set bit tells it to use that parameter's declared default.
            constructor ?: ModelFreeCard::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,  // accountGoods: Int?
                String::class.java,  // mangaId: String?
                String::class.java,  // mangaName: String?
                Long::class.javaObjectType,  // timestamp: Long?
                Int::class.javaPrimitiveType, // mask
                Util.DEFAULT_CONSTRUCTOR_MARKER, // marker
            ).also {
                constructor = it
            }

        }
        // mask0 is passed so absent parameters get their defaults, and the marker slot is null.
        val baseObject = localConstructor!!.newInstance(
            accountGoods,
            mangaId,
            mangaName,
            timestamp,
            mask0,
            null
        )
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
        return baseObject
    }

    override fun toJson(writer: JsonWriter, value: ModelFreeCard?) {
        // Null input throws rather than producing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options; how null values appear depends on the
        // writer's null settings.
        writer.beginObject()
        writer.name("accountGoods")
        accountGoodsAdapter.toJson(writer, value.accountGoods)
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("mangaName")
        stringAdapter.toJson(writer, value.mangaName)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.name("cardBagId")
        cardBagIdAdapter.toJson(writer, value.cardBagId)
        writer.name("goodsId")
        cardBagIdAdapter.toJson(writer, value.goodsId)
        writer.name("spuId")
        stringAdapter.toJson(writer, value.spuId)
        writer.name("usageTime")
        usageTimeAdapter.toJson(writer, value.usageTime)
        writer.name("gainTime")
        usageTimeAdapter.toJson(writer, value.gainTime)
        writer.name("expireTimestamp")
        usageTimeAdapter.toJson(writer, value.expireTimestamp)
        writer.name("sourceType")
        sourceTypeAdapter.toJson(writer, value.sourceType)
        writer.name("goodsTitle")
        cardBagIdAdapter.toJson(writer, value.goodsTitle)
        writer.name("description")
        cardBagIdAdapter.toJson(writer, value.description)
        writer.name("accountType")
        sourceTypeAdapter.toJson(writer, value.accountType)
        writer.endObject()
    }
}
