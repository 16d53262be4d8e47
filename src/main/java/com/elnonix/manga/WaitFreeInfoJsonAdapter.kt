/*
 * Reads and writes WaitFreeInfo as a JSON object with seven named keys. fromJson matches each key
 * by its index in options, decodes it with the adapter for its type, and clears that key's bit in
 * mask0. Unknown keys are skipped. If all seven keys arrived, it calls the Kotlin constructor
 * directly. Otherwise it calls the synthetic default-arguments constructor, cached in constructor,
 * so the missing fields take their declared defaults. toJson always writes all seven keys in the
 * same order.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [WaitFreeInfo].
 */
public class WaitFreeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<WaitFreeInfo>() {
    /**
     * The key order here fixes the indices 0 to 6 that selectName returns in fromJson.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("id", "mangaId", "name", "img","cover", "hotCount", "isClick")

    /**
     * Boxed Long adapter, because id may be null both in JSON and in the model.
     */
    val idAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by all four string fields. The fromJson branches throw when any of them reads a JSON
     * null.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mangaId")

    val hotCountAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "hotCount")

    val isClickAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isClick")

    @Volatile
    var constructor: Constructor<WaitFreeInfo>? = null

    override fun fromJson(reader: JsonReader): WaitFreeInfo {
        var id: Long? = null
        var mangaId: String? = null
        var name: String? = null
        var img: String? = null
        var cover: String? = null
        var hotCount: Long = 0L
        var isClick : Boolean = false
        // Starts with every bit set, and bits 0 to 6 are cleared as keys 0 to 6 are read. Example:
        // JSON with only mangaId and name clears bits 1 and 2, giving 0xFFFFFFF9.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mangaId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mangaId", "mangaId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    img = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("img", "img", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    cover = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    hotCount = hotCountAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hotCount", "hotCount", reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    isClick = isClickAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isClick", "isClick", reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when all seven low bits are cleared, meaning every key was present. A key
        // seen twice just clears the same bit again. Under this condition the non-null assertions
        // on the strings hold.
        if (mask0 == 0xFFFFFF80.toInt()) {
            return WaitFreeInfo(
                id = id,
                mangaId = mangaId!!,
                name = name!!,
                img = img!!,
                cover = cover!!,
                hotCount = hotCount,
                isClick = isClick
            )
        } else {
            // The mask is passed to the synthetic constructor, where a set bit makes that
            // parameter take its default. The trailing null fills the marker slot.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WaitFreeInfo> = constructor ?:
                    WaitFreeInfo::class.java.getDeclaredConstructor(Long::class.javaObjectType,
                        String::class.java, String::class.java,
                        String::class.java, String::class.java,
                        Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructor = it
                    }
            return localConstructor.newInstance(id, mangaId, name, img, cover, hotCount, isClick,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WaitFreeInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("hotCount")
        hotCountAdapter.toJson(writer, value.hotCount)
        writer.name("isClick")
        isClickAdapter.toJson(writer, value.isClick)
        writer.endObject()
    }

    /**
     * 34 is only a capacity hint for the builder. The result is
     * GeneratedJsonAdapter(WaitFreeInfo).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("WaitFreeInfo").append(')')
    }
}
