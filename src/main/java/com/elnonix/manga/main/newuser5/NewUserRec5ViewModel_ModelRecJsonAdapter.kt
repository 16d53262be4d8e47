/*
 * Converts between JSON and NewUserRec5ViewModel.ModelRec with Moshi. fromJson matches each key
 * against a fixed option list and hands each value to a string, list or int adapter. It records in
 * a bit mask which of the four constructor fields appeared. When all four appear the plain
 * constructor runs; otherwise a reflective constructor fills the missing ones with their defaults,
 * and it is cached. code and msg are set after construction, and toJson writes all six keys in a
 * fixed order.
 */
package com.elnonix.manga.main.newuser5

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NewUserRec5ViewModel_ModelRecJsonAdapter(
    moshi: Moshi
) : com.squareup.moshi.JsonAdapter<NewUserRec5ViewModel.ModelRec>() {
    /**
     * selectName returns indices in this order, 0 for title through 5 for msg, and -1 for any
     * other key.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of("title", "content", "bookList", "recommendList",
        "code", "msg")

    /**
     * One string adapter serves title, content and msg.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
        "title")

    private val listOfModelRecommendAdapter: com.squareup.moshi.JsonAdapter<List<NewUserRec5ViewModel.ModelRecommend>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        NewUserRec5ViewModel.ModelRecommend::class.java), setOf(), "bookList")

    /**
     * Reads code as a nullable Int so fromJson can reject a JSON null with a named error.
     */
    private val nullableIntAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
        "code")

    /**
     * Set on the first use of the default-filling constructor; concurrent first calls at most
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NewUserRec5ViewModel.ModelRec>? = null

    override fun fromJson(reader: com.squareup.moshi.JsonReader): NewUserRec5ViewModel.ModelRec {
        // All bits set means every constructor field still takes its default; reading a key clears
        // its bit, so a JSON null also replaces the default.
        var mask0 = -1
        reader.beginObject()
        var title: String? = null
        var content: String? = null
        var bookList: List<NewUserRec5ViewModel.ModelRecommend>? = null
        var recommendList: List<NewUserRec5ViewModel.ModelRecommend>? = null
        var code: Int? = null
        var msg: String? = null
        // Tells an absent msg, which keeps the model's own value, apart from an explicit null,
        // which is assigned.
        var msg_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    bookList = listOfModelRecommendAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    recommendList = listOfModelRecommendAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // An explicit null fails the parse, while an absent key leaves code null so
                    // the constructed value is kept below.
                    code =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                }
                5 -> {
                    msg = stringAdapter.fromJson(reader)
                    msg_set = true
                }
            }
        }
        reader.endObject()
        val instance: NewUserRec5ViewModel.ModelRec
        // -16 is every bit set except the low four, meaning title, content, bookList and
        // recommendList all appeared; JSON with only title leaves -2 and takes the other branch.
        if (mask0 == -16) {
            instance = NewUserRec5ViewModel.ModelRec(
                title = title,
                content = content,
                bookList = bookList,
                recommendList = recommendList
            )
        } else {
            // The mask Int and marker parameters select the constructor whose still-set bits make
            // those parameters use their defaults.
            val localConstructor: Constructor<NewUserRec5ViewModel.ModelRec> = constructorRef ?:
            NewUserRec5ViewModel.ModelRec::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            instance = localConstructor.newInstance(
                title,
                content,
                bookList,
                recommendList,
                mask0,
                null
            )
        }
        // code overwrites the constructed value only when the key was present.
        instance.code = code ?: instance.code
        if (msg_set) {
            instance.msg = msg
        }
        return instance
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: NewUserRec5ViewModel.ModelRec?) {
        // This adapter writes no nulls itself, so nullable values need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six keys are always written, including null values.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("bookList")
        listOfModelRecommendAdapter.toJson(writer, value_.bookList)
        writer.name("recommendList")
        listOfModelRecommendAdapter.toJson(writer, value_.recommendList)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("NewUserRec5ViewModel.ModelRec")
                .append(')')
        }
}
