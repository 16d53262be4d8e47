/*
 * Converts ModelCategoryResult to and from JSON. Only nextPage, timestamp and list go through the
 * constructor and are tracked in mask0; code and msg are assigned to the built object afterwards.
 * Construction uses the primary constructor when all three constructor keys were present.
 * Otherwise it uses a cached reflective constructor that applies defaults for the missing ones.
 */
package com.elnonix.manga.category.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import jsonutil.JsonUtil

public class CategoryComicTestViewModel_ModelCategoryResultJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryComicTestViewModel.ModelCategoryResult>() {

    /**
     * Indexes 0 to 2 are constructor parameters with mask bits 1, 2 and 4; indexes 3 and 4 set no
     * bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nextPage", "timestamp",
        "list", "code", "msg")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(java.lang.Boolean.TYPE,
        emptySet(), "nextPage")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(java.lang.Long.TYPE, emptySet(),
        "timestamp")

    private val listAdapter: JsonAdapter<List<CategoryComicTestViewModel.ModelCategory>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        CategoryComicTestViewModel.ModelCategory::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    private var constructorRef: Constructor<CategoryComicTestViewModel.ModelCategoryResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CategoryComicTestViewModel.ModelCategoryResult)"

    override fun fromJson(reader: JsonReader): CategoryComicTestViewModel.ModelCategoryResult {
        reader.beginObject()
        var mask0 = -1
        // nextPage and timestamp start at false and 0 only to fill primitive slots of the
        // reflective call; set bits make the constructor use its defaults.
        var nextPage: Boolean? = false
        var timestamp: Long? = 0
        var jsonList: List<CategoryComicTestViewModel.ModelCategory>? = null
        var code: Int? = null
        var msg: String? = null
        // Tracks whether msg appeared, since msg itself is null both when absent and when sent as
        // an explicit null.
        var msgSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nextPage = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nextPage",
                            "nextPage", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("timestamp",
                            "timestamp", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // An explicit null list is accepted and stored.
                    jsonList = listAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    code = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("code", "code",
                            reader)
                }
                4 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        // Every defaulted field was read: the primary constructor can be used
        val result = if (mask0 == -8) {
            // Three bits cleared gives -1 & ~7 = -8; here the list goes in as a new mutable list,
            // null staying null, while the reflective path passes jsonList directly.
            CategoryComicTestViewModel.ModelCategoryResult(
                nextPage!!,
                timestamp!!,
                jsonList?.toMutableList()
            )
        } else {
            val localConstructor = constructorRef ?:
            CategoryComicTestViewModel.ModelCategoryResult::class.java.getDeclaredConstructor(
                    java.lang.Boolean.TYPE, java.lang.Long.TYPE, List::class.java, Integer.TYPE,
                    JsonUtil.CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                nextPage,
                timestamp,
                jsonList,
                mask0,
                null
            )
        }.apply {
            // A missing code keeps the value the constructed object already holds; for example
            // {"nextPage":true,"code":0} gives mask -2, the reflective path with timestamp and
            // list defaulted, then code 0.
            this.code = code ?: this.code
        }
        // msg is overwritten only when the key was present, so an explicit null replaces the
        // object's value but an absent key does not.
        if (msgSet) {
            result.msg = msg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: CategoryComicTestViewModel.ModelCategoryResult?) {
        // Writes all five keys, including code and msg, in a fixed order.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nextPage")
        booleanAdapter.toJson(writer, value.nextPage)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}
