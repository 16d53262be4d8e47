/*
 * Converts ModelNewTag to and from JSON, mapping the JSON key mangaId to the Kotlin property
 * bookId. All three values are strings read through one shared adapter. Each is rejected when
 * explicitly null, and each present key clears its own bit in a mask. With all three read the
 * plain constructor is used; otherwise the reflective defaults constructor fills in the missing
 * ones.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeaturedViewModel_ModelNewTagJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeaturedViewModel.ModelNewTag>() {
    
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    @Volatile
    private var cachedConstructor: Constructor<FeaturedViewModel.ModelNewTag>? = null

    init {
        options = JsonReader.Options.of("cover", "name", "mangaId")
        stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cover")
    }

    override fun fromJson(reader: JsonReader): FeaturedViewModel.ModelNewTag {
        reader.beginObject()
        var cover: String? = null
        var name: String? = null
        var mangaId: String? = null
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cover = stringAdapter.fromJson(reader)
                    // A present key with a null value throws; a missing key is handled through the
                    // mask instead.
                    cover ?: throw Util.missingProperty(
                        "cover", "cover", reader
                    )
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    name ?: throw Util.missingProperty(
                        "name", "name", reader
                    )
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    mangaId = stringAdapter.fromJson(reader)
                    // The error names both the Kotlin property bookId and the JSON key mangaId.
                    mangaId ?: throw Util.missingProperty(
                        "bookId", "mangaId", reader
                    )
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // 0xFFFFFFF8 means bits 0, 1 and 2 are all cleared, so each !! below is backed by the null
        // checks above. Without name, the mask is -1 and 0xFFFFFFFE and 0xFFFFFFFB = 0xFFFFFFFA,
        // which takes the reflective path.
        return if (mask.toInt() == 0xFFFFFFF8.toInt()) {
            FeaturedViewModel.ModelNewTag(
                cover = cover!!,
                name = name!!,
                bookId = mangaId!!
            )
        } else {
            // There are seven slots: three strings, then an int and a String passed 0 and null
            // with their mask bits still set so their defaults apply, then the mask and the
            // marker.
            val currentConstructor = cachedConstructor 
                ?: FeaturedViewModel.ModelNewTag::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            
            currentConstructor.newInstance(cover, name, mangaId, 0, null, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: FeaturedViewModel.ModelNewTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        
        writer.name("mangaId")
        // bookId is written back under the JSON key mangaId, so the output reads back through
        // fromJson.
        stringAdapter.toJson(writer, value.bookId)
        
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(FeaturedViewModel.ModelNewTag)")
        }
    }
}
