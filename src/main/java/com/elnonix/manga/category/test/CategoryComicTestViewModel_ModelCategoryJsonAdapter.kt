/*
 * Converts ModelCategory to and from a JSON object of seven keys. fromJson reads keys in any order
 * and skips unknown ones. It throws on an explicit null for every key except categoryStr and
 * recommendation, which may be null. Each key read clears its own bit in mask0. When all seven are
 * present the primary constructor is called directly; otherwise a cached reflective constructor
 * receives the mask, so absent parameters get their defaults. toJson writes all seven keys in a
 * fixed order.
 */
package com.elnonix.manga.category.test

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import jsonutil.JsonUtil

public class CategoryComicTestViewModel_ModelCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<CategoryComicTestViewModel.ModelCategory>() {

    /**
     * Position in this list is the index selectName returns and the when branch that handles it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "cover",
        "bookId", "isWaitFree", "categoryStr", "isCfg", "recommendation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Shared by isWaitFree and isCfg, both read and written as plain ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "isWaitFree")

    private val categoryStrAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "categoryStr")

    private val recommendationAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "recommendation")

    @Volatile
    private var constructorRef: Constructor<CategoryComicTestViewModel.ModelCategory>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CategoryComicTestViewModel.ModelCategory)"

    override fun fromJson(reader: JsonReader): CategoryComicTestViewModel.ModelCategory {
        reader.beginObject()
        // Bits follow the option order: name 1, cover 2, bookId 4, isWaitFree 8, categoryStr 16,
        // isCfg 32, recommendation 64.
        var mask0 = -1
        var name: String? = null
        var cover: String? = null
        var bookId: String? = null
        // The 0 starting values for isWaitFree and isCfg only fill the int slots of the reflective
        // call; when their bits stay set the constructor uses its own defaults instead.
        var isWaitFree: Int? = 0
        var categoryStr: String? = null
        var isCfg: Int? = 0
        var recommendation: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("cover",
                            "cover", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    bookId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bookId",
                            "bookId", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    isWaitFree = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isWaitFree",
                            "isWaitFree", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // No null check here or for recommendation below: an explicit null is stored
                    // as is and still clears the bit, so the constructor receives null rather than
                    // a default.
                    categoryStr = categoryStrAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    isCfg = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("isCfg", "isCfg",
                            reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    recommendation = recommendationAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted field was read: the primary constructor can be used
        return if (mask0 == -128) {
            // All seven bits cleared gives -1 & ~127 = -128; missing only isCfg leaves bit 5 set,
            // -128 + 32 = -96, so the reflective path runs instead.
            CategoryComicTestViewModel.ModelCategory(
                name as String,
                cover as String,
                bookId as String,
                isWaitFree!!.toInt(),
                categoryStr,
                isCfg!!.toInt(),
                recommendation
            )
        } else {
            // The parameter list is the seven field types followed by the Int mask and the marker
            // type; getDeclaredConstructor throws if the class has no constructor with exactly
            // this signature.
            val localConstructor = constructorRef ?:
            CategoryComicTestViewModel.ModelCategory::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java, Integer.TYPE, String::class.java, Integer.TYPE,
                    List::class.java, Integer.TYPE, JsonUtil.CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                name,
                cover,
                bookId,
                isWaitFree,
                categoryStr,
                isCfg,
                recommendation,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected; otherwise every key is written, with categoryStr and
     * recommendation passed to their adapters even when null.
     */
    override fun toJson(writer: JsonWriter, value: CategoryComicTestViewModel.ModelCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("bookId")
        stringAdapter.toJson(writer, value.bookId)
        writer.name("isWaitFree")
        intAdapter.toJson(writer, value.isWaitFree)
        writer.name("categoryStr")
        categoryStrAdapter.toJson(writer, value.categoryStr)
        writer.name("isCfg")
        intAdapter.toJson(writer, value.isCfg)
        writer.name("recommendation")
        recommendationAdapter.toJson(writer, value.recommendation)
        writer.endObject()
    }
}
