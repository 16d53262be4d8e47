/*
 * Converts ModelActiveRewardGift to and from JSON with Moshi. One String adapter serves the four
 * text fields, and an Int adapter serves giftNum. fromJson matches keys through the shared options
 * table and fills locals. It also tracks in a bit mask whether giftNum was read, and that mask
 * decides between the plain constructor and Kotlin's default-filling constructor, which is found
 * by reflection and cached in constructorRef. toJson writes the five keys back in the same order.
 */
package com.elnonix.manga.model.rewardgift

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ModelActiveRewardGiftJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelActiveRewardGift>() {
    /**
     * The position of each name here is the branch number that selectName returns in fromJson, so
     * reordering this list means renumbering those branches.
     */
    private val options: Options = Options.of(
        "nickName",
        "cover",
        "content",
        "giftNum",
        "giftCover"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "nickName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "giftNum")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ModelActiveRewardGift"})"
    }

    override fun fromJson(reader: JsonReader): ModelActiveRewardGift {
        var nickName: String? = null
        var cover: String? = null
        var content: String? = null
        var giftNum: Int = 0
        var giftCover: String? = null
        // All bits start set, which means use the default. Bit 3 matches giftNum, the fourth
        // constructor parameter, and is cleared once that key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> nickName = stringAdapter.fromJson(reader)
                1 -> cover = stringAdapter.fromJson(reader)
                2 -> content = stringAdapter.fromJson(reader)
                3 -> {
                    // An explicit JSON null for giftNum is rejected with Moshi's unexpected-null
                    // error instead of falling back to 0.
                    giftNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftNum",
                        "giftNum", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> giftCover = stringAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside options come back as -1 and are skipped together with their
                    // values, so extra fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff7 only when giftNum was present, so every argument is known and
        // the ordinary constructor is enough. If giftNum was absent, the mask stays -1 and the
        // other branch lets Kotlin apply the default 0.
        return if (mask0 == 0xfffffff7.toInt()) {
            ModelActiveRewardGift(
                nickName = nickName,
                cover = cover,
                content = content,
                giftNum = giftNum,
                giftCover = giftCover
            )
        } else {
            // The default-aware constructor takes the five values, then the mask, then a marker
            // object. Its reflective lookup runs only while constructorRef is still empty.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ModelActiveRewardGift> = this.constructorRef
                ?: ModelActiveRewardGift::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which arguments to replace with defaults.
            localConstructor.newInstance(nickName, cover, content, giftNum, giftCover, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelActiveRewardGift?) {
        // Null values are refused, so callers must wrap the adapter with nullSafe to write a null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickName")
        stringAdapter.toJson(writer, value.nickName)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("giftNum")
        intAdapter.toJson(writer, value.giftNum)
        writer.name("giftCover")
        stringAdapter.toJson(writer, value.giftCover)
        writer.endObject()
    }

    /**
     * This is volatile so that a constructor stored by one thread is visible to other threads
     * reading it in fromJson.
     */
    @Volatile
    private var constructorRef: Constructor<ModelActiveRewardGift>? = null
}
