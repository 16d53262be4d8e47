/*
 * Converts the ahead-popup comics model to and from a JSON object with the keys id, name, cover
 * and time. While reading, fromJson clears one bit of mask0 for each known key it sees. If all
 * four keys were read, it calls the primary constructor. Otherwise it calls the Kotlin synthetic
 * default constructor through reflection, passing the mask so that absent properties take their
 * declared defaults. That constructor is looked up once and cached in constructorRef for later
 * calls.
 */
package com.elnonix.manga.comics_reader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.comics_reader.ComicsReaderAheadPopup.ModelComicsAhead
import java.lang.reflect.Constructor
import unnamed.ReaderUtils

internal class ComicsReaderAheadPopup_ModelComicsAheadJsonAdapter(moshi: Moshi) : JsonAdapter<ComicsReaderAheadPopup.ModelComicsAhead>() {
    /**
     * Volatile, so a constructor cached by one thread is seen by others; if two threads race, the
     * only cost is a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelComicsAhead>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "cover", "time")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")

    override fun toString(): String = ReaderUtils.buildWithCapacity(61, "GeneratedJsonAdapter(ComicsReaderAheadPopup.ModelComicsAhead)")

    override fun fromJson(reader: JsonReader): ModelComicsAhead {
        var _id: String? = null
        var name: String? = null
        var cover: String? = null
        // Starts at a 0 placeholder. When time is absent its mask bit stays set, and the default
        // constructor uses the declared default instead of this value.
        var time: Long = 0L
        // All bits start set. Bit values 1, 2, 4 and 8 are cleared when the key at options index
        // 0, 1, 2 or 3 is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _id = idAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    time = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low four bits cleared is -16, which means every key was read. For example,
        // if cover is missing, bit 4 stays set, so mask0 is -12 and the default path runs.
        if (mask0 == -16) {
            // _id!! holds here because the id bit is cleared only after a non-null read, and a
            // null id throws.
            return ModelComicsAhead(_id!!, name, cover, time)
        }
        // Some properties were absent: the synthetic default constructor fills in their defaults
        val constructor = constructorRef ?: ModelComicsAhead::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // mask0 tells the synthetic constructor which arguments to replace with defaults, and the
        // final null fills its marker parameter.
        return constructor.newInstance(_id, name, cover, time, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelComicsAhead?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("time")
        ReaderUtils.writeLong(value.time, longAdapter, writer)
    }
}
