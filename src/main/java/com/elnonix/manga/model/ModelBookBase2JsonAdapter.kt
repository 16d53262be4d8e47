/*
 * Converts ModelBookBase2 to and from JSON with Moshi. fromJson walks the object once. For each
 * key it finds the index through options, decodes the value with the shared String or List<String>
 * adapter and clears that field's bit in mask0. It then calls the primary constructor when all ten
 * keys were seen, or else a reflectively found and cached default-argument constructor so absent
 * fields take their declared defaults. toJson writes all ten keys in a fixed order.
 */
package com.elnonix.manga.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PublicApiImplicitType", "ClassName")
class ModelBookBase2JsonAdapter(moshi: Moshi) : JsonAdapter<ModelBookBase2>() {
    /**
     * The index of each key here is what selectName returns and must match the when branches in
     * fromJson; key i owns bit 1 shl i of mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "mangaId", "cover", "img", "name", "categoryStr", "tag", "tags",
            "traitInfoStr", "pic")

    /**
     * One String adapter serves all nine String fields, and each result is null-checked, so a JSON
     * null on any of them throws.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bookId")

    /**
     * tags is the only field that accepts JSON null, so this adapter's result is stored as is.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "tags")

    /**
     * Filled on the first object that lacks a key; a race between threads only repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructor: Constructor<ModelBookBase2>? = null

    override fun fromJson(reader: JsonReader): ModelBookBase2 {
        // Starts with all bits set; each field read clears its own bit, so any bit left set marks
        // an absent field.
        var mask0 = -1
        reader.beginObject()
        var bookId: String? = null
        var mangaId: String? = null
        var cover: String? = null
        var img: String? = null
        var name: String? = null
        var categoryStr: String? = null
        var tag: String? = null
        var tags: List<String>? = null
        var traitInfoStr: String? = null
        var pic: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields don't
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                    // A repeated key overwrites the earlier value; clearing an already cleared bit
                    // changes nothing.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    mangaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaId", "mangaId", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img", "img", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    categoryStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryStr",
                            "categoryStr", reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                            reader)
                    mask0 = mask0 and (64.inv())
                }
                7 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (128.inv())
                }
                8 -> {
                    traitInfoStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("traitInfoStr",
                            "traitInfoStr", reader)
                    mask0 = mask0 and (256.inv())
                }
                9 -> {
                    pic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pic",
                            "pic", reader)
                    mask0 = mask0 and (512.inv())
                }
            }
        }
        reader.endObject()
        // a bit still set in mask0 means that parameter was absent and takes its default value
        return if (mask0 == -1024) {
            // Reached only when bits 0 to 9 are all cleared: -1 with 1023 removed is -1024. Every
            // String was then assigned a non-null value, so the !! cannot fail.
            ModelBookBase2(bookId!!, mangaId!!, cover!!, img!!, name!!, categoryStr!!, tag!!,
                    tags, traitInfoStr!!, pic!!)
        } else {
            // E.g. only bookId and name present gives mask0 = -1 & ~1 & ~16 = -18, and the
            // default-argument constructor applies defaults for each set bit.
            @Suppress("LocalVariableName") var constructor = this.constructor
            if (constructor == null) {
                // The ten parameter types are followed by the Int mask and the
                // DefaultConstructorMarker, the shape of the synthetic constructor Kotlin emits
                // for defaulted parameters.
                constructor = ModelBookBase2::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, List::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructor = constructor
            }
            // Absent fields go in as null; their set mask bits make the constructor use defaults
            // instead, and the trailing null fills the marker slot.
            constructor.newInstance(bookId, mangaId, cover, img, name, categoryStr, tag, tags,
                    traitInfoStr, pic, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelBookBase2?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and tags is passed through even when
        // null.
        writer.beginObject()
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("categoryStr")
        stringAdapter.toJson(writer, value_.categoryStr)
        writer.name("tag")
        stringAdapter.toJson(writer, value_.tag)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("traitInfoStr")
        stringAdapter.toJson(writer, value_.traitInfoStr)
        writer.name("pic")
        stringAdapter.toJson(writer, value_.pic)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the length of the label string.
        return ReaderUtils.buildWithCapacity(36, "GeneratedJsonAdapter(ModelBookBase2)")
    }
}
