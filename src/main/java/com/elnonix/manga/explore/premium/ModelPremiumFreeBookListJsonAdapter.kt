/*
 * Reads and writes ModelPremiumFreeBookList as a JSON object with the keys books, hasMore,
 * currentPage, msg and code. fromJson walks the keys once and tracks in a bit mask which
 * constructor parameters were present. It then builds the object with the primary constructor, or
 * with the synthetic defaults constructor, found by reflection and cached, when any parameter is
 * missing. msg and code are not constructor parameters, so they are assigned on the built object
 * afterwards. toJson always writes all five keys, including nulls for the nullable ones.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.ReaderUtils
import com.squareup.moshi.Types

/**
 * JSON Adapter for [ModelPremiumFreeBookList].
 */
@Suppress("unused")
class ModelPremiumFreeBookListJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumFreeBookList>() {

    /**
     * The key order sets the indexes that selectName returns and fromJson switches on: 0 books, 1
     * hasMore, 2 currentPage, 3 msg, 4 code, and -1 for an unknown key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("books", "hasMore", "currentPage", "msg", "code")

    private val booksAdapter: JsonAdapter<List<ModelPremiumFreeBook>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ModelPremiumFreeBook::class.java
            ), emptySet(), "books"
        )

    private val hasMoreAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasMore")

    // Also used for "code"
    private val currentPageAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "currentPage")

    private val msgAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Holds the reflected defaults constructor after its first use; it is volatile so other
     * threads see it, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<ModelPremiumFreeBookList>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumFreeBookList {
        var books: List<ModelPremiumFreeBook>? = null
        var hasMore: Boolean? = false
        var currentPage: Int? = 0
        var msg: String? = null
        var code: Int? = null
        var setMsg = false
        // Bits 0, 1 and 2 stand for books, hasMore and currentPage; a set bit means that parameter
        // takes its declared default, so each key found clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    books = booksAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    hasMore = hasMoreAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    currentPage = currentPageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currentPage", "currentPage", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    msg = msgAdapter.fromJson(reader)
                    // Records that msg was in the JSON, so an explicit null still overwrites the
                    // object's msg while an absent key leaves it unchanged.
                    setMsg = true
                }
                4 -> {
                    code = currentPageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result: ModelPremiumFreeBookList
        // -8 is -1 with bits 0 to 2 cleared, so all three parameters were read and the !! below
        // cannot fail. Example: with only books present the mask is -2, and the else branch passes
        // the local false and 0, which are ignored because bits 1 and 2 are still set.
        if (mask == -8) {
            result =
                ModelPremiumFreeBookList(books, hasMore!!, currentPage!!)
        } else {
            val localConstructor: Constructor<ModelPremiumFreeBookList> =
                constructorCache ?: ModelPremiumFreeBookList::class.java.getDeclaredConstructor(
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                          ).also { constructorCache = it }
            result =
                    localConstructor.newInstance(books, hasMore, currentPage, mask, null)
        }
        if (setMsg) {
            result.msg = msg
        }
        // An absent code keeps whatever value the constructed object already holds.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumFreeBookList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("books")
        booksAdapter.toJson(writer, value.books)
        writer.name("hasMore")
        hasMoreAdapter.toJson(writer, value.hasMore)
        writer.name("currentPage")
        currentPageAdapter.toJson(writer, value.currentPage)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.name("code")
        currentPageAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(46, "GeneratedJsonAdapter(ModelPremiumFreeBookList)")
    }
}
