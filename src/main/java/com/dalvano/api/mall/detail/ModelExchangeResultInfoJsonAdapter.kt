/*
 * Reads and writes ModelExchangeResultInfo. fromJson gathers six keys and records in mask0 which
 * of the three time fields arrived. When all three did, it calls the constructor directly;
 * otherwise a cached reflective constructor fills the missing ones with their defaults. toJson
 * writes all six keys, but for a null value it only logs and writes nothing.
 */
package com.dalvano.api.mall.detail

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelExchangeResultInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelExchangeResultInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mangaId",
        "mangaCover",
        "mangaName",
        "startTime",
        "endTime",
        "timestamp"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::
        class.java, emptySet(), "mangaId"
    )

    /**
     * This one adapter serves startTime, endTime and timestamp.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(),
        "startTime"
    )

    @Volatile
    private var constructorRef: Constructor<ModelExchangeResultInfo>? =
        null

    override fun fromJson(reader: JsonReader): ModelExchangeResultInfo {
        reader.beginObject()

        // The three manga fields have no bits in the mask, so when absent they are simply passed
        // as null.
        var mangaId: String? = null
        var mangaCover: String? = null
        var mangaName: String? = null
        var startTime: Long? = null
        var endTime: Long? = null
        var timestamp: Long? = null
        // Bits 3, 4 and 5 stand for startTime, endTime and timestamp. Bits 0 to 2 belong to the
        // manga fields and are never cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mangaId = stringAdapter.fromJson(reader)
                }

                1 -> {
                    mangaCover = stringAdapter.fromJson(reader)
                }

                2 -> {
                    mangaName = stringAdapter.fromJson(reader)
                }

                3 -> {
                    startTime = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    endTime = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    timestamp = longAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc7 is -1 with bits 3, 4 and 5 cleared, meaning all three times were present.
        // Example: with only startTime given, mask0 is 0xfffffff7, so endTime and timestamp take
        // their default 0 through the reflective path. A JSON null startTime also clears its bit,
        // so startTime stays null rather than becoming 0.
        if (mask0 == 0xffffffc7.toInt()) {
            return ModelExchangeResultInfo(
                mangaId = mangaId, mangaCover = mangaCover,
                mangaName = mangaName, startTime = startTime,
                endTime = endTime,
                timestamp = timestamp
            )
        } else {
            val localConstructor = constructorRef
                ?: ModelExchangeResultInfo::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    String::class.java, Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // mask0 and a null marker follow the six values, matching the parameter list looked up
            // above.
            return localConstructor.newInstance(
                mangaId, mangaCover, mangaName, startTime, endTime,
                timestamp, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelExchangeResultInfo?) {
        if (value == null) {
            // No exception is thrown here: nothing is written to the writer, and the call returns.
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("mangaCover")
        stringAdapter.toJson(writer, value.mangaCover)
        writer.name("mangaName")
        stringAdapter.toJson(writer, value.mangaName)
        writer.name("startTime")
        longAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value.endTime)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelExchangeResultInfo)"
    }
}
