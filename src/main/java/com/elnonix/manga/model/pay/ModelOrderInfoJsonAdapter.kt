/*
 * Converts ModelOrderInfo to and from JSON with Moshi, reading eight known keys in any order and
 * skipping all others, including ticketType, which this adapter never reads or writes. fromJson
 * records in mask0 which defaulted fields were present. It then calls either the plain constructor
 * or the cached synthetic defaults constructor, so absent keys take the data class defaults while
 * explicit JSON nulls for strings stay null.
 */
package com.elnonix.manga.model.pay

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader

/**
 * ModelOrderInfo JsonAdapter
 */
class ModelOrderInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelOrderInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mangaId", "mangaName", "novelName", "chapterName", "cpNameInfo",
        "isAutoPay", "mangaCover", "expireTime"
    )

    /**
     * One String adapter serves all six string fields.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mangaId")
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.java, emptySet(), "isAutoPay")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "expireTime")

    /**
     * Cached after the first lookup of the defaults constructor; concurrent first calls may each
     * look it up and store an equivalent value.
     */
    @Volatile private var constructorRef: Constructor<ModelOrderInfo>? = null

    override fun fromJson(reader: JsonReader): ModelOrderInfo? {
        // Placeholders only: when isAutoPay or expireTime is absent its mask bit stays set, and
        // the defaults constructor substitutes the data class default, false or 0L, instead.
        var isAutoPayValue: Boolean = false
        var expireTimeValue: Long = 0
        reader.beginObject()

        // Bit n set means parameter n was not read; mangaId has no default in ModelOrderInfo, so
        // branch 0 never clears bit 0.
        var mask0 = -1
        var mangaIdValue: String? = null
        var mangaNameValue: String? = null
        var novelNameValue: String? = null
        var chapterNameValue: String? = null
        var cpNameInfoValue: String? = null
        var mangaCoverValue: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mangaIdValue = stringAdapter.fromJson(reader)
                1 -> {
                    mangaNameValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    novelNameValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    chapterNameValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    cpNameInfoValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    // An explicit null for isAutoPay or expireTime is rejected with unexpectedNull
                    // rather than defaulted.
                    isAutoPayValue = booleanAdapter.fromJson(reader) ?: throw ReaderUtils.unexpectedNull(
                        "isAutoPay", "isAutoPay", reader
                    )
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    mangaCoverValue = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    expireTimeValue = longAdapter.fromJson(reader) ?: throw ReaderUtils.unexpectedNull(
                        "expireTime", "expireTime", reader
                    )
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                -1 -> {
                    // An unmatched name is left unconsumed by selectName, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffff01 is bit 0 set with bits 1 to 7 clear, met only when all seven defaulted keys
        // appeared; every value then comes from the JSON, including nulls.
        if (mask0 == 0xffffff01.toInt()) {
            return ModelOrderInfo(
                mangaId = mangaIdValue,
                mangaName = mangaNameValue,
                novelName = novelNameValue,
                chapterName = chapterNameValue,
                cpNameInfo = cpNameInfoValue,
                isAutoPay = isAutoPayValue,
                mangaCover = mangaCoverValue,
                expireTime = expireTimeValue
            )
        }

        // Example: {"mangaId":"m1","mangaName":null} gives mask0 0xFFFFFFFD, so this path runs;
        // mangaName keeps its explicit null, while the absent novelName becomes "" and expireTime
        // becomes 0L through the defaults constructor.
        val localConstructorRef = this.constructorRef
            ?: ModelOrderInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also {
                this.constructorRef = it
            }

        // The trailing null fills the DefaultConstructorMarker parameter.
        return localConstructorRef.newInstance(
            mangaIdValue, mangaNameValue, novelNameValue, chapterNameValue,
            cpNameInfoValue, isAutoPayValue, mangaCoverValue, expireTimeValue,
            mask0, null
        )
    }

    /**
     * Writes the eight keys in fixed order on every call; ticketType is not written.
     */
    override fun toJson(writer: JsonWriter, value_: ModelOrderInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("mangaName")
        stringAdapter.toJson(writer, value_.mangaName)
        writer.name("novelName")
        stringAdapter.toJson(writer, value_.novelName)
        writer.name("chapterName")
        stringAdapter.toJson(writer, value_.chapterName)
        writer.name("cpNameInfo")
        stringAdapter.toJson(writer, value_.cpNameInfo)
        writer.name("isAutoPay")
        booleanAdapter.toJson(writer, value_.isAutoPay)
        writer.name("mangaCover")
        stringAdapter.toJson(writer, value_.mangaCover)
        writer.name("expireTime")
        longAdapter.toJson(writer, value_.expireTime)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact length of the resulting string.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ModelOrderInfo").append(')')
        }
    }
}
