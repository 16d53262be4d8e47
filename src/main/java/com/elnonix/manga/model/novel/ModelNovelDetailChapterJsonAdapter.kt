/*
 * Reads and writes ModelNovelDetailChapter as a JSON object with nine keys. fromJson starts each
 * property at the value the constructor defaults to, overwrites it as each key arrives, and builds
 * the object once the JSON object closes. toJson writes all nine keys back in a fixed order. The
 * per-type adapters are fetched from the Moshi instance once, when the adapter is built, and both
 * directions reuse them.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelNovelDetailChapterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelNovelDetailChapter>() {
    /**
     * The order of keys here fixes the numbers selectName returns: "index" is 0, "payNum" is 6,
     * and so on up to "discountContent" at 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("index",
        "id",
        "name",
        "publishTime",
        "isPay",
        "isPaid",
        "payNum",
        "discountType",
        "discountContent")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "index")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isPay")

    override fun fromJson(reader: JsonReader): ModelNovelDetailChapter {
        // A missing key leaves its starting value in place, so JSON without "payNum" gives payNum
        // 0.
        var index: Int? = 0
        var id: Long? = 0L
        var name: String? = ""
        var publishTime: Long? = 0L
        var isPay: Boolean? = false
        var isPaid: Boolean? = false
        var payNum: Int? = 0
        var discountType: Int? = 0
        var discountContent: String? = ""

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null property throws a JsonDataException that
                // names the property, rather than falling back to 0.
                0 -> index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                1 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // The result is not null-checked, so a JSON null name stays null, unlike the
                // numeric and boolean keys.
                2 -> name = stringAdapter.fromJson(reader)
                3 -> publishTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTime","publishTime",reader)
                4 -> isPay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPay", "isPay", reader)
                5 -> isPaid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaid", "isPaid", reader)
                6 -> payNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payNum", "payNum", reader)
                7 -> discountType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountType","discountType",reader)
                8 -> discountContent = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognised keys and their values, including nested objects, are skipped
                    // without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelNovelDetailChapter(
            index ?: 0,
            id ?: 0L,
            name,
            publishTime ?: 0L,
            isPay ?: false,
            isPaid ?: false,
            payNum ?: 0,
            discountType ?: 0,
            discountContent
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModelNovelDetailChapter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and the numeric and boolean values always
        // appear, even when they are zero or false.
        writer.beginObject()
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("publishTime")
        longAdapter.toJson(writer, value_.publishTime)
        writer.name("isPay")
        booleanAdapter.toJson(writer, value_.isPay)
        writer.name("isPaid")
        booleanAdapter.toJson(writer, value_.isPaid)
        writer.name("payNum")
        intAdapter.toJson(writer, value_.payNum)
        writer.name("discountType")
        intAdapter.toJson(writer, value_.discountType)
        writer.name("discountContent")
        stringAdapter.toJson(writer, value_.discountContent)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelNovelDetailChapter)"
}
