/*
 * Converts ModelNewTagDetail to and from JSON with the keys tags, list, msg and code. Only tags
 * and list go into the constructor. A bitmask tracks which of them were read, so any absent one
 * falls back to its default. msg and code are assigned as properties after the object exists. The
 * instance comes from the plain constructor when both tags and list were read, and otherwise from
 * the cached reflective defaults constructor.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FeaturedViewModel_ModelNewTagDetailJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeaturedViewModel.ModelNewTagDetail>() {
    
    private val options: JsonReader.Options
    private val tagsAdapter: JsonAdapter<List<Int>>
    private val listAdapter: JsonAdapter<List<FeaturedViewModel.ModelNewTag>>
    private val msgAdapter: JsonAdapter<String>
    private val codeAdapter: JsonAdapter<Int>
    @Volatile
    private var cachedConstructor: Constructor<FeaturedViewModel.ModelNewTagDetail>? = null

    init {
        options = JsonReader.Options.of("tags", "list", "msg", "code")
        
        val listIntType = Types.newParameterizedType(List::class.java, Integer::class.java)
        tagsAdapter = moshi.adapter<List<Int>>(listIntType, emptySet(), "tags")
        
        val listTagType = Types.newParameterizedType(List::class.java, FeaturedViewModel.ModelNewTag::class.java)
        listAdapter = moshi.adapter<List<FeaturedViewModel.ModelNewTag>>(listTagType, emptySet(), "list")
        
        msgAdapter = moshi.adapter<String>(String::class.java, emptySet(), "msg")
        codeAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "code")
    }

    override fun fromJson(reader: JsonReader): FeaturedViewModel.ModelNewTagDetail {
        reader.beginObject()
        var tags: List<Int>? = null
        var list: List<FeaturedViewModel.ModelNewTag>? = null
        var msg: String? = null
        // A separate flag is needed because msg may legitimately be read as null; it tells a key
        // present with null apart from a key that is absent.
        var hasMsg = false
        var code: Int? = null
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tags = tagsAdapter.fromJson(reader)
                    // Clears bit 0 for tags; reading list clears bit 1.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    list = listAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    hasMsg = true
                }
                3 -> {
                    code = codeAdapter.fromJson(reader)
                    // code may be absent, but when the key is present its value must not be null.
                    code ?: throw Util.missingProperty(
                        "code", "code", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // 0xFFFFFFFC has bits 0 and 1 cleared, meaning both tags and list were present. With only
        // tags the mask is 0xFFFFFFFE, so the reflective path runs and list gets its default.
        val result = if (mask.toInt() == 0xFFFFFFFC.toInt()) {
            FeaturedViewModel.ModelNewTagDetail(
                tags = tags,
                list = list
            )
        } else {
            // The third List slot is passed null with its mask bit still set, so the constructor's
            // own default for that parameter applies.
            val currentConstructor = cachedConstructor 
                ?: FeaturedViewModel.ModelNewTagDetail::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            
            currentConstructor.newInstance(tags, list, null, mask, null)
        }
        
        if (hasMsg) {
            // A key with an explicit JSON null overwrites the value set at construction, while an
            // absent key leaves that value.
            result.msg = msg
        }
        // When no code key was read, the value the constructor set is kept.
        result.code = code ?: result.code
        
        return result
    }

    override fun toJson(writer: JsonWriter, value: FeaturedViewModel.ModelNewTagDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("tags")
        tagsAdapter.toJson(writer, value.tags)
        
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(57) {
            append("GeneratedJsonAdapter(FeaturedViewModel.ModelNewTagDetail)")
        }
    }
}
