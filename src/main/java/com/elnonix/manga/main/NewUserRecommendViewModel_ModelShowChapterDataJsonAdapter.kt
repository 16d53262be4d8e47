/*
 * Converts NewUserRecommendViewModel.ModelShowChapterData to and from JSON with the keys
 * tempReader, index and chapterId, using one Moshi delegate adapter per field type. fromJson
 * records in a bit mask which keys were read, then builds the object directly or through a
 * reflected constructor that fills in Kotlin defaults for absent keys. toJson writes all three
 * fields and rejects a null value.
 */
package com.elnonix.manga.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elnonix.manga.comics_reader.ModelReader
import java.lang.reflect.Constructor
import jsonutil.JsonUtil

class NewUserRecommendViewModel_ModelShowChapterDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserRecommendViewModel.ModelShowChapterData>() {
    /**
     * Position in this list is the number matched by the when branches in fromJson, so reordering
     * the names breaks the mapping.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("tempReader", "index", "chapterId")

    /**
     * The target type is nullable, so a JSON null for tempReader is stored, unlike index and
     * chapterId.
     */
    @JvmField
    val tempReaderAdapter: JsonAdapter<ModelReader?> =
        moshi.adapter(ModelReader::class.java, emptySet(), "tempReader")

    @JvmField
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "index")

    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chapterId")

    /**
     * Looked up on the first read that lacks a key, then reused by later calls.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<NewUserRecommendViewModel.ModelShowChapterData>? = null

    override fun fromJson(reader: JsonReader): NewUserRecommendViewModel.ModelShowChapterData {
        var index: Int = android.support.v4.media.a_2.g(reader, "reader", 0)
        // Starts with every bit set; reading tempReader, index or chapterId clears bit 0, 1 or 2.
        // If only index is read, the mask is -1 and not 2, which is -3, so the bits for tempReader
        // and chapterId stay set and both take their defaults.
        var mask0 = -1
        var chapterId: String? = null
        var tempReader: ModelReader? = null

        while (reader.w()) {
            when (reader.D(options)) {
                0 -> {
                    tempReader = tempReaderAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A JSON null throws here instead of being stored, so a cleared bit always
                    // means a real value was read.
                    index = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "index",
                        "index",
                        reader
                    )
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // The same null rule makes the cast to String in the direct constructor call
                    // hold.
                    chapterId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "chapterId",
                        "chapterId",
                        reader
                    )
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    reader.W()
                    reader.c0()
                }
            }
        }
        reader.u()

        // All three fields were read: call the primary constructor directly,
        // otherwise fall back to the synthetic constructor that fills in defaults.
        if (mask0 == -8) {
            return NewUserRecommendViewModel.ModelShowChapterData(tempReader, index, chapterId as String)
        }

        // The three field types, the mask int and the marker type together select Kotlin's
        // synthetic defaults constructor.
        val localConstructor: Constructor<NewUserRecommendViewModel.ModelShowChapterData> = this.constructorRef ?:
        NewUserRecommendViewModel.ModelShowChapterData::class.java.getDeclaredConstructor(
            ModelReader::class.java, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The final null fills the marker slot; chapterId may still be null here, and its set mask
        // bit makes the constructor use the default.
        return localConstructor.newInstance(
            tempReader,
            index,
            chapterId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: NewUserRecommendViewModel.ModelShowChapterData?) {
        // Null is not written as JSON null; callers must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.e()
        // Keys match the spellings in options, so the output can be read back by fromJson.
        writer.x("tempReader")
        tempReaderAdapter.toJson(writer, value.tempReader)
        writer.x("index")
        intAdapter.toJson(writer, value.index)
        writer.x("chapterId")
        stringAdapter.toJson(writer, value.chapterId)
        writer.v()
    }

    /**
     * 68 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(").append("NewUserRecommendViewModel.ModelShowChapterData")
        append(')')
    }
}
