/*
 * Converts ChapterInfo objects to and from JSON with eight keys. fromJson reads each known key
 * into a local and clears a mask bit for every property that has a default. If all seven such keys
 * appeared, it calls the constructor directly. Otherwise a cached reflective constructor fills
 * defaults for the missing ones. toJson writes all eight keys in a fixed order.
 */
package com.elnonix.manga.model.download

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ChapterInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterInfo>() {
    /**
     * The position in this list is what selectName returns and what the when branches expect, so
     * the two orders must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "chapterIndex", "chapterId",
        "chapterName", "cpNameInfo", "number", "successNumber", "downloadState")

    /**
     * The type is nullable despite the name, and all four string properties, mangaId included, go
     * through this adapter and may read as null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "mangaId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "chapterIndex")

    /**
     * Looked up on the first read that lacks a defaulted key, then reused; volatile so the stored
     * reference is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ChapterInfo>? = null

    override fun fromJson(reader: JsonReader): ChapterInfo {
        var localConstructor: Constructor<ChapterInfo>? = constructorRef
        var mangaId: String? = null
        var chapterIndex: Int? = 0
        var chapterId: String? = null
        var chapterName: String? = null
        var cpNameInfo: String? = null
        var number: Int? = 0
        var successNumber: Int? = 0
        var downloadState: Int? = 0
        // Bit i stands for the property at options index i; starting from -1 leaves every bit set
        // until that key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No bit is cleared because mangaId has no default, so bit 0 stays set on
                    // every read and an absent mangaId simply stays null.
                    mangaId = stringAdapter.fromJson(reader)
                }
                1 -> {
                    chapterIndex = intAdapter.fromJson(reader)
                    // A JSON null for a non-null Int throws with the field name and reader path
                    // instead of keeping the 0 placeholder.
                    if (chapterIndex == null) {
                        throw Util.unexpectedNull("chapterIndex", "chapterIndex",
                            reader)
                    }
                    mask = mask and (2U.inv()).toInt()
                }
                2 -> {
                    chapterId = stringAdapter.fromJson(reader)
                    mask = mask and (4U.inv()).toInt()
                }
                3 -> {
                    chapterName = stringAdapter.fromJson(reader)
                    mask = mask and (8U.inv()).toInt()
                }
                4 -> {
                    cpNameInfo = stringAdapter.fromJson(reader)
                    mask = mask and (16U.inv()).toInt()
                }
                5 -> {
                    number = intAdapter.fromJson(reader)
                    if (number == null) {
                        throw Util.unexpectedNull("number", "number", reader)
                    }
                    mask = mask and (32U.inv()).toInt()
                }
                6 -> {
                    successNumber = intAdapter.fromJson(reader)
                    if (successNumber == null) {
                        throw Util.unexpectedNull("successNumber",
                            "successNumber", reader)
                    }
                    mask = mask and (64U.inv()).toInt()
                }
                7 -> {
                    downloadState = intAdapter.fromJson(reader)
                    if (downloadState == null) {
                        throw Util.unexpectedNull("downloadState",
                            "downloadState", reader)
                    }
                    mask = mask and (128U.inv()).toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF01 means bits 1 to 7 were cleared, with bit 0 always set. Example: all eight
        // keys give exactly this value and the direct call. Without downloadState the mask is
        // 0xFFFFFF81, so the reflective constructor sets downloadState to -1.
        if (mask == 0xffffff01.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ChapterInfo(
                mangaId = mangaId,
                chapterIndex = chapterIndex!!,
                chapterId = chapterId,
                chapterName = chapterName,
                cpNameInfo = cpNameInfo,
                number = number!!,
                successNumber = successNumber!!,
                downloadState = downloadState!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = localConstructor ?: ChapterInfo::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments follow the declared property order, then the mask, then null for the
            // marker; the parameter types listed above must match this order.
            return localConstructor.newInstance(
                mangaId,
                chapterIndex,
                chapterId,
                chapterName,
                cpNameInfo,
                number,
                successNumber,
                downloadState,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ChapterInfo?) {
        if (value == null) {
            // A null value goes to ErrorLogger.fail and nothing is written; wrap with nullSafe()
            // when JSON null is wanted.
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        // Writes all eight keys in options order, passing null strings to the adapter instead of
        // omitting them.
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("chapterIndex")
        intAdapter.toJson(writer, value.chapterIndex)
        writer.name("chapterId")
        stringAdapter.toJson(writer, value.chapterId)
        writer.name("chapterName")
        stringAdapter.toJson(writer, value.chapterName)
        writer.name("cpNameInfo")
        stringAdapter.toJson(writer, value.cpNameInfo)
        writer.name("number")
        intAdapter.toJson(writer, value.number)
        writer.name("successNumber")
        intAdapter.toJson(writer, value.successNumber)
        writer.name("downloadState")
        intAdapter.toJson(writer, value.downloadState)
        writer.endObject()
    }

    /**
     * 33 is exactly the length of GeneratedJsonAdapter(ChapterInfo): 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ChapterInfo").append(')') }
}
