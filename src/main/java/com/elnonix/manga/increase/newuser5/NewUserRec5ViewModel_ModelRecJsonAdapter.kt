/*
 * Converts NewUserRec5ViewModel.ModelRec to and from a JSON object with Moshi. fromJson matches
 * keys in any order against the options table and skips unknown ones. It records in mask0 which of
 * the four constructor parameters were seen. When all four are present it calls the constructor
 * directly; otherwise it calls the synthetic defaults constructor, which is found by reflection
 * once and cached in constructorRef. msg and code are not constructor parameters and are assigned
 * afterwards, and toJson always writes all six keys.
 */
package com.elnonix.manga.increase.newuser5

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewUserRec5ViewModel_ModelRecJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewUserRec5ViewModel.ModelRec>() {
    /**
     * Index order here is the branch number in fromJson, so reordering the names would remap
     * fields.
     */
    private val options: Options = Options.of("title", "content", "bookList", "recommendList", "msg",
	            "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
	            "title")

    /**
     * Shared by bookList and recommendList, which have the same element type.
     */
    private val listAdapter: JsonAdapter<List<NewUserRec5ViewModel.ModelRecommend>> =
	            moshi.adapter<List<NewUserRec5ViewModel.ModelRecommend>>(
	            Types.newParameterizedType(List::class.java, NewUserRec5ViewModel.ModelRecommend::class.java), emptySet(),
	            "bookList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(),
	            "code")

    /**
     * Volatile so a constructor looked up on one thread is seen by others; two concurrent first
     * calls may both look it up, which only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<NewUserRec5ViewModel.ModelRec>? = null

    override fun fromJson(reader: JsonReader): NewUserRec5ViewModel.ModelRec {
        var title: String? = null
        var content: String? = null
        var bookList: List<NewUserRec5ViewModel.ModelRecommend>? = null
        var recommendList: List<NewUserRec5ViewModel.ModelRecommend>? = null
        var msg: String? = null
        // Tells an explicit null msg apart from an absent key: only a present key overwrites the
        // constructed msg, even with null.
        var msgSet = false
        var code: Int? = null

        // Starts with every bit set; bits 0 to 3 are cleared as title, content, bookList and
        // recommendList arrive, and a bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                title = stringAdapter.fromJson(reader)
                mask0 = mask0 and (1 shl 0).inv()
            }
            1 -> {
                content = stringAdapter.fromJson(reader)
                mask0 = mask0 and (1 shl 1).inv()
            }
            2 -> {
                bookList = listAdapter.fromJson(reader)
                mask0 = mask0 and (1 shl 2).inv()
            }
            3 -> {
                recommendList = listAdapter.fromJson(reader)
                mask0 = mask0 and (1 shl 3).inv()
            }
            4 -> {
                msg = stringAdapter.fromJson(reader)
                msgSet = true
            }
            5 -> {
                // A JSON null for code fails the parse instead of leaving the default in place.
                code =
                    (intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader))
            }
            }
        }
        reader.endObject()
        // Example: only title and bookList give mask 0xFFFFFFFA, with bits 1 and 3 still set, so
        // the reflective path runs with defaults for content and recommendList; all four present
        // gives 0xFFFFFFF0 and the direct call.
        val result = if (mask0 == 0xFFFFFFF0.toInt()) {
            // All parameters with defaults are present, invoke the constructor
            NewUserRec5ViewModel.ModelRec(
                title = title,
                content = content,
                bookList = bookList,
                recommendList = recommendList
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
	                NewUserRec5ViewModel.ModelRec::class.java.getDeclaredConstructor(
	                    String::class.java, String::class.java, List::class.java, List::class.java,
	                        Int::class.javaPrimitiveType,
	                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Passes the mask and null for the marker; parameters flagged in the mask get their
            // defaults even though their locals are null.
            localConstructor.newInstance(title, content, bookList, recommendList,
	                    mask0, null)
        }
        if (msgSet) {
            result.msg = msg
        }
        // An absent code keeps the value the constructor gave.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: NewUserRec5ViewModel.ModelRec?) {
        if (value_ == null) {
            // Nulls are not written; the message points callers to nullSafe().
            return ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("bookList")
        listAdapter.toJson(writer, value_.bookList)
        writer.name("recommendList")
        listAdapter.toJson(writer, value_.recommendList)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = ReaderUtils.buildWithCapacity(51, "GeneratedJsonAdapter(NewUserRec5ViewModel.ModelRec)")
}
