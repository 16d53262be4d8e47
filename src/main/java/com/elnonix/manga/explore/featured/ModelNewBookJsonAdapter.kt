/*
 * Reads and writes ModelNewBook, whose only field is pageId, as a JSON object. fromJson records in
 * a one-bit mask whether pageId appeared, and that bit decides between the plain constructor and
 * the cached default-argument constructor.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems")
class ModelNewBookJsonAdapter(moshi: Moshi) : JsonAdapter<ModelNewBook>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pageId")
    private val pageIdAdapter: JsonAdapter<Int>
    @Volatile
    private var constructorRef: Constructor<ModelNewBook>? = null
    init {
        val emptySet = emptySet<Annotation>()
        pageIdAdapter = moshi.adapter(Int::class.java, emptySet, "pageId")
    }
    override fun fromJson(reader: JsonReader): ModelNewBook {
        reader.beginObject()
        // Bit 0 is cleared when pageId is read; all other bits stay set.
        var mask0 = -1
        var pageId: Int? = 0
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pageId = pageIdAdapter.fromJson(reader)
                    // JSON null is an error for this non-null Int.
                    if (pageId == null) {
                        throw Util.unexpectedNull("pageId", "pageId", reader)
                    } else {
                        mask0 = mask0 and 0xFFFFFFFE.toInt()
                    }
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFFE only when pageId was present.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            val pageIdNotNull = pageId!!
            return ModelNewBook(
                    pageId = pageIdNotNull)
        } else {
            // When pageId is absent the mask is still -1, so the default-argument constructor,
            // found once and then cached, sets pageId to its default of 0. Its parameters are the
            // int field, the int mask and the marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    ModelNewBook::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            val result = localConstructor.newInstance(
                    pageId,
                    mask0,
                    null)
            return result
        }
    }
    override fun toJson(writer: JsonWriter, value_: ModelNewBook?) {
        // Refuses null; nullable use requires nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageId")
        pageIdAdapter.toJson(writer, value_.pageId)
        writer.endObject()
    }
    override fun toString(): String {
        val sb = StringBuilder(36)
        sb.append("GeneratedJsonAdapter(").append("ModelNewBook").append(')')
        return sb.toString()
    }
}
