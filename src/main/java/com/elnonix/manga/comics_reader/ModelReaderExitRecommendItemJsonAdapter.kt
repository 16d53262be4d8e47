/*
 * Converts JSON objects to and from ModelReaderExitRecommendItem for Moshi. fromJson accepts keys
 * in any order and matches each by its position in options. A bit mask records which of the six
 * fields appeared. The item is then built with the primary constructor, or with the Kotlin
 * defaults constructor, which is found by reflection once and cached. toJson writes all six keys
 * in a fixed order.
 */
package com.elnonix.manga.comics_reader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelReaderExitRecommendItemJsonAdapter(moshi: Moshi) : JsonAdapter<ModelReaderExitRecommendItem>() {
    /**
     * The index of each name here is the number selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options = JsonReader.Options.of("mangaId", "cover", "name", "category", "tags",
        "recommendTxt")

    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "mangaId")

    private val nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "cover")

    private val listOfStringAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "category")

    /**
     * The defaults constructor is looked up on the first partial object and reused; concurrent
     * first calls may each look it up, and whichever result is stored last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ModelReaderExitRecommendItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModelReaderExitRecommendItem)"

    override fun fromJson(reader: JsonReader): ModelReaderExitRecommendItem {
        var mangaId: String? = null
        var cover: String? = null
        var name: String? = null
        var category: List<String>? = null
        var tags: List<String>? = null
        var recommendTxt: String? = null

        // Starts with all bits set; bit i clears once the field at options index i is read, even
        // when its JSON value is null, and a repeated key simply overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for mangaId fails here instead of falling back to the
                    // empty default.
                    mangaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaId",
                            "mangaId", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit after a JSON null keeps cover null instead of applying its
                    // empty-string default; name, category, tags and recommendTxt behave the same
                    // way.
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    category = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    recommendTxt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, so every field appeared and no defaults are
        // needed; mangaId is non-null because bit 0 only clears after a non-null read.
        if (mask0 == (-64)) {
            return ModelReaderExitRecommendItem(
                mangaId = mangaId!!,
                cover = cover,
                name = name,
                category = category,
                tags = tags,
                recommendTxt = recommendTxt
            )
        } else {
            val localConstructor: Constructor<ModelReaderExitRecommendItem> = this.constructorRef ?:
            ModelReaderExitRecommendItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Set bits tell the constructor which parameters take their defaults. For example,
            // with only mangaId and name present, mask0 is -1 & ~1 & ~4 = -6, so cover and
            // recommendTxt become empty and category and tags null. A missing mangaId is passed as
            // null and replaced by its empty default, and the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                    mangaId,
                    cover,
                    name,
                    category,
                    tags,
                    recommendTxt,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelReaderExitRecommendItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six names are emitted in options order, whether or not a field still holds its
        // default.
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)

        writer.name("cover")
        nullableStringAdapter.toJson(writer, value.cover)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("category")
        listOfStringAdapter.toJson(writer, value.category)

        writer.name("tags")
        listOfStringAdapter.toJson(writer, value.tags)

        writer.name("recommendTxt")
        nullableStringAdapter.toJson(writer, value.recommendTxt)

        writer.endObject()
    }
}
