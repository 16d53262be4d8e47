/*
 * Converts ModelChapterAutoPayResult to and from a JSON object with two required members, chapter
 * and result, and hands each value to the adapter Moshi supplies for its type. fromJson collects
 * both values in any order and skips unknown names. It builds the object only after the whole JSON
 * object has been read. toJson writes the two members back in a fixed order.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.comics_reader.ModelChapterDetail
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

class ComicsPayViewModel_ModelChapterAutoPayResultJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ComicsPayViewModel.ModelChapterAutoPayResult>() {
    /**
     * selectName returns the index of a name in this list, 0 for chapter and 1 for result, so the
     * branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chapter", "result")

    private val chapterAdapter: JsonAdapter<ModelChapterDetail> = moshi.adapter<ModelChapterDetail>(
            ModelChapterDetail::class.java, emptySet(), "chapter")

    private val resultAdapter: JsonAdapter<ComicsPayViewModel.ModelChapterPay> =
            moshi.adapter<ComicsPayViewModel.ModelChapterPay>(ComicsPayViewModel.ModelChapterPay::class.java, emptySet(), "result")

    override fun toString(): String = ReaderUtils.buildWithCapacity(66, "GeneratedJsonAdapter(ComicsPayViewModel.ModelChapterAutoPayResult)")

    override fun fromJson(reader: JsonReader): ComicsPayViewModel.ModelChapterAutoPayResult {
        var chapter: ModelChapterDetail? = null
        var result: ComicsPayViewModel.ModelChapterPay? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull here. A repeated name overwrites the
                // earlier value, so the last one wins.
                0 -> chapter = chapterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapter", "chapter", reader)
                1 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A member that never appeared throws missingProperty, so an empty object fails on chapter
        // first.
        return ComicsPayViewModel.ModelChapterAutoPayResult(
                chapter ?: throw Util.missingProperty("chapter", "chapter", reader),
                result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ComicsPayViewModel.ModelChapterAutoPayResult?) {
        // A null value is reported through ErrorLogger and the method returns without writing
        // anything.
        if (value == null) {
            ErrorLogger.reportError("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("chapter")
        chapterAdapter.toJson(writer, value.chapter)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }
}
