/*
 * Converts ModelUseResult to and from JSON with Moshi. fromJson matches each key against a fixed
 * option list and holds values in locals, then builds the object with waitFreeTime as the
 * constructor argument and sets msg and code afterwards. toJson writes waitFreeTime, msg and code
 * in that order.
 */
package com.elnonix.manga.comics_reader.pay

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

/**
 * Moshi JSON adapter for [WaitAccelerateCardUseDialog.ModelUseResult].
 */
class WaitAccelerateCardUseDialog_ModelUseResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitAccelerateCardUseDialog.ModelUseResult>() {

    /**
     * The order of these names gives the indices 0, 1 and 2 that selectName returns to the when
     * branches in fromJson, so reordering them needs matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "waitFreeTime",
        "msg",
        "code"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "waitFreeTime"
    )
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msg"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "code"
    )

    override fun fromJson(reader: JsonReader): WaitAccelerateCardUseDialog.ModelUseResult {
        reader.beginObject()
        var waitFreeTime: Long? = null
        // msg may legitimately be null, so this flag tells "present as null" apart from "absent";
        // when absent, the model's own msg value is kept.
        var shouldAssignMsg = false
        var msgValue: String? = null
        var code: Int? = null

        while (reader.hasNext()) {
            // A result of -1 means an unknown key; both its name and its value are skipped, so
            // extra fields are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for waitFreeTime, as for code below, throws instead of
                // falling back to a default.
                0 -> waitFreeTime = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "waitFreeTime", "waitFreeTime", reader
                    )
                1 -> {
                    msgValue = stringAdapter.fromJson(reader)
                    shouldAssignMsg = true
                }
                2 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "code", "code", reader
                    )
            }
        }

        reader.endObject()
        // A missing waitFreeTime throws here, so for example {"code":0} fails.
        val result = WaitAccelerateCardUseDialog.ModelUseResult(
            waitFreeTime = waitFreeTime
                ?: throw Util.missingProperty("waitFreeTime", "waitFreeTime", reader)
        )
        if (shouldAssignMsg) result.msg = msgValue
        // If code was absent, the value the model got at construction stays.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: WaitAccelerateCardUseDialog.ModelUseResult?
    ) {
        // A null value is reported and nothing is written, so the writer stays unchanged.
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        writer.beginObject()
        writer.name("waitFreeTime")
        ReaderUtils.writeLongNamed(value.waitFreeTime, longAdapter, writer, "msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = ReaderUtils.buildWithCapacity(
        64, "GeneratedJsonAdapter(WaitAccelerateCardUseDialog.ModelUseResult)"
    )
}
