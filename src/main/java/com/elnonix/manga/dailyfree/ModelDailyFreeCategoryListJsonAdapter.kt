/*
 * Converts ModelDailyFreeCategoryList to and from a JSON object with the keys categories, msg and
 * code. In fromJson, categories is the only constructor argument and is tracked by mask. msg and
 * code are assigned as properties after construction, and only when the input supplied them.
 * toJson writes all three keys, and the defaults constructor is cached once it has been found.
 */
package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ModelDailyFreeCategoryListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelDailyFreeCategoryList>() {

    /**
     * The index of each name is the branch number in fromJson's when, so changing the order here
     * means renumbering those branches.
     */
    private val options: Options = Options.of(
        "categories",
        "msg",
        "code"
    )

    private val categoriesAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "categories")
    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeCategoryList>? = null

    override fun fromJson(reader: JsonReader): ModelDailyFreeCategoryList? {
        reader.beginObject()

        var categories: List<String>? = null
        var msg: String? = null
        var code: Int? = null
        var msgSet = 0
        // Bit 0 stands for categories. It starts set (-1) and is cleared only when the categories
        // key is read, so a missing key leaves it set and categories takes its default.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for categories throws, while an absent key falls back to the
                    // default.
                    categories = categoriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories", "categories", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = 1 // Explicit to distinguish between default value and nulls.
                }
                2 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()

        // mask equals 0xfffffffe only after categories was read, so categories!! is non-null on
        // this path.
        val result: ModelDailyFreeCategoryList = if (mask == 0xfffffffe.toInt()) {
            // All parameters are present, call primary constructor
            ModelDailyFreeCategoryList(
                categories = categories!!
            )
        } else {
            // Reflectively invoke the defaults constructor with the mask
            val localConstructor: Constructor<ModelDailyFreeCategoryList> = constructorRef ?: ModelDailyFreeCategoryList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                categories,
                mask,
                null
            )
        }
        // msgSet stays 0 when the msg key is absent, so msg keeps its value. An explicit JSON null
        // still sets it to null.
        if (msgSet != 0) {
            result.msg = msg
        }
        // code is null only when the key was absent, because a JSON null throws at the code
        // branch.
        if (code != null) {
            result.code = code
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeCategoryList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("categories")
        categoriesAdapter.toJson(writer, value.categories)

        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)

        writer.name("code")
        codeAdapter.toJson(writer, value.code)

        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(48, "GeneratedJsonAdapter(ModelDailyFreeCategoryList)")
    }
}
