/*
 * Converts ModelPremiumPageItem2 to and from a JSON object with title, list, code and msg keys,
 * using one Moshi delegate adapter per field. fromJson reads the keys in any order into local
 * variables. It then builds the model, using defaults for a missing title or list, and sets the
 * inherited code and msg afterwards. toJson always writes all four keys in a fixed order.
 */
package com.elnonix.manga.explore.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelPremiumPageItem2JsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumPageItem2>() {

    /**
     * The index of each name here must match the branches of the when in fromJson: 0 is title, 1
     * list, 2 code, 3 msg. Reordering the names silently maps values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title",
            "list",
            "code",
            "msg")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val listAdapter: JsonAdapter<MutableList<ModelPremiumPageInfo>> =
        moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, ModelPremiumPageInfo::class.java), emptySet(),
            "list")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "code")

    /**
     * This adapter's type is nullable because msg is the only field where a JSON null is accepted.
     */
    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ModelPremiumPageItem2").append(')')
    }

    override fun fromJson(reader: JsonReader): ModelPremiumPageItem2 {
        reader.beginObject()
        var title: String? = null
        var list: MutableList<ModelPremiumPageInfo>? = null
        var code: Int? = null
        var msg: String? = null
        // This flag records whether a msg key appeared at all. An explicit null then overwrites
        // result.msg, while a missing key leaves the model's own value in place.
        var msg_set: Boolean = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for title, list or code throws through Util.unexpectedNull instead
                // of falling back to a default.
                0 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)

                1 -> list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                    "list", reader)

                2 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)

                3 -> { msg = msgAdapter.fromJson(reader)
                msg_set = true}
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = ModelPremiumPageItem2(
            title = title ?: "",
            list = list ?: mutableListOf()
        )
        // If code is missing, the value the model already had after construction is kept.
        result.code = code ?: result.code
        if (msg_set)
            result.msg = msg
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumPageItem2?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}
