/*
 * Converts the premium trial pay result model to and from a JSON object with the keys premiumNum,
 * msg and code. fromJson matches each key by its position in the options list and reads its value
 * with the shared Int or String adapter. It builds the model from premiumNum alone, then assigns
 * msg and code only when they were read. toJson writes the fields back through the same adapters.
 */
package com.elnonix.manga.comics_reader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.comics_reader.ComicsReaderAdvanceDialog.ModelPremiumTrialPayResult
import unnamed.ReaderUtils

internal class ComicsReaderAdvanceDialog_ModelPremiumTrialPayResultJsonAdapter(moshi: Moshi) : JsonAdapter<ComicsReaderAdvanceDialog.ModelPremiumTrialPayResult>() {
    /**
     * The key order sets the indices that selectName returns: 0 for premiumNum, 1 for msg and 2
     * for code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("premiumNum", "msg", "code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "premiumNum")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = ReaderUtils.buildWithCapacity(74, "GeneratedJsonAdapter(ComicsReaderAdvanceDialog.ModelPremiumTrialPayResult)")

    override fun fromJson(reader: JsonReader): ModelPremiumTrialPayResult {
        var _premiumNum: Int? = null
        var msg: String? = null
        // A separate flag is needed because a JSON null for msg is a real value to assign, unlike
        // an absent key, and both leave msg null.
        var msgSet = false
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the response
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> _premiumNum = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("premiumNum", "premiumNum", reader)
                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                // code may be absent, but an explicit JSON null for it throws, as it does for
                // premiumNum.
                2 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        val result = ModelPremiumTrialPayResult(
            premiumNum = _premiumNum
                ?: throw Util.missingProperty("premiumNum", "premiumNum", reader)
        )
        // msg and code keep the model's own values when absent from the JSON
        if (msgSet) {
            result.msg = msg
        }
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumTrialPayResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("premiumNum")
        ReaderUtils.writeIntNamed(value.premiumNum, intAdapter, writer, "msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
