/*
 * Converts NewUserRec5ViewModel.ModelRecommend to and from a JSON object with Moshi. fromJson
 * reads each known key into a local and clears that key's bit in a mask. It then builds the object
 * in one step: the plain seven-argument constructor when every key was seen, or else a cached
 * reflective constructor that takes the mask and applies defaults for the bits still set. A JSON
 * null is accepted only for cover and tag; the other five fields throw on it. toJson writes all
 * seven keys in the same order as the options list.
 */
package com.elnonix.manga.main.newuser5

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elnonix.manga.main.newuser5.NewUserRec5ViewModel.ModelRecommend
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NewUserRec5ViewModel_ModelRecommendJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelRecommend>() {

    /**
     * The position in this list is both the index that selectName returns and the mask bit cleared
     * for that key, from name at bit 0 to label at bit 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "bookId",
            "cover", "tag", "score", "recommendType", "label")

    /**
     * This adapter is shared by name, bookId and label. It yields null for a JSON null, and each
     * caller turns that into an unexpectedNull error.
     */
    private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "cover")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "score")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "recommendType")

    /**
     * The reflective constructor is looked up on first need and reused. A race between threads
     * only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelRecommend>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "NewUserRec5ViewModel.ModelRecommend" + ")"
    }

    override fun fromJson(reader: JsonReader): ModelRecommend {
        var name: String? = null
        var bookId: String? = null
        var cover: String? = null
        var tag: String? = null
        // score and recommendType start at zero because their constructor parameters are
        // primitive, and newInstance cannot unbox null even for an argument the mask marks as
        // defaulted.
        var score: Double? = 0.0
        var recommendType: Int? = 0
        var label: String? = null


        // Each set bit marks a constructor parameter that falls back to its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nonNullStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    bookId = nonNullStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("bookId", "bookId", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A JSON null is stored and still clears bit 2. The object then gets null for
                    // cover, not the default.
                    cover = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    tag = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    score = doubleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("score", "score", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    recommendType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("recommendType",
                                    "recommendType", reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    label = nonNullStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("label", "label", reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has the low seven bits clear, so every key was seen. A body missing only
        // label leaves 0xffffffc0 and takes the reflective path, and a body missing both cover and
        // tag leaves 0xffffff8c.
        return if (mask0 == 0xffffff80.toInt()) {
            ModelRecommend(
                name!!,
                bookId!!,
                cover,
                tag,
                score!!,
                recommendType!!,
                label!!
            )
        } else {
            // The parameter types are the seven fields in declaration order, followed by the Int
            // mask and the marker type. They match the argument order passed to newInstance below.
            val constructor: Constructor<ModelRecommend> =
                    this.constructorRef ?: ModelRecommend::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                            String::class.java, String::class.java, Double::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, String::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                this.constructorRef = it
                            }
            // A missing field passes its starting value, null or zero, and the constructor
            // replaces it with the default wherever that field's mask bit is still set.
            constructor.newInstance(
                    name,
                    bookId,
                    cover,
                    tag,
                    score,
                    recommendType,
                    label,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelRecommend?) {
        // A null value is rejected here. Callers that need to allow it wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nonNullStringAdapter.toJson(writer, value_.name)
        writer.name("bookId")
        nonNullStringAdapter.toJson(writer, value_.bookId)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value_.tag)
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.name("recommendType")
        intAdapter.toJson(writer, value_.recommendType)
        writer.name("label")
        nonNullStringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }
}
