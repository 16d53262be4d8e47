/*
 * Reads and writes ModelDailyFreeCategoryBookList as a JSON object with list, nextPage and page,
 * and hands the books to Moshi's adapter for List<ModelDailyFreeBook>. fromJson clears one mask
 * bit for each key it reads. It uses the primary constructor when all three keys were read, and
 * otherwise the cached reflective defaults constructor, so absent keys take the data class
 * defaults.
 */
package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import unnamed.ErrorLogger
import unnamed.ReaderUtils

class ModelDailyFreeCategoryBookListJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDailyFreeCategoryBookList>() {

    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeCategoryBookList>? = null

    private val options: Options = Options.of("list", "nextPage", "page")

    /**
     * Built from a parameterized List type so that Moshi resolves ModelDailyFreeBook as the
     * element type.
     */
    private val listAdapter: JsonAdapter<List<ModelDailyFreeBook>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ModelDailyFreeBook::class.java), emptySet(), "list")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "nextPage")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    override fun fromJson(reader: JsonReader): ModelDailyFreeCategoryBookList {
        var list: List<ModelDailyFreeBook>? = null
        var nextPage: Boolean = false
        // This 0 differs from the property's default of 1; when page is absent its bit stays set
        // and the constructor substitutes 1, so this 0 never reaches the object.
        var page: Int = 0
        // A cleared bit marks a property that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list =
                        listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    nextPage = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    page = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("page", "page", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 means bits 1, 2 and 4 were all cleared; a body with list and nextPage but no page
        // gives -4 and takes the defaults path.
        if (mask0 == -8) {
            return ModelDailyFreeCategoryBookList(
                list = list!!,
                nextPage = nextPage,
                page = page
            )
        }
        // Missing properties: let the defaults constructor fill them in
        val localConstructor = constructorRef ?: ModelDailyFreeCategoryBookList::class.java.getDeclaredConstructor(
            List::class.java, Boolean::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return localConstructor.newInstance(list, nextPage, page, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeCategoryBookList?) {
        @Suppress("NAME_SHADOWING") val value = value ?: run {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("nextPage")
        // The name "page" is handed to the helper, so no writer.name call for it comes before the
        // page value.
        ReaderUtils.writeBooleanNamed(value.nextPage, booleanAdapter, writer, "page")
        intAdapter.toJson(writer, value.page)
        writer.endObject()
    }

    /**
     * 52 equals the length of the label text.
     */
    override fun toString(): String =
        ReaderUtils.buildString(52, "GeneratedJsonAdapter(ModelDailyFreeCategoryBookList)")
}
