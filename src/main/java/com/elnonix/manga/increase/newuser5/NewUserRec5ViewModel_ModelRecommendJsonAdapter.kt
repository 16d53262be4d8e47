/*
 * Reads and writes ModelRecommend as a JSON object of seven fields, reusing Moshi adapters per
 * field type. While reading, fromJson clears one bit of a mask per field it finds and then picks a
 * constructor from that mask. The reflective constructor used for incomplete objects is looked up
 * on first need and kept in constructorRef. toJson writes all seven names in a fixed order.
 */
package com.elnonix.manga.increase.newuser5

import com.elnonix.manga.increase.newuser5.NewUserRec5ViewModel.ModelRecommend
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions
import com.squareup.moshi.internal.Util

class NewUserRec5ViewModel_ModelRecommendJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelRecommend>() {

    /**
     * Volatile so a constructor cached by one thread is visible to others; threads that race only
     * repeat the same lookup.
     */
    @Volatile
    var constructorRef: Constructor<ModelRecommend>? = null

    /**
     * selectName returns the index in this list, so the when branches 0 to 6 must follow this
     * order; -1 means an unknown name.
     */
    val options: StringOptions = StringOptions.of(
        "name", "bookId", "cover", "tag",
        "score", "recommendType", "label"
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * Branches 2 and 3 read through this adapter and keep a null result, so cover and tag may stay
     * null.
     */
    val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cover"
    )

    val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        java.lang.Double.TYPE,
        emptySet(),
        "score"
    )

    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Integer.TYPE,
        emptySet(),
        "recommendType"
    )

    override fun fromJson(reader: JsonReader2): ModelRecommend? {
        reader.beginObject()
        // Each bit still set marks a property that was not present in the JSON
        var mask0 = -1
        var name: String? = null
        var bookId: String? = null
        var cover: String? = null
        var tag: String? = null
        // Primitives start at 0.0 and 0 so the reflective constructor always gets a value; when
        // their bit is still set, the mask makes it use the declared default instead.
        var score = 0.0
        var recommendType = 0
        var label: String? = null

        // Keys may come in any order; a repeated key overwrites the earlier value and clears the
        // same bit again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A JSON null for a required field is rejected here, naming the field, rather
                    // than failing later at !!.
                    name ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    bookId = stringAdapter.fromJson(reader)
                    bookId ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    tag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    score = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    recommendType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendType", "recommendType", reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    label = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("label", "label", reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    // Unknown keys are consumed name then value so the reader stays positioned for
                    // the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties present: use the primary constructor
        if (mask0 == -128) {
            // The !! cannot fail here because bits 0x1, 0x2 and 0x40 are cleared only after a
            // non-null read.
            return ModelRecommend(
                name!!, bookId!!, cover, tag, score,
                recommendType, label!!
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor = constructorRef ?: ModelRecommend::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            java.lang.Double.TYPE, Integer.TYPE, String::class.java, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // mask0 fills the extra Integer.TYPE parameter and null fills the marker slot; the
        // argument order must match the parameter types looked up above.
        return localConstructor.newInstance(
            name, bookId, cover, tag, score,
            recommendType, label, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelRecommend?) {
        // A null value throws before beginObject, so no partial object is written.
        val value_ = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("tag")
        nullableStringAdapter.toJson(writer, value_.tag)
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.name("recommendType")
        intAdapter.toJson(writer, value_.recommendType)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(57).append("GeneratedJsonAdapter(")
            .append("NewUserRec5ViewModel.ModelRecommend").append(')').toString()
    }
}
