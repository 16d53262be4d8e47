/*
 * Converts ModelSaveCardRecord to and from a JSON object with the keys mangaName, cpNameInfo,
 * outMoney and createTime, using String, Int and Long adapters taken from the given Moshi.
 * fromJson skips unknown keys, rejects an explicit null for any of the four keys, and records in a
 * bit mask which of the two defaulted fields were present. If both were read it calls the primary
 * constructor; otherwise it calls the default-arguments constructor, found by reflection once and
 * cached. toJson writes all four keys in that fixed order.
 */
package com.elnonix.manga.wallet.cards.save

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class ModelSaveCardRecordJsonAdapter(moshi: Moshi) : JsonAdapter<ModelSaveCardRecord>() {

    /**
     * Cached reflective constructor, shared across calls; volatile so other threads see it once it
     * is set, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelSaveCardRecord>? = null

    /**
     * The key order here fixes the indexes that selectName returns: 0 mangaName, 1 cpNameInfo, 2
     * outMoney, 3 createTime.
     */
    private val options = JsonReader2.Options.of(
        "mangaName", "cpNameInfo", "outMoney", "createTime"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mangaName")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "outMoney")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createTime")

    override fun fromJson(reader: JsonReader2): ModelSaveCardRecord {
        var outMoney: Int = 0
        var createTime: Long = 0L
        reader.beginObject()
        // Every bit starts set, meaning use the default; reading outMoney clears bit 2 (value 4)
        // and reading createTime clears bit 3 (value 8), matching their parameter positions.
        var mask0 = -1
        var mangaName: String? = null
        var cpNameInfo: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> mangaName = stringAdapter.fromJson(reader)
                    ?: throw JsonDataExceptions.unexpectedNull("mangaName", "mangaName", reader)
                1 -> cpNameInfo = stringAdapter.fromJson(reader)
                    ?: throw JsonDataExceptions.unexpectedNull("cpNameInfo", "cpNameInfo", reader)
                2 -> {
                    outMoney = intAdapter.fromJson(reader)
                        ?: throw JsonDataExceptions.unexpectedNull("outMoney", "outMoney", reader)
                    // Example: if only outMoney is present, the mask ends as -1 with bit 4
                    // cleared, which still has bit 8 set, so the constructor below keeps
                    // createTime's default and ignores the 0L passed.
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    createTime = longAdapter.fromJson(reader)
                        ?: throw JsonDataExceptions.unexpectedNull("createTime", "createTime", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Both fields with default values were read, so the primary constructor is enough.
        if (mask0 == (4 or 8).inv()) {
            return ModelSaveCardRecord(
                mangaName ?: throw JsonDataExceptions.missingProperty("mangaName", "mangaName", reader),
                cpNameInfo ?: throw JsonDataExceptions.missingProperty("cpNameInfo", "cpNameInfo", reader),
                outMoney,
                createTime
            )
        }
        // Missing fields take their defaults through the synthetic default-arguments constructor.
        val localConstructor: Constructor<ModelSaveCardRecord> = this.constructorRef
            ?: ModelSaveCardRecord::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the constructor-marker parameter; mangaName and cpNameInfo have
        // no defaults, so a missing one still throws here.
        return localConstructor.newInstance(
            mangaName ?: throw JsonDataExceptions.missingProperty("mangaName", "mangaName", reader),
            cpNameInfo ?: throw JsonDataExceptions.missingProperty("cpNameInfo", "cpNameInfo", reader),
            outMoney,
            createTime,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModelSaveCardRecord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaName")
        stringAdapter.toJson(writer, value_.mangaName)
        writer.name("cpNameInfo")
        stringAdapter.toJson(writer, value_.cpNameInfo)
        writer.name("outMoney")
        intAdapter.toJson(writer, value_.outMoney)
        writer.name("createTime")
        longAdapter.toJson(writer, value_.createTime)
        writer.endObject()
    }

    /**
     * Capacity 41 only preallocates the builder; the text is
     * GeneratedJsonAdapter(ModelSaveCardRecord).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ModelSaveCardRecord").append(')')
    }
}
