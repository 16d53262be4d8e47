/*
 * Converts HotSearch to and from a JSON object using Moshi, handing each field to a nullable-Long,
 * String or Int adapter obtained once at construction. Reading matches keys by position in a fixed
 * name table, skips unknown keys, rejects explicit nulls for the non-null fields and records in a
 * bitmask which defaulted fields were seen. When all three defaulted fields appear it calls the
 * primary constructor directly; otherwise it reflectively calls the Kotlin default-arguments
 * constructor, cached after its first lookup, so absent fields take their declared defaults.
 * Writing emits all five fields in a fixed order.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class HotSearchJsonAdapter(moshi: Moshi) : JsonAdapter<HotSearch>() {

    /**
     * Order matters: selectName returns the position of the matched key in this list, and the when
     * branches in fromJson are keyed to those positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "linkContent", "sex",
        "language")

    private val idAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType, emptySet(),
        "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(),
        "sex")

    /**
     * Looked up lazily on the first read that lacks a defaulted field; Volatile lets other threads
     * see the cached value, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructor: Constructor<HotSearch>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HotSearch)"

    override fun fromJson(reader: JsonReader): HotSearch {
        var id: Long? = null
        var name: String? = null
        var linkContent: String? = null
        var sex: Int? = 0
        var language: Int? = 0
        // Starts with every bit set; bits 0, 3 and 4 are cleared when id, sex and language are
        // read, so a bit still set means that field was absent.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                // name and linkContent have no bit in mask0 because they have no defaults; if
                // either is absent, that is caught after the loop.
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> linkContent = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("linkContent", "linkContent", reader)
                3 -> {
                    sex = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sex", "sex", reader)
                    mask0 = mask0 and (8.inv()) //0xFFFFFFF7
                }
                4 -> {
                    language = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("language", "language", reader)
                    mask0 = mask0 and (0x00000010.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -26: every parameter that has a default value was present in the JSON
        return if (mask0 == -26) {
            HotSearch(id, name ?: throw Util.missingProperty("name", "name", reader),
                    linkContent ?: throw Util.missingProperty("linkContent", "linkContent", reader),
                    sex!!, language!!)
        } else {
            val localConstructor = constructor
                ?: HotSearch::class.java.getDeclaredConstructor(
                        Long::class.javaObjectType, String::class.java, String::class.java, Integer
                        .TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructor = it
                }
            name = name ?: throw Util.missingProperty("name", "name", reader)
            linkContent = linkContent ?: throw Util.missingProperty("linkContent", "linkContent", reader)
            // A set bit makes the default-arguments constructor use that parameter's default. For
            // example, JSON holding only name and linkContent leaves mask0 at -1, so id, sex and
            // language get their declared defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(id, name, linkContent, sex, language, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: HotSearch?) {
        // A null value throws rather than being written as JSON null.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("linkContent")
        stringAdapter.toJson(writer, value.linkContent)
        writer.name("sex")
        intAdapter.apply {
            toJson(writer, value.sex)
            writer.name("language")
            toJson(writer, value.language)
        }
        writer.endObject()
    }
}
