/*
 * Converts BookDetail objects to and from JSON objects keyed by the twelve property names. Reading
 * walks the object once. Each recognised value goes into a local, and that property's bit is
 * cleared in an int mask. The mask then decides whether to call the plain constructor or a
 * reflectively found defaults constructor that fills in absent properties. Writing emits all
 * twelve keys in a fixed order, and the cached constructor is the only state kept between calls.
 */
package com.elnonix.manga.model.download

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class BookDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDetail>() {
    /**
     * selectName returns the position of the matched key here, and the when branches in fromJson
     * depend on those positions, so reordering or inserting a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createTime", "mangaId", "name",
        "cover", "pic", "author", "categoryList", "number", "successNumber", "storage",
        "downloadState", "language")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "createTime")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "mangaId")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "categoryList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "number")

    /**
     * Filled on the first read that has a missing key and reused afterwards; volatile so a
     * reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<BookDetail>? = null

    override fun fromJson(reader: JsonReader): BookDetail {
        var localConstructor: Constructor<BookDetail>? = constructorRef
        // The zeros are only placeholders: when a key is absent its mask bit stays set and the
        // defaults constructor ignores the placeholder, so downloadState still becomes -1, not 0.
        var createTime: Long? = 0
        var mangaId: String? = null
        var name: String? = null
        var cover: String? = null
        var pic: String? = null
        var author: String? = null
        var categoryList: List<String>? = null
        var number: Int? = 0
        var successNumber: Int? = 0
        var storage: Long? = 0
        var downloadState: Int? = 0
        var language: Int? = 0
        // Starts with all bits set; bit i is cleared once the key at options index i is read, so a
        // set bit among the low twelve marks a property that takes its declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their value, so extra fields
                    // are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws the exception built by
                    // Util.unexpectedNull, naming the property and reader path; the string and
                    // list fields accept null instead.
                    createTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("createTime", "createTime", reader)

                    // 1U.inv().toInt() is -2, every bit but bit 0; a repeated key overwrites the
                    // local and clears the same bit again, so the last value wins.
                    mask = mask and (1U.inv()).toInt()
                }
                1 -> {
                    mangaId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2U.inv()).toInt()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4U.inv()).toInt()
                }
                3 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8U.inv()).toInt()
                }
                4 -> {
                    pic = nullableStringAdapter.fromJson(reader)
                    mask = mask and (16U.inv()).toInt()
                }
                5 -> {
                    author = nullableStringAdapter.fromJson(reader)
                    mask = mask and (32U.inv()).toInt()
                }
                6 -> {
                    categoryList = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and (64U.inv()).toInt()
                }
                7 -> {
                    number = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("number", "number", reader)

                    mask = mask and (128U.inv()).toInt()
                }
                8 -> {
                    successNumber = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("successNumber",
                                    "successNumber", reader)

                    mask = mask and (256U.inv()).toInt()
                }
                9 -> {
                    storage = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("storage", "storage", reader)

                    mask = mask and (512U.inv()).toInt()
                }
                10 -> {
                    downloadState = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("downloadState",
                                    "downloadState", reader)

                    mask = mask and (1024U.inv()).toInt()
                }
                11 -> {
                    language = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("language",
                            "language", reader)

                    mask = mask and (2048U.inv()).toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF000 means bits 0 to 11 were all cleared, so every key appeared and the !! below
        // cannot see a null, since each bit is cleared only after its null check. Example: with
        // only language missing the mask is 0xFFFFF800, and the reflective path supplies
        // language's default of 0.
        if (mask == 0xFFFFf000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BookDetail(
                createTime = createTime!!,
                mangaId = mangaId,
                name = name,
                cover = cover,
                pic = pic,
                author = author,
                categoryList = categoryList,
                number = number!!,
                successNumber = successNumber!!,
                storage = storage!!,
                downloadState = downloadState!!,
                language = language!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = localConstructor ?: BookDetail::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, MutableList::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
            // Arguments follow the declared property order, then the mask, then null for the
            // marker; the types given to getDeclaredConstructor must match this order or the
            // lookup throws.
            return localConstructor.newInstance(
                createTime,
                mangaId,
                name,
                cover,
                pic,
                author,
                categoryList,
                number,
                successNumber,
                storage,
                downloadState,
                language,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BookDetail?) {
        if (value == null) {
            // A null value is not written as JSON null: the message goes to ErrorLogger.fail and
            // nothing is written, so callers needing null must wrap this adapter with nullSafe().
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        // Keys come out in options order, and null strings or lists are passed to the nullable
        // adapters rather than omitted.
        writer.beginObject()
        writer.name("createTime")
        longAdapter.toJson(writer, value.createTime)
        writer.name("mangaId")
        nullableStringAdapter.toJson(writer, value.mangaId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value.cover)
        writer.name("pic")
        nullableStringAdapter.toJson(writer, value.pic)
        writer.name("author")
        nullableStringAdapter.toJson(writer, value.author)
        writer.name("categoryList")
        nullableListOfStringAdapter.toJson(writer, value.categoryList)
        writer.name("number")
        intAdapter.toJson(writer, value.number)
        writer.name("successNumber")
        intAdapter.toJson(writer, value.successNumber)
        writer.name("storage")
        longAdapter.toJson(writer, value.storage)
        writer.name("downloadState")
        intAdapter.toJson(writer, value.downloadState)
        writer.name("language")
        intAdapter.toJson(writer, value.language)
        writer.endObject()
    }

    /**
     * The capacity of 32 is exactly the length of GeneratedJsonAdapter(BookDetail): 21 + 10 + 1
     * characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("BookDetail").append(')') }
}
