/*
 * Converts ModelLottery to and from JSON with Moshi. fromJson reads keys in any order into locals,
 * marks in a bit mask which of the eight constructor properties appeared, and builds the object
 * through the plain constructor or, when any is missing, through Kotlin's synthetic default
 * constructor so the class defaults apply. The code and msg keys are assigned after construction,
 * and toJson writes all ten keys in a fixed order.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ModelLotteryJsonAdapter(moshi: Moshi) : JsonAdapter<ModelLottery>() {
    /**
     * Branch numbers in fromJson are positions in this list, so reordering it means renumbering
     * them; an unmatched name yields -1.
     */
    private val options =
        JsonReader.Options.of(
            "count", "total", "prizes", "giftId", "nextGiftId", "version",
            "udidTimestamp", "nextUdidTimestamp", "code", "msg"
        )
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "count")
    private val prizesAdapter =
        moshi.adapter<List<ModelPrizes>?>(
            Types.newParameterizedType(List::class.java, ModelPrizes::class.java), emptySet(),
            "prizes"
        )
    private val nextGiftIdAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "nextGiftId")
    /**
     * Shared by version, udidTimestamp, nextUdidTimestamp and msg.
     */
    private val versionAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "version")

    /**
     * Looked up by reflection on the first decode that misses a key, then reused; racing first
     * calls may each look it up.
     */
    @Volatile
    private var constructorCache: Constructor<ModelLottery>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ModelLottery {
        var count = 0
        var total = 0
        var prizes = null as List<ModelPrizes>?
        var giftId = -1
        var nextGiftId = -1 as Int?
        var version: String? = ""
        var udidTimestamp: String? = ""
        var nextUdidTimestamp: String? = ""
        var code: Int? = null
        var msg: String? = null
        var msgSet = false
        // All bits start set and each constructor property clears its own bit when read; bits
        // still set afterwards mark parameters the constructor must default.
        var mask2 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null from the Int adapter fails decoding with unexpectedNull rather than
                    // falling back to the default; total, giftId and code follow the same rule.
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "count", "count",
                        reader
                    )
                    mask2 = mask2 and 0x1.inv()
                }
                1 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "total", "total",
                        reader
                    )
                    mask2 = mask2 and 0x2.inv()
                }
                2 -> {
                    // A JSON null here is kept and its bit still cleared, so the object gets null,
                    // not the default; nextGiftId and the three strings behave alike.
                    prizes = prizesAdapter.fromJson(reader)
                    mask2 = mask2 and 0x4.inv()
                }
                3 -> {
                    giftId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "giftId", "giftId",
                        reader
                    )
                    mask2 = mask2 and 0x8.inv()
                }
                4 -> {
                    nextGiftId = nextGiftIdAdapter.fromJson(reader)
                    mask2 = mask2 and 0x10.inv()
                }
                5 -> {
                    version = versionAdapter.fromJson(reader)
                    mask2 = mask2 and 0x20.inv()
                }
                6 -> {
                    udidTimestamp = versionAdapter.fromJson(reader)
                    mask2 = mask2 and 0x40.inv()
                }
                7 -> {
                    nextUdidTimestamp = versionAdapter.fromJson(reader)
                    mask2 = mask2 and 0x80.inv()
                }
                8 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "code", "code",
                    reader
                )
                9 -> {
                    msg = versionAdapter.fromJson(reader)
                    // The flag lets an explicit null msg be applied while an absent msg leaves the
                    // base class value.
                    msgSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 is -1 with the eight low bits cleared, meaning every constructor key
        // appeared. Example: only count and prizes leave 0xfffffffa, so the default path gives
        // total 0, giftId -1 and version an empty string.
        val result = if (mask2 == 0xffffff00.toInt()) {
            ModelLottery(
                count, total, prizes, giftId, nextGiftId, version,
                udidTimestamp, nextUdidTimestamp
            )
        } else {
            val localConstructor = constructorCache ?: ModelLottery::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                List::class.java, Int::class.javaPrimitiveType, Int::class.javaObjectType,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
            // The mask comes after the eight properties and the trailing null fills the marker
            // parameter.
            localConstructor.newInstance(
                count, total, prizes, giftId, nextGiftId, version, udidTimestamp,nextUdidTimestamp, mask2,
                null
            )
        }
        // code has no mask bit; when it is absent the base class value is kept.
        result.code = code ?: result.code
        if (msgSet) {
            result.msg = msg
        }

        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelLottery?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.name("prizes")
        prizesAdapter.toJson(writer, value.prizes)
        writer.name("giftId")
        intAdapter.toJson(writer, value.giftId)
        writer.name("nextGiftId")
        nextGiftIdAdapter.toJson(writer, value.nextGiftId)
        writer.name("version")
        versionAdapter.toJson(writer, value.version)
        writer.name("udidTimestamp")
        versionAdapter.toJson(writer, value.udidTimestamp)
        writer.name("nextUdidTimestamp")
        versionAdapter.toJson(writer, value.nextUdidTimestamp)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        versionAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelLottery)"
    }
}
