/*
 * Converts ModelSpecial to and from JSON with Moshi. fromJson reads three required
 * ModelSpecialActivity objects, which go to the constructor, plus msg and code, which are assigned
 * to the built object afterwards. A missing or null activity throws, and unknown keys are skipped.
 * msg and code keep the object's own values when their keys are absent. toJson writes the five
 * properties in a fixed order.
 */
package com.dalvano.api.mall.benefits

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

class ModelSpecialJsonAdapter(moshi: Moshi) : JsonAdapter<ModelSpecial>() {
    /**
     * Key order sets the index that selectName returns for each branch in fromJson.
     */
    private val options: StringOptions =
        StringOptions.of("preBigActivity", "bigActivity", "nextBigActivity", "msg", "code")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "code")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")
    /**
     * One adapter from the given Moshi instance serves all three activity properties.
     */
    private val modelSpecialActivityAdapter: JsonAdapter<ModelSpecialActivity> =
        moshi.adapter(ModelSpecialActivity::class.java, emptySet(), "preBigActivity")


    override fun fromJson(jsonReader: JsonReader2): ModelSpecial {
        jsonReader.beginObject()
        // This is a flag rather than a null check because a msg key holding JSON null must still
        // overwrite the model's msg with null, while an absent key leaves it unchanged.
        var msgSet: Int = 0
        var preBigActivity: ModelSpecialActivity? = null
        var bigActivity: ModelSpecialActivity? = null
        var nextBigActivity: ModelSpecialActivity? = null
        var msg: String? = null
        var code: Int? = null
        while (jsonReader.hasNext()) {
            when (jsonReader.selectName(options)) {
                -1 -> {
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
                0 -> {
                    preBigActivity = modelSpecialActivityAdapter.fromJson(jsonReader)
                    // A JSON null for any activity fails immediately with unexpectedNull; an
                    // absent key fails after the loop with missingProperty.
                    if (preBigActivity == null) {
                        throw JsonDataExceptions.unexpectedNull(
                            "preBigActivity",
                            "preBigActivity",
                            jsonReader
                        )
                    }
                }
                1 -> {
                    bigActivity = modelSpecialActivityAdapter.fromJson(jsonReader)
                    if (bigActivity == null) {
                        throw JsonDataExceptions.unexpectedNull("bigActivity", "bigActivity", jsonReader)
                    }
                }
                2 -> {
                    nextBigActivity = modelSpecialActivityAdapter.fromJson(jsonReader)
                    if (nextBigActivity == null) {
                        throw JsonDataExceptions.unexpectedNull(
                            "nextBigActivity",
                            "nextBigActivity",
                            jsonReader
                        )
                    }
                }
                3 -> {
                    msg = stringAdapter.fromJson(jsonReader)
                    msgSet = 1
                }
                4 -> {
                    // Unlike msg, code rejects a JSON null.
                    code = intAdapter.fromJson(jsonReader)
                    if (code == null) {
                        throw JsonDataExceptions.unexpectedNull("code", "code", jsonReader)
                    }
                }
            }
        }
        jsonReader.endObject()
        if (preBigActivity == null) {
            throw JsonDataExceptions.missingProperty("preBigActivity", "preBigActivity", jsonReader)
        }
        if (bigActivity == null) {
            throw JsonDataExceptions.missingProperty("bigActivity", "bigActivity", jsonReader)
        }
        if (nextBigActivity == null) {
            throw JsonDataExceptions.missingProperty("nextBigActivity", "nextBigActivity", jsonReader)
        }
        // Only the activities go through the constructor; msg and code are set on the instance
        // after it exists.
        val modelSpecial: ModelSpecial = ModelSpecial(
            preBigActivity,
            bigActivity,
            nextBigActivity
        )
        if (msgSet != 0) {
            modelSpecial.msg = msg
        }
        // An absent code falls back to the value the new object already holds, so the assignment
        // below leaves it as it is; e.g. JSON with code 1000 sets 1000.
        if (code == null) {
            code = modelSpecial.code
        }
        modelSpecial.code = code
        return modelSpecial

    }

    /**
     * A null model is reported to ErrorLogger and nothing is written.
     */
    override fun toJson(jsonWriter: JsonWriter, modelSpecial: ModelSpecial?) {
        if (modelSpecial != null) {
            jsonWriter.beginObject()
            jsonWriter.name("preBigActivity")
            modelSpecialActivityAdapter.toJson(jsonWriter, modelSpecial.preBigActivity)
            jsonWriter.name("bigActivity")
            modelSpecialActivityAdapter.toJson(jsonWriter, modelSpecial.bigActivity)
            jsonWriter.name("nextBigActivity")
            modelSpecialActivityAdapter.toJson(jsonWriter, modelSpecial.nextBigActivity)
            jsonWriter.name("msg")
            stringAdapter.toJson(jsonWriter, modelSpecial.msg)
            jsonWriter.name("code")
            intAdapter.toJson(jsonWriter, modelSpecial.code as Int?)
            jsonWriter.endObject()
            return
        }
        ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        return StringBuilder(34).append("GeneratedJsonAdapter").append("(")
            .append("ModelSpecial").append(')').toString()
    }
}
