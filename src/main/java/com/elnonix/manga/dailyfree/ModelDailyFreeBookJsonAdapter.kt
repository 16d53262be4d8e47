/*
 * Reads and writes ModelDailyFreeBook as a JSON object of ten keys, leaving out
 * lastReadChapterInfo, which the model marks as ignored. fromJson matches each key to its index in
 * options, decodes it with the shared String, Int or Boolean adapter, and clears that property's
 * bit in mask0. When all ten keys were read it calls the primary constructor. Otherwise it passes
 * mask0 to the Kotlin defaults constructor, found by reflection once and cached in constructorRef,
 * so absent keys take the data class defaults. toJson writes the keys back in the same order.
 */
package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import unnamed.ReaderUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import unnamed.ErrorLogger

class ModelDailyFreeBookJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDailyFreeBook>() {

    /**
     * Looked up only when a key is absent and the field is still null; volatile, so a stored
     * constructor is seen by other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeBook>? = null

    /**
     * Each name's position is the index that selectName returns and that the when branches below
     * match on, so reordering this list means reordering the branches too.
     */
    private val options: Options = Options.of(
        "mangaId", "name", "cover", "chapterCount", "category", "dailyFreeNum",
        "lastChapterName", "chapterId", "totalChapterCount", "isActivated"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mangaId")

    /**
     * One adapter serves chapterCount, dailyFreeNum and totalChapterCount.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "chapterCount")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isActivated")

    override fun fromJson(reader: JsonReader): ModelDailyFreeBook {
        var mangaId: String? = null
        var name: String? = null
        var cover: String? = null
        // Int locals start at 0 rather than null; if the key is absent, this 0 is passed, but the
        // set mask bit makes the constructor use the default, which is also 0.
        var chapterCount = 0
        var category: String? = null
        var dailyFreeNum = 0
        var lastChapterName: String? = null
        var chapterId: String? = null
        var totalChapterCount = 0
        var isActivated: Boolean = false
        // A cleared bit marks a property that was read from the JSON;
        // bit 0x80 (lastReadChapterInfo) is never read and always stays set
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so it is skipped along with its
                    // value, and unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mangaId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mangaId", "mangaId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    cover = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // A JSON null throws rather than falling back to 0.
                    chapterCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterCount", "chapterCount", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    category = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("category", "category", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    dailyFreeNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dailyFreeNum", "dailyFreeNum", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    lastChapterName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastChapterName", "lastChapterName", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    chapterId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterId", "chapterId", reader)
                    // chapterId is constructor parameter 8, so its bit is 0x100; bit 0x80 belongs
                    // to lastReadChapterInfo, parameter 7.
                    mask0 = mask0 and 0x100.inv()
                }
                8 -> {
                    totalChapterCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("totalChapterCount", "totalChapterCount", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                9 -> {
                    isActivated = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isActivated", "isActivated", reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -1920 is -1 with bits 0x1 to 0x40 and 0x100 to 0x400 cleared, while 0x80 stays set; if
        // only category is absent, bit 0x10 also stays set, giving -1904, and the defaults path
        // runs.
        if (mask0 == -1920) {
            // lastReadChapterInfo is not passed, so it takes its empty-string default.
            return ModelDailyFreeBook(
                mangaId = mangaId!!,
                name = name!!,
                cover = cover!!,
                chapterCount = chapterCount,
                category = category!!,
                dailyFreeNum = dailyFreeNum,
                lastChapterName = lastChapterName!!,
                chapterId = chapterId!!,
                totalChapterCount = totalChapterCount,
                isActivated = isActivated
            )
        }
        // Missing properties: let the defaults constructor fill them in
        val localConstructor = constructorRef ?: ModelDailyFreeBook::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Int::class.java,
            String::class.java, Int::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.java, Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The null in eighth place is for lastReadChapterInfo; its mask bit is always set, so the
        // constructor puts the empty-string default there, as it does for every argument whose bit
        // is set.
        return localConstructor.newInstance(
            mangaId, name, cover, chapterCount, category, dailyFreeNum, lastChapterName, null,
            chapterId, totalChapterCount, isActivated, mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeBook?) {
        @Suppress("NAME_SHADOWING") val value = value ?: run {
            // On null input a message goes to ErrorLogger.report and nothing is written.
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("chapterCount")
        // No writer.name call comes before the category value; the helper is given the int,
        // intAdapter, the writer and the name "category".
        ReaderUtils.writeIntNamed(value.chapterCount, intAdapter, writer, "category")
        stringAdapter.toJson(writer, value.category)
        writer.name("dailyFreeNum")
        ReaderUtils.writeIntNamed(value.dailyFreeNum, intAdapter, writer, "lastChapterName")
        stringAdapter.toJson(writer, value.lastChapterName)
        writer.name("chapterId")
        stringAdapter.toJson(writer, value.chapterId)
        writer.name("totalChapterCount")
        ReaderUtils.writeIntNamed(value.totalChapterCount, intAdapter, writer, "isActivated")
        // The name isActivated was handed to the previous call.
        ReaderUtils.writeBoolean(value.isActivated, booleanAdapter, writer)
    }

    /**
     * 40 equals the length of the label text.
     */
    override fun toString(): String =
        ReaderUtils.buildString(40, "GeneratedJsonAdapter(ModelDailyFreeBook)")
}
