/*
 * Maps ModelSimpleBookDetail's three string properties, bookId, cover and name, to and from JSON
 * for Moshi. Each property has a default. fromJson records which keys appeared in bits 0 to 2 of
 * mask0 and chooses between the ordinary constructor and the cached synthetic default constructor.
 * toJson writes all three keys.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelSimpleBookDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelSimpleBookDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "cover", "name")

    /**
     * One non-null string adapter serves all three properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "bookId")

    @Volatile
    private var constructorRef: Constructor<ModelSimpleBookDetail>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ModelSimpleBookDetail").append(')') }


    override fun fromJson(reader: JsonReader): ModelSimpleBookDetail {
        var bookId: String? = null
        var cover: String? = null
        var name: String? = null
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here, so a key that was read always leaves a non-null
                    // local.
                    bookId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x1)
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x2)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x4)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 has bits 0 to 2 cleared, so all three keys were read. Each branch either
        // assigned a non-null value or threw, so the assertions below hold.
        if (mask0 == 0xfffffff8.toInt()) {
            return ModelSimpleBookDetail(
                bookId = bookId!!,
                cover = cover!!,
                name = name!!
            )
        } else {
            // Three String parameters, the int mask and the marker select the synthetic default
            // constructor.
            val localConstructor: Constructor<ModelSimpleBookDetail> = this.constructorRef ?:
                    ModelSimpleBookDetail::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Absent strings are passed as null with their bits set, so the constructor
            // substitutes the empty defaults. For example, only bookId present gives mask
            // 0xfffffffe, and cover and name come out empty.
            return localConstructor.newInstance(
                    bookId,
                    cover,
                    name,
                    mask0,
                    null
            )
        }
    }

    /**
     * Rejects a null model and writes the three keys in options order.
     */
    override fun toJson(writer: JsonWriter, value_: ModelSimpleBookDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

}
