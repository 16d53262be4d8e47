/*
 * Converts ModelChapterPayResult to and from a JSON object with three required members: chapterId
 * as a string, chapter, and result. Each nested value goes through the adapter Moshi supplies for
 * its type. fromJson reads names in any order and skips unknown ones. It checks for missing
 * members only after the object is closed. toJson writes the three members in a fixed order.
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

class ComicsPayViewModel_ModelChapterPayResultJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ComicsPayViewModel.ModelChapterPayResult>() {
    /**
     * selectName returns a name's index here, 0 for chapterId through 2 for result, and the
     * branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chapterId", "chapter", "result")

    /**
     * Non-null String type, so a JSON null for chapterId is caught by the check below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "chapterId")

    private val chapterAdapter: JsonAdapter<ModelChapterDetail> = moshi.adapter<ModelChapterDetail>(
            ModelChapterDetail::class.java, emptySet(), "chapter")

    private val resultAdapter: JsonAdapter<ComicsPayViewModel.ModelChapterPay> =
            moshi.adapter<ComicsPayViewModel.ModelChapterPay>(ComicsPayViewModel.ModelChapterPay::class.java, emptySet(), "result")

    override fun fromJson(reader: JsonReader): ComicsPayViewModel.ModelChapterPayResult {
        var chapterId: String? = null
        var chapter: ModelChapterDetail? = null
        var result: ComicsPayViewModel.ModelChapterPay? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull. A repeated name overwrites the
                // earlier value.
                0 -> chapterId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId", "chapterId", reader)
                1 -> chapter = chapterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapter", "chapter", reader)
                2 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Members are checked in this order, so an empty object fails with missingProperty on
        // chapterId before the others.
        return ComicsPayViewModel.ModelChapterPayResult(
                chapterId = chapterId ?: throw Util.missingProperty("chapterId", "chapterId", reader),
                chapter = chapter ?: throw Util.missingProperty("chapter", "chapter", reader),
                result = result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    /**
     * A null value is reported through ErrorLogger and the method returns without writing
     * anything.
     */
    override fun toJson(writer: JsonWriter, value: ComicsPayViewModel.ModelChapterPayResult?) {
        if (value == null) {
            ErrorLogger.reportError("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("chapterId")
        stringAdapter.toJson(writer, value.chapterId)
        writer.name("chapter")
        chapterAdapter.toJson(writer, value.chapter)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.endObject()
    }

    override fun toString(): String = ReaderUtils.buildWithCapacity(62, "GeneratedJsonAdapter(ComicsPayViewModel.ModelChapterPayResult)")
}
