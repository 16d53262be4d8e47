/*
 * Reads and writes ModelDailyFreeSection as a JSON object for Moshi. fromJson matches keys against
 * options by index and decodes each value with one of five delegate adapters obtained from the
 * Moshi instance. It clears one bit of mask0 for every defaultable property it sees. If all eleven
 * defaultable keys appeared it calls the primary constructor; otherwise it calls the cached
 * synthetic defaults constructor, so absent properties take their declared defaults. sectionType
 * has no default and must be present on either path, and toJson writes all twelve properties under
 * the same keys.
 */
package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelDailyFreeSectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelDailyFreeSection>() {

    /**
     * Positions in this list are the indices selectName returns and the when branches in fromJson
     * use; each index n also picks mask bit n, so the order has to match both the branches and the
     * constructor's parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "sectionType",
        "title",
        "category",
        "plateName",
        "imageUrl",
        "hasMore",
        "columnCount",
        "moreAction",
        "books",
        "banners",
        "bgRes",
        "titleBgRes"
    )

    /**
     * One instance serves every Int property: sectionType, columnCount, moreAction, bgRes and
     * titleBgRes.
     */
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!,  kotlin.collections.emptySet(), "sectionType")

    /**
     * One instance serves title, category, plateName and imageUrl.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(kotlin.String::class.java,  kotlin.collections.emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!,  kotlin.collections.emptySet(), "hasMore")

    private val booksAdapter: JsonAdapter<List<ModelDailyFreeBook>> =
            moshi.adapter(Types.newParameterizedType(
                    List::class.java,
                    ModelDailyFreeBook::class.java
            ),  kotlin.collections.emptySet(), "books")

    private val bannersAdapter: JsonAdapter<List<ModelDailyFreeBanner>> =
            moshi.adapter(Types.newParameterizedType(
                    List::class.java,
                    ModelDailyFreeBanner::class.java
            ),  kotlin.collections.emptySet(), "banners")

    /**
     * Set on the first fallback to the defaults constructor and reused afterwards; Volatile
     * publishes it across threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeSection>? = null


    override fun fromJson(reader: JsonReader): ModelDailyFreeSection? {
        var sectionType: Int? = null
        var title: String? = null
        var category: String? = null
        var plateName: String? = null
        var imageUrl: String? = null
        // If hasMore is absent, bit 32 stays set and the defaults constructor gives it the
        // declared true rather than this false; columnCount, moreAction, bgRes and titleBgRes work
        // the same way with 3, 0, 0 and 0.
        var hasMore: Boolean? = false
        var columnCount: Int? = 0
        var moreAction: Int? = 0
        var books: List<ModelDailyFreeBook>? = null
        var banners: List<ModelDailyFreeBanner>? = null
        var bgRes: Int? = 0
        var titleBgRes: Int? = 0

        reader.beginObject()

        // Reading options entry n clears bit n, for n from 1 to 11; sectionType has no default, so
        // bit 0 is never cleared and its presence is checked through the null test instead.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are dropped along with their entire value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // sectionType is required: a JSON null fails here, and an absent key fails
                    // after the loop through missingProperty.
                    sectionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "sectionType",
                            "sectionType",
                            reader
                    )
                }
                1 -> {
                    // Strings reject JSON null even though they have defaults; only an absent key
                    // yields the empty-string default.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "title",
                            "title",
                            reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "category",
                            "category",
                            reader
                    )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    plateName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "plateName",
                            "plateName",
                            reader
                    )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "imageUrl",
                            "imageUrl",
                            reader
                    )
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    // A JSON null hasMore throws rather than falling back to true.
                    hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "hasMore",
                            "hasMore",
                            reader
                    )
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    columnCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "columnCount",
                            "columnCount",
                            reader
                    )
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    moreAction = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "moreAction",
                            "moreAction",
                            reader
                    )
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    // books and banners also reject JSON null; an empty array or an omitted key
                    // gives an empty list.
                    books = booksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "books",
                            "books",
                            reader
                    )
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    banners = bannersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "banners",
                            "banners",
                            reader
                    )
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    bgRes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bgRes",
                            "bgRes",
                            reader
                    )
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    titleBgRes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "titleBgRes",
                            "titleBgRes",
                            reader
                    )
                    mask0 = mask0 and 2048.inv()
                }
                else -> {
                    // Unknown name, skip it.
                }
            }
        }
        reader.endObject()
        // -4095 equals ~4094: bits 1 through 11 are cleared and bit 0 is still set, meaning every
        // defaultable key was present. Example: an object with only sectionType and title clears
        // bit 1 alone, giving -3, so the defaults constructor runs.
        @Suppress("UNCHECKED_CAST") val localResult = if (mask0 == -4095) {
            ModelDailyFreeSection(
                    sectionType = sectionType ?: throw Util.missingProperty(
                            "sectionType",
                            "sectionType",
                            reader
                    ),
                    title = title!!,
                    category = category!!,
                    plateName = plateName!!,
                    imageUrl = imageUrl!!,
                    hasMore = hasMore!!,
                    columnCount = columnCount!!,
                    moreAction = moreAction!!,
                    books = books!!,
                    banners = banners!!,
                    bgRes = bgRes!!,
                    titleBgRes = titleBgRes!!
            )
        } else {
            // The lookup lists the twelve property types in declaration order, then one Int for
            // the mask and the marker class; a mismatch with the data class's parameters makes the
            // lookup fail at runtime.
            val localConstructor: Constructor<ModelDailyFreeSection> =
                    this.constructorRef ?: ModelDailyFreeSection::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            List::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // sectionType must be present on this path too, because it has no default for the
            // constructor to fall back on; the mask and a null marker follow the twelve values.
            localConstructor.newInstance(
                    sectionType ?: throw Util.missingProperty(
                            "sectionType",
                            "sectionType",
                            reader
                    ),
                    title,
                    category,
                    plateName,
                    imageUrl,
                    hasMore,
                    columnCount,
                    moreAction,
                    books,
                    banners,
                    bgRes,
                    titleBgRes,
                    mask0,
                    null
            )
        }

        return localResult
    }

    override fun toJson(writer: JsonWriter, value_: ModelDailyFreeSection?) {
        // Only non-null values are accepted here; nullable positions need the adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including those equal to their defaults, so the output always
        // carries all twelve keys.
        writer.beginObject()
        writer.name("sectionType")
        intAdapter.toJson(writer, value_.sectionType)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("plateName")
        stringAdapter.toJson(writer, value_.plateName)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("columnCount")
        intAdapter.toJson(writer, value_.columnCount)
        writer.name("moreAction")
        intAdapter.toJson(writer, value_.moreAction)
        writer.name("books")
        booksAdapter.toJson(writer, value_.books)
        writer.name("banners")
        bannersAdapter.toJson(writer, value_.banners)
        writer.name("bgRes")
        intAdapter.toJson(writer, value_.bgRes)
        writer.name("titleBgRes")
        intAdapter.toJson(writer, value_.titleBgRes)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact output length: a 21-character prefix, the 21-character class name and
        // the closing parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("ModelDailyFreeSection").append(')')
        }
    }
}
