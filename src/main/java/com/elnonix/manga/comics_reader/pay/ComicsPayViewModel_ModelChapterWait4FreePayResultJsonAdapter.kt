/*
 * Converts a ModelChapterWait4FreePayResult to and from a JSON object of chapterId, chapter and
 * result with Moshi. fromJson reads the three keys in any order into nullable locals and builds
 * the object only after the whole object is consumed. A key given as JSON null fails at once with
 * unexpectedNull, and a key never seen fails with missingProperty. There are no defaulted
 * parameters, so no mask or reflected constructor is needed. toJson writes the three keys in
 * order.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.comics_reader.ModelChapterDetail
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ComicsPayViewModel_ModelChapterWait4FreePayResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComicsPayViewModel.ModelChapterWait4FreePayResult>() {
    /**
     * selectName returns 0, 1 or 2 for these names in this order, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chapterId",
            "chapter", "result")

    private val chapterIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "chapterId")

    /**
     * Declared nullable, yet fromJson throws when it returns null, so chapter is effectively
     * required to be non-null.
     */
    private val chapterDetailAdapter: JsonAdapter<ModelChapterDetail?> =
            moshi.adapter(ModelChapterDetail::class.java, emptySet(), "chapter")

    private val payAdapter: JsonAdapter<ComicsPayViewModel.ModelChapterPay> =
            moshi.adapter(ComicsPayViewModel.ModelChapterPay::class.java, emptySet(), "result")

    /**
     * The capacity is 71: 21 for the prefix, 49 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(71) {
        append("GeneratedJsonAdapter(").append("ComicsPayViewModel.ModelChapterWait4FreePayResult")
        append(')')
    }

    override
            fun fromJson(reader: JsonReader): ComicsPayViewModel.ModelChapterWait4FreePayResult {
        // Null in these locals means the key was not seen, because a JSON null throws before it
        // can be stored.
        var chapterId: String? = null
        var chapter: ModelChapterDetail? = null
        var result: ComicsPayViewModel.ModelChapterPay? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    chapterId =this.chapterIdAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("chapterId", "chapterId", reader)
                }
                1 -> {
                    chapter = this.chapterDetailAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("chapter", "chapter", reader)
                }
                2 -> {
                    result =this.payAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                            "result", reader)
                }
            }
        }
        reader.endObject()
        // The checks run in parameter order, so if both chapterId and result are absent, the error
        // names chapterId.
        return ComicsPayViewModel.ModelChapterWait4FreePayResult(
            chapterId ?: throw Util.missingProperty("chapterId", "chapterId", reader),
            chapter ?: throw Util.missingProperty("chapter", "chapter", reader),
            result ?: throw Util.missingProperty("result", "result", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ComicsPayViewModel.ModelChapterWait4FreePayResult?) {
        // A null value is reported through ErrorLogger, and nothing is written for it.
        if (value == null) {
            ErrorLogger.reportNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
                writer.name("chapterId")
        this.chapterIdAdapter.toJson(writer, value!!.chapterId)
        writer.name("chapter")
        this.chapterDetailAdapter.toJson(writer, value!!.chapter)
        writer.name("result")
        this.payAdapter.toJson(writer, value!!.result)
        writer.endObject()
    }
}
