/*
 * Converts a novel reader payload between JSON and ModelNovelReaderBase using Moshi's streaming
 * reader and writer. fromJson matches each key against options and reads its value with one of the
 * per-type delegate adapters. For each property whose constructor parameter has a default, it also
 * clears a bit in mask0. That mask then decides between calling the constructor directly and
 * calling the synthetic default-argument constructor by reflection, which is cached in
 * constructorRef. code and msg are not constructor arguments, so they are assigned to the built
 * instance afterwards, and toJson writes all seventeen keys back in option order.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.model.detail.ModelAuthor
import com.elnonix.manga.model.detail.ModelExchangeCode
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ModelNovelReaderBase].
 */
class ModelNovelReaderBaseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelNovelReaderBase>() {

    /**
     * Key order here fixes the indices that selectName returns and that the when branches depend
     * on; inserting or reordering a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isNovel", "novelId", "novelName", "novelCover", "author", "category",
        "isFavorited", "favoritesId", "isAutoPay", "isOngoing", "isPayBook",
        "chapters", "content", "lastChapterCount",
        "exchangeCode", "code", "msg"
    )

    /**
     * Each delegate adapter is shared by all properties of its type, e.g. booleanAdapter reads all
     * five flags and intAdapter reads both lastChapterCount and code.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isNovel"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "novelId"
    )
    /**
     * Reused for novelName, novelCover, favoritesId, content and msg, so its nullable type lets a
     * JSON null through for all five.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "novelName"
    )
    private val authorAdapter: JsonAdapter<ModelAuthor?> = moshi.adapter(
        ModelAuthor::class.java, emptySet(), "author"
    )
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "category"
    )
    private val chapterListAdapter: JsonAdapter<List<ModelNovelDetailChapter>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelNovelDetailChapter::class.java),
        emptySet(), "chapters"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "lastChapterCount"
    )
    private val exchangeCodeAdapter: JsonAdapter<ModelExchangeCode?> = moshi.adapter(
        ModelExchangeCode::class.java, emptySet(), "exchangeCode"
    )

    @Volatile
    private var constructorRef: Constructor<ModelNovelReaderBase>? = null

    override fun fromJson(reader: JsonReader): ModelNovelReaderBase {
        // Initialize defaults
        var isNovel: Boolean? = false
        var novelId: Long? = null
        var novelName: String? = null
        var novelCover: String? = null
        var author: ModelAuthor? = null
        var category: List<String>? = null
        var isFavorited: Boolean? = false
        var favoritesId: String? = null
        var isAutoPay: Boolean? = false
        var isOngoing: Boolean? = false
        var isPayBook: Boolean? = false
        var chapters: List<ModelNovelDetailChapter>? = null
        var content: String? = null
        var lastChapterCount: Int? = 0
        var exchangeCode: ModelExchangeCode? = null
        // code has no default and no mask bit; null here means the key was absent, and the later
        // elvis keeps whatever code the constructed instance already holds.
        var code: Int? = null
        // Separates an absent msg key from an explicit JSON null, so a null msg in the payload
        // still overwrites the instance's value while a missing key leaves it alone.
        var msgSet = false
        var msg: String? = null
        // Starts with every bit set; bit n stands for constructor parameter n and is cleared once
        // that property is read, so a bit still set tells the default constructor to substitute
        // its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options or -1; unknown keys are skipped
            // with their whole value, so extra fields are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }

                0 -> {
                    isNovel = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNovel", "isNovel", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // novelId is required: it has no mask bit, a null value throws here, and an
                    // absent key throws missingProperty after the loop.
                    novelId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("novelId", "novelId", reader)
                }
                2 -> { // novelName — nullable
                    novelName = stringAdapter.fromJson(reader)
                    // Bit 2 is novelName's position as constructor parameter 2; every cleared bit
                    // likewise matches its parameter index.
                    mask0 = mask0 and 4.inv()
                }
                3 -> { // novelCover — nullable
                    novelCover = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                // author, category, chapters and content clear no bit, so an absent key passes
                // null to the constructor on either path.
                4 -> { author = authorAdapter.fromJson(reader) }
                5 -> { category = stringListAdapter.fromJson(reader) }
                6 -> {
                    isFavorited = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isFavorited", "isFavorited", reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> { // favoritesId — nullable
                    favoritesId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    isAutoPay = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isAutoPay", "isAutoPay", reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    isOngoing = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isOngoing", "isOngoing", reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    isPayBook = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPayBook", "isPayBook", reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> { chapters = chapterListAdapter.fromJson(reader) }
                12 -> { content = stringAdapter.fromJson(reader) }
                13 -> {
                    lastChapterCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastChapterCount", "lastChapterCount", reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    exchangeCode = exchangeCodeAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, since the mask records
                    // presence, not value.
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
                16 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()

        // The ten tracked bits sum to 26573, and -1 - 26573 = -26574, so equality means all ten
        // were read; a payload missing only isOngoing leaves bit 9 (512) set, giving -26062 and
        // the reflection branch.
        val instance = if (mask0 == -26574) {
            // Every parameter that has a default value was read
            ModelNovelReaderBase(
                isNovel = isNovel!!,
                novelId = novelId ?: throw Util.missingProperty("novelId", "novelId", reader),
                novelName = novelName,
                novelCover = novelCover,
                author = author,
                category = category,
                isFavorited = isFavorited!!,
                favoritesId = favoritesId,
                isAutoPay = isAutoPay!!,
                isOngoing = isOngoing!!,
                isPayBook = isPayBook!!,
                chapters = chapters,
                content = content,
                lastChapterCount = lastChapterCount!!,
                exchangeCode = exchangeCode
            )
        } else {
            // Use reflection to pass defaults for missing fields
            val cr = constructorRef ?: ModelNovelReaderBase::class.java.getDeclaredConstructor(
                Boolean::class.java,    // 0: isNovel
                Long::class.java,       // 1: novelId
                String::class.java,     // 2: novelName
                String::class.java,     // 3: novelCover
                ModelAuthor::class.java,// 4: author
                List::class.java,       // 5: category
                Boolean::class.java,    // 6: isFavorited
                String::class.java,     // 7: favoritesId
                Boolean::class.java,    // 8: isAutoPay
                Boolean::class.java,    // 9: isOngoing
                Boolean::class.java,    // 10: isPayBook
                List::class.java,       // 11: chapters
                String::class.java,     // 12: content
                Int::class.javaPrimitiveType, // 13: lastChapterCount
                ModelExchangeCode::class.java, // 14: exchangeCode
                Int::class.javaPrimitiveType, // 15: mask
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Argument order must match the parameter list above: mask0 goes in slot 15, and the
            // trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
            cr.newInstance(
                isNovel,                // 0
                novelId ?: throw Util.missingProperty("novelId", "novelId", reader),  // 1
                novelName,              // 2
                novelCover,             // 3
                author,                 // 4
                category,               // 5
                isFavorited,            // 6
                favoritesId,            // 7
                isAutoPay,              // 8
                isOngoing,              // 9
                isPayBook,              // 10
                chapters,               // 11
                content,                // 12
                lastChapterCount,       // 13
                exchangeCode,           // 14
                mask0,                  // 15
                null
            )
        }
        // code and msg belong to the base model and are set after construction
        instance.code = code ?: instance.code
        if (msgSet) instance.msg = msg
        return instance
    }

    override fun toJson(writer: JsonWriter, value: ModelNovelReaderBase?) {
        // This adapter handles only non-null values; a nullable value needs a nullSafe() wrapper
        // around it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, including code and msg, so fromJson can read both of
        // them back from this output.
        writer.beginObject()
        writer.name("isNovel")
        booleanAdapter.toJson(writer, value.isNovel)
        writer.name("novelId")
        longAdapter.toJson(writer, value.novelId)
        writer.name("novelName")
        stringAdapter.toJson(writer, value.novelName)
        writer.name("novelCover")
        stringAdapter.toJson(writer, value.novelCover)
        writer.name("author")
        authorAdapter.toJson(writer, value.author)
        writer.name("category")
        stringListAdapter.toJson(writer, value.category)
        writer.name("isFavorited")
        booleanAdapter.toJson(writer, value.isFavorited)
        writer.name("favoritesId")
        stringAdapter.toJson(writer, value.favoritesId)
        writer.name("isAutoPay")
        booleanAdapter.toJson(writer, value.isAutoPay)
        writer.name("isOngoing")
        booleanAdapter.toJson(writer, value.isOngoing)
        writer.name("isPayBook")
        booleanAdapter.toJson(writer, value.isPayBook)
        writer.name("chapters")
        chapterListAdapter.toJson(writer, value.chapters)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("lastChapterCount")
        intAdapter.toJson(writer, value.lastChapterCount)
        writer.name("exchangeCode")
        exchangeCodeAdapter.toJson(writer, value.exchangeCode)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelNovelReaderBase)"
}
