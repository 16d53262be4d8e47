/*
 * Converts NewUserRecommendViewModel.ModelRec to and from JSON objects with Moshi, using the keys
 * title, content, bookList, recommendList, code and msg. fromJson reads the keys in any order into
 * locals and clears one bit in a mask for each of the four constructor arguments it reads. It then
 * builds the object directly, or through Kotlin's defaults constructor so that absent keys take
 * their declared defaults. code and msg are not constructor arguments, so they are assigned to the
 * built object afterwards. The order of the option names, the when branches and the mask bits must
 * stay aligned by index.
 */
package com.elnonix.manga.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [NewUserRecommendViewModel.ModelRec]
 * */
class NewUserRecommendViewModel_ModelRecJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserRecommendViewModel.ModelRec>() {

    /**
     * selectName returns a name's position in this list, so branch 0 is title and branch 3 is
     * recommendList; reordering the names means reordering the branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "content", "bookList", "recommendList", "code", "msg")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * One list adapter serves both bookList and recommendList, since both lists hold
     * ModelRecommend elements.
     */
    private val bookListAdapter: JsonAdapter<List<NewUserRecommendViewModel.ModelRecommend>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NewUserRecommendViewModel.ModelRecommend::class.java
            ),
            emptySet(), "bookList"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    @Volatile
    private var constructor: Constructor<NewUserRecommendViewModel.ModelRec>? = null

    override fun fromJson(reader: JsonReader): NewUserRecommendViewModel.ModelRec {
        // Every bit starts set, and bit n is cleared when constructor argument n is read, so a bit
        // still set means that argument uses its default.
        var mask0 = -1
        var title: String? = null
        var content: String? = null
        var bookList: List<NewUserRecommendViewModel.ModelRecommend>? = null
        var recommendList: List<NewUserRecommendViewModel.ModelRecommend>? = null
        var code: Int? = null
        var msg: String? = null
        var msgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // Clears bit 0 for title; reading only title leaves mask0 at 0xfffffffe.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    content = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    bookList = bookListAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    recommendList = bookListAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    // An explicit JSON null for code is an error, but an absent key leaves code
                    // null so the object's own value is kept below.
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                5 -> {
                    msg = stringAdapter.fromJson(reader)
                    // msgSet separates an explicit JSON null, which overwrites the default, from
                    // an absent key, which keeps it.
                    msgSet = true
                }
            }
        }
        reader.endObject()
        val result: NewUserRecommendViewModel.ModelRec
        // 0xfffffff0 means bits 0 to 3 are all cleared, so all four arguments arrived and no
        // reflection is needed.
        if (mask0 == 0xfffffff0.toInt()) {
            result = NewUserRecommendViewModel.ModelRec(
                title,
                content,
                bookList,
                recommendList
            )
        } else {
            // The looked-up signature matches Kotlin's defaults constructor: the four arguments,
            // then the Int mask, then the marker type.
            val localConstructor: Constructor<NewUserRecommendViewModel.ModelRec>? =
                constructor ?:
                NewUserRecommendViewModel.ModelRec::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    List::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructor = it }
            // mask0 tells that constructor which arguments to replace with defaults, and the
            // trailing null fills the marker slot; with only title and bookList present the mask
            // is 0xfffffffa, so content and recommendList get defaults.
            result = localConstructor!!.newInstance(
                title,
                content,
                bookList,
                recommendList,
                mask0,
                null
            )
        }
        // These run after construction because code and msg are mutable properties outside the
        // constructor.
        result.code = code ?: result.code
        result.msg = if (msgSet) msg else result.msg
        return result
    }

    /**
     * A null value is refused instead of being written as JSON null; callers who want a JSON null
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: NewUserRecommendViewModel.ModelRec?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("bookList")
        bookListAdapter.toJson(writer, value.bookList)
        writer.name("recommendList")
        bookListAdapter.toJson(writer, value.recommendList)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewUserRecommendViewModel.ModelRec)"
    }
}
