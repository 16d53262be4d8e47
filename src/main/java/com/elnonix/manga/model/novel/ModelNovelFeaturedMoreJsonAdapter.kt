/*
 * Reads and writes ModelNovelFeaturedMore as a JSON object with Moshi, using three delegate
 * adapters built once from the given Moshi instance. fromJson matches each key against options by
 * index and clears one bit of a mask for each property it reads. If all six properties were read,
 * it calls the constructor directly. Otherwise it calls the Kotlin synthetic defaults constructor
 * by reflection and caches it in constructorRef. toJson writes the six properties back.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelNovelFeaturedMoreJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelNovelFeaturedMore>() {

    /**
     * The index of each name here is the case number that selectName returns in fromJson, so this
     * order must match the when branches.
     */
    val options: JsonReader.Options = JsonReader.Options.of("novelId", "name", "cover", "isFavorited",
        "authorName", "description")

    val novelIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
        "novelId")

    /**
     * Shared by name, cover, authorName and description; it may return null, and an explicit JSON
     * null is kept rather than replaced by the default empty string.
     */
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isFavorited")

    /**
     * Filled by the first fromJson call whose input lacks a property; volatile makes the stored
     * reference visible to other threads.
     */
    @Volatile
    var constructorRef:
            Constructor<ModelNovelFeaturedMore>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ModelNovelFeaturedMore" + ")"

    override fun fromJson(reader: JsonReader): ModelNovelFeaturedMore {
        var novelId: Long = 0
        var name: String? = null
        var cover: String? = null
        var isFavorited: Boolean = false
        var authorName: String? = null
        var description: String? = null
        // Starts with all bits set; bit i is cleared when the property at options index i is read,
        // and a bit still set tells the defaults constructor to use that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for this primitive fails through Util.unexpectedNull instead of
                    // becoming 0; a missing key leaves its bit set, so the default 0 applies.
                    novelId = novelIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("novelId",
                        "novelId", reader)
                    mask = mask and 0b11111111111111111111111111111110.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0b11111111111111111111111111111101.toInt()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask = mask and 0b11111111111111111111111111111011.toInt()
                }
                3 -> {
                    isFavorited = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isFavorited", "isFavorited", reader)
                    mask = mask and 0b11111111111111111111111111110111.toInt()
                }
                4 -> {
                    authorName = stringAdapter.fromJson(reader)
                    mask = mask and 0b11111111111111111111111111101111.toInt()
                }
                5 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0b11111111111111111111111111011111.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals this only when the low six bits are all cleared. For example, JSON
        // holding just novelId and name gives ...11111100, so the reflective path runs and cover,
        // isFavorited, authorName and description get "", false, "" and "".
        return if (mask == 0b11111111111111111111111111000000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ModelNovelFeaturedMore(novelId = novelId, name = name, cover = cover, isFavorited =
            isFavorited, authorName = authorName, description = description)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ModelNovelFeaturedMore> = this.constructorRef ?:
            ModelNovelFeaturedMore::class.java.getDeclaredConstructor(java.lang.Long.TYPE,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(novelId, name, cover, isFavorited, authorName, description, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelNovelFeaturedMore?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in declaration order, whatever keys the input had.
        writer.beginObject()
        writer.name("novelId")
        novelIdAdapter.toJson(writer, value_.novelId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("isFavorited")
        booleanAdapter.toJson(writer, value_.isFavorited)
        writer.name("authorName")
        stringAdapter.toJson(writer, value_.authorName)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }

}
