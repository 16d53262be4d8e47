/*
 * Converts ModelUpdate to and from JSON with Moshi. fromJson reads the six keys in any order,
 * notes in a bit mask which defaulted properties appeared, and then calls either the plain
 * constructor or Kotlin's synthetic default constructor, so missing keys take the class defaults.
 * toJson writes all six keys in declaration order and rejects a null value.
 */
package com.elnonix.manga.model.update

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.model.featured.ModelSpecialTag
import java.io.IOException
import java.lang.reflect.Constructor

class ModelUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<ModelUpdate>() {
    /**
     * Branch numbers in fromJson are positions in this list; -1 marks an unknown name, whose value
     * is skipped.
     */
    private val options =
        JsonReader.Options.of("mangaId", "name", "cover", "lastChapterName", "isNew", "specialTag")
    /**
     * Used for all four string keys.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "mangaId")
    private val boolAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isNew")
    private val specTagAdapter =
        moshi.adapter<List<ModelSpecialTag>?>(
            Types.newParameterizedType(
                List::class.java,
                ModelSpecialTag::class.java
            ), emptySet(), "specialTag"
        )

    /**
     * Filled on the first decode that misses a key and reused afterwards; concurrent first calls
     * may each look it up.
     */
    @Volatile
    private var constructorCache: Constructor<ModelUpdate>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ModelUpdate {
        var mangaId: String? = null
        var name: String? = ""
        var cover: String? = ""
        var lastChapterName: String? = ""
        var isNew = false
        var specialTag: List<ModelSpecialTag>? = null
        var mask2 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // mangaId has no default, so it clears no bit; if the key is absent it stays null
                // and is passed on as null.
                0 ->
                    mangaId = stringAdapter.fromJson(reader)
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    mask2 = mask2 and 0x2.inv()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask2 = mask2 and 0x4.inv()
                }
                3 -> {
                    lastChapterName = stringAdapter.fromJson(reader)
                    mask2 = mask2 and 0x8.inv()
                }
                4 -> {
                    // A value that decodes to null fails with unexpectedNull rather than falling
                    // back to false.
                    isNew = boolAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isNew", "isNew",
                        reader
                    )
                    mask2 = mask2 and 0x10.inv()
                }
                5 -> {
                    specialTag = specTagAdapter.fromJson(reader)
                    mask2 = mask2 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 is -1 with bits 0x2 through 0x20 cleared; bit 0x1 stays set because mangaId
        // never clears it. Example: mangaId, name and isNew only leave 0xffffffed, so the default
        // path gives cover and lastChapterName an empty string and specialTag null.
        return if (mask2 == 0xffffffc1.toInt()) {
            ModelUpdate(
                mangaId,
                name,
                cover,
                lastChapterName,
                isNew,
                specialTag
            )
        } else {
            val localConstructor =
                constructorCache ?: ModelUpdate::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }
            // The mask tells the synthetic constructor which of the passed values to replace with
            // defaults; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                mangaId,
                name, cover, lastChapterName, isNew, specialTag, mask2,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelUpdate?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("lastChapterName")
        stringAdapter.toJson(writer, value.lastChapterName)
        writer.name("isNew")
        boolAdapter.toJson(writer, value.isNew)
        writer.name("specialTag")
        specTagAdapter.toJson(writer, value.specialTag)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelUpdate)"
    }
}
