/*
 * Converts ModelTopicSearchResult to and from JSON objects with the keys id, name and joinCount,
 * all three required and non-null. isCreate is never read or written. Every parsed result
 * therefore starts with the constructor default false, and only markCreate changes it. Writing a
 * result out and reading it back loses a true flag.
 */
package com.elnonix.manga.community.model.post

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ModelTopicSearchResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelTopicSearchResult>() {
    /**
     * Index 0 is id, 1 is name and 2 is joinCount, the numbering the when branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "joinCount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Declared non-null to match the model's required name. A JSON null still comes back as null
     * from fromJson and is turned into an error by the elvis in case 1.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * Duplicate keys keep the last value. A JSON null fails at once inside the loop, while an
     * absent key fails only after endObject; the first missing key in the order id, name,
     * joinCount is the one reported.
     */
    override fun fromJson(reader: JsonReader): ModelTopicSearchResult {
        reader.beginObject()
        var id: Long? = null
        var joinCount: Long? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id",
                                    reader)

                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name",
                                    reader)

                }
                2 -> {
                    joinCount = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("joinCount", "joinCount",
                                    reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ModelTopicSearchResult(
            id = id
                ?: throw Util.missingProperty("id", "id",
                        reader),
            name = name
               ?: throw Util.missingProperty("name", "name",
                       reader),
            joinCount = joinCount
                ?: throw Util.missingProperty("joinCount",
                        "joinCount", reader)
        )
    }

    /**
     * Writes the three JSON fields in options order and leaves isCreate out, so the flag never
     * reaches the output.
     */
    override fun toJson(writer: JsonWriter, value_: ModelTopicSearchResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("joinCount")
        longAdapter.toJson(writer, value_.joinCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelTopicSearchResult)"
}
