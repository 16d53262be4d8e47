/*
 * Converts ModelFeedback to and from JSON with Moshi. fromJson clears a bit of mask0 for each of
 * the three keys it finds. It then calls the primary constructor if all three were seen, or else a
 * cached reflective default-argument constructor, so absent keys take the class defaults. toJson
 * always writes type, detail and date.
 */
package com.elnonix.manga.model

import com.elnonix.manga.Feedback
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PublicApiImplicitType", "ClassName")
class ModelFeedbackJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFeedback>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "detail", "date")

    /**
     * type is a primitive Int, so a JSON null for it throws instead of being stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "type")

    private val feedbackAdapter: JsonAdapter<Feedback?> = moshi.adapter(Feedback::class.java,
            emptySet(), "detail")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "date")

    @Volatile
    private var constructor: Constructor<ModelFeedback>? = null

    override fun fromJson(reader: JsonReader): ModelFeedback {
        var mask0 = -1
        // This 0 only matters once the key is read; otherwise bit 0 stays set and the constructor
        // default is used.
        var type: Int? = 0
        var detail: Feedback? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    detail = feedbackAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    // An explicit JSON null makes date null, while an absent key leaves bit 2 set
                    // and the constructor's default "" applies.
                    date = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // a bit still set in mask0 means that parameter was absent and takes its default value
        return if (mask0 == -8) {
            // -8 means bits 0 to 2 were all cleared, that is -1 with 1, 2 and 4 removed.
            ModelFeedback(type!!, detail, date)
        } else {
            // E.g. {"type":3} leaves mask0 = -2, so detail becomes null and date becomes "" from
            // the defaults.
            @Suppress("LocalVariableName") var constructor = this.constructor
            if (constructor == null) {
                constructor = ModelFeedback::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Feedback::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructor = constructor
            }
            constructor.newInstance(type, detail, date, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelFeedback?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("detail")
        feedbackAdapter.toJson(writer, value_.detail)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is the length of the label string.
        return ReaderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(ModelFeedback)")
    }
}
