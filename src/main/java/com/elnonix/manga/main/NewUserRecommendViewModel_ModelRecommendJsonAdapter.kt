/*
 * Converts NewUserRecommendViewModel.ModelRecommend to and from JSON objects with Moshi, covering
 * name, bookId, cover, tag, score and recommendType, all of which are constructor arguments.
 * fromJson reads the keys in any order, throws on JSON null for name, bookId, score and
 * recommendType while letting cover and tag be null, and clears one mask bit per argument read.
 * With every key present it calls the constructor directly. Otherwise it goes through Kotlin's
 * defaults constructor so missing arguments take their declared defaults. toJson writes all six
 * keys in a fixed order.
 */
package com.elnonix.manga.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [NewUserRecommendViewModel.ModelRecommend]
 * */
class NewUserRecommendViewModel_ModelRecommendJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserRecommendViewModel.ModelRecommend>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "bookId", "cover", "tag", "score", "recommendType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * A separate nullable adapter is used for cover and tag, the only two fields that accept JSON
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cover")

    /**
     * A JSON null for score reaches this adapter as null and is turned into an error below.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "score")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "recommendType")

    @Volatile
    private var constructor: Constructor<NewUserRecommendViewModel.ModelRecommend>? = null

    override fun fromJson(reader: JsonReader): NewUserRecommendViewModel.ModelRecommend {
        // Bits 0 to 5 track the six arguments in constructor order.
        var mask0 = -1
        var name: String? = null
        var bookId: String? = null
        var cover: String? = null
        var tag: String? = null
        // score and recommendType start at 0 only so they hold a value; if their keys are absent,
        // the mask bit stays set and the constructor's default wins.
        var score = 0.0
        var recommendType = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    // -0x2 clears bit 0 for name; the masks -0x3, -0x5, -0x9, -0x11 and -0x21
                    // below clear bits 1 to 5.
                    mask0 = mask0 and (-0x2)
                }
                1 -> {
                    bookId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("bookId", "bookId", reader)
                    mask0 = mask0 and (-0x3)
                }
                2 -> {
                    // A JSON null is kept as the value and still clears the bit, so an explicit
                    // null cover replaces any default, unlike an absent key.
                    cover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-0x5)
                }
                3 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-0x9)
                }
                4 -> {
                    val d = doubleAdapter.fromJson(reader)
                    score = d
                            ?: throw Util.unexpectedNull("score", "score", reader)
                    mask0 = mask0 and (-0x11)
                }
                5 -> {
                    val i = intAdapter.fromJson(reader)
                    recommendType = i
                            ?: throw Util.unexpectedNull("recommendType", "recommendType", reader)
                    mask0 = mask0 and (-0x21)
                }
            }
        }
        reader.endObject()
        val result: NewUserRecommendViewModel.ModelRecommend
        // -0x40 is 0xffffffc0, with all six low bits cleared, so name and bookId were read and are
        // non-null (a null would have thrown), which is why the casts hold.
        if (mask0 == -0x40) {
            result = NewUserRecommendViewModel.ModelRecommend(
                name as String,
                bookId as String, cover, tag, score,
                recommendType
            )
        } else {
            // The looked-up signature is the six argument types, the Int mask and the marker type,
            // in that order.
            val localConstructor: Constructor<NewUserRecommendViewModel.ModelRecommend>? =
                constructor ?:
                NewUserRecommendViewModel.ModelRecommend::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructor = it }
            // name or bookId can be null here only when their keys were absent, and their set bits
            // tell the constructor to use the declared defaults; missing tag and score give the
            // mask 0xffffffd8.
            result = localConstructor!!.newInstance(
                name,
                bookId, cover, tag, score, recommendType, mask0, null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: NewUserRecommendViewModel.ModelRecommend?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("bookId")
        stringAdapter.toJson(writer, value.bookId)
        writer.name("cover")
        // cover and tag go through the nullable adapter, so a null field is passed to the writer
        // as null instead of throwing.
        nullableStringAdapter.toJson(writer, value.cover)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value.tag)
        writer.name("score")
        doubleAdapter.toJson(writer, value.score)
        writer.name("recommendType")
        intAdapter.toJson(writer, value.recommendType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewUserRecommendViewModel.ModelRecommend)"
    }
}
