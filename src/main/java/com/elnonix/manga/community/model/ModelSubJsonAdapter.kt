/*
 * Reads and writes a ModelSub as a JSON object. The options table maps each known key to an index,
 * and fromJson dispatches on that index to one of three shared per-type adapters, keeping each
 * value in a local until the object closes and a ModelSub is built. toJson writes all seven keys
 * in a fixed order, including null strings.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.JsonUtil

class ModelSubJsonAdapter(moshi: Moshi) : JsonAdapter<ModelSub>() {
    /**
     * The position of each key here is the index matched in fromJson's when branches, so
     * reordering this list breaks parsing.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "icon", "iconType", "hotCount", "joinCount", "isJoin"
    )
    val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "id")
    /**
     * Shared by name, icon and iconType, since all three are nullable strings.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isJoin")

    override fun fromJson(reader: JsonReader): ModelSub {
        // Fields missing from the JSON keep the constructor defaults; present nulls are kept as null.
        var id: Long = 0
        var name: String? = ""
        var icon: String? = ""
        var iconType: String? = ""
        var hotCount: Long = 0
        var joinCount: Long = 0
        var isJoin = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key outside options, and both the key and its whole
            // value are skipped. A repeated key simply overwrites the earlier value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A null result for a non-null Long field is thrown as an error rather than
                // falling back to the default 0.
                0 -> id = this.longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                1 -> name = this.stringAdapter.fromJson(reader)
                2 -> icon = this.stringAdapter.fromJson(reader)
                3 -> iconType = this.stringAdapter.fromJson(reader)
                4 -> hotCount = this.longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("hotCount", "hotCount", reader)
                5 -> joinCount =
                    this.longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("joinCount", "joinCount", reader)
                6 -> isJoin =
                    this.booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isJoin", "isJoin", reader)
            }
        }
        reader.endObject()
        return ModelSub(
            id = id,
            name = name,
            icon = icon,
            iconType = iconType,
            hotCount = hotCount,
            joinCount = joinCount,
            isJoin = isJoin
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelSub?) {
        // The adapter itself does not accept a null ModelSub; the message points callers to
        // nullSafe() for that.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("icon")
        this.stringAdapter.toJson(writer, value.icon)
        writer.name("iconType")
        this.stringAdapter.toJson(writer, value.iconType)
        writer.name("hotCount")
        this.longAdapter.toJson(writer, value.hotCount)
        writer.name("joinCount")
        this.longAdapter.toJson(writer, value.joinCount)
        writer.name("isJoin")
        this.booleanAdapter.toJson(writer, value.isJoin)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelSub)"
    }
}
