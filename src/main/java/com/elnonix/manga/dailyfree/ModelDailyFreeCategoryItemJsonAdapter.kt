/*
 * Converts ModelDailyFreeCategoryItem to and from a JSON object with the keys category, plateName
 * and list. fromJson stores each value in a local and clears one mask bit for each key it reads.
 * It calls the primary constructor when all three keys arrived and the defaults constructor
 * otherwise, so missing keys fall back to the class defaults. toJson writes all three keys, and
 * category and plateName share one string adapter.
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

internal class ModelDailyFreeCategoryItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelDailyFreeCategoryItem>() {

    private val options: Options = Options.of(
        "category",
        "plateName",
        "list"
    )

    /**
     * One adapter serves both category and plateName, because both are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "category")
    private val listAdapter: JsonAdapter<List<ModelDailyFreeBook>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelDailyFreeBook::class.java), emptySet(), "list")

    /**
     * The defaults constructor is looked up by reflection only once and kept here, so later
     * decodes with missing keys skip that search.
     */
    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeCategoryItem>? = null

    override fun fromJson(reader: JsonReader): ModelDailyFreeCategoryItem? {
        reader.beginObject()

        var category: String? = null
        var plateName: String? = null
        var list: List<ModelDailyFreeBook>? = null
        // Bits 0, 1 and 2 stand for category, plateName and list. For example, input with only
        // category and list gives -1 and 0xfffffffe and 0xfffffffb, which is 0xfffffffa, so
        // plateName falls back to "".
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any of the three keys throws instead of using the default;
                    // only an absent key does that.
                    category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    plateName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plateName", "plateName", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 has its low three bits cleared, which means every key was read, so the !!
        // below cannot fail.
        val result: ModelDailyFreeCategoryItem = if (mask == 0xfffffff8.toInt()) {
            // All parameters are present, call primary constructor
            ModelDailyFreeCategoryItem(
                category = category!!,
                plateName = plateName!!,
                list = list!!
            )
        } else {
            // Reflectively invoke the defaults constructor with the mask
            val localConstructor: Constructor<ModelDailyFreeCategoryItem> = constructorRef
                ?: ModelDailyFreeCategoryItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                also { constructorRef = it }
            // Missing values are passed as null; their mask bits are still set, so the constructor
            // replaces them with defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                category,
                plateName,
                list,
                mask,
                null
            )
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeCategoryItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("category")
        stringAdapter.toJson(writer, value.category)

        writer.name("plateName")
        stringAdapter.toJson(writer, value.plateName)

        writer.name("list")
        listAdapter.toJson(writer, value.list)

        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(48, "GeneratedJsonAdapter(ModelDailyFreeCategoryItem)")
    }
}
