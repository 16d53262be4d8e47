package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import unnamed.CodeOutlines
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.SharedOutlines
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import unnamed.ValueErrors

class ModelDailyFreeCategoryBookListJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDailyFreeCategoryBookList>() {

    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeCategoryBookList>? = null

    private val options: Options = Options.of("list", "nextPage", "page")

    /**
     * Elements go through whatever adapter Moshi returns for ModelDailyFreeBook.
     */
    private val listAdapter: JsonAdapter<List<ModelDailyFreeBook>> = moshi.adapter(
        Types.z(List::class.java, ModelDailyFreeBook::class.java), emptySet(), "list")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "nextPage")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

    override fun fromJson(reader: JsonReader): ModelDailyFreeCategoryBookList {
        var list: List<ModelDailyFreeBook>? = null
        var nextPage: Boolean = false
        // This 0 is used only when page was read. Otherwise bit 4 stays set and the constructor
        // default of 1 applies. For example, {"list":[]} leaves the mask at -2 and gives nextPage
        // false and page 1.
        var page: Int = 0
        // A cleared bit marks a property that was read from the JSON
        var mask0 = -1
        reader.e()
        while (reader.x()) {
            when (reader.J(options)) {
                -1 -> {
                    reader.M()
                    reader.O()
                }
                0 -> {
                    // A JSON null list is thrown as an error, not turned into an empty list.
                    list =
                        listAdapter.fromJson(reader) ?: throw Util.l("list", "list", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    nextPage = booleanAdapter.fromJson(reader)
                        ?: throw Util.l("nextPage", "nextPage", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    page = intAdapter.fromJson(reader)
                        ?: throw Util.l("page", "page", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.o()
        // -8 means list, nextPage and page were all read.
        if (mask0 == -8) {
            return ModelDailyFreeCategoryBookList(
                list = list!!,
                nextPage = nextPage,
                page = page
            )
        }
        // Missing properties: let the defaults constructor fill them in
        val localConstructor = constructorRef ?: ModelDailyFreeCategoryBookList::class.java.getDeclaredConstructor(
            List::class.java, Boolean::class.java, Int::class.java, Int::class.java, Util.c
        ).also { constructorRef = it }
        return localConstructor.newInstance(list, nextPage, page, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeCategoryBookList?) {
        @Suppress("NAME_SHADOWING") val value = value ?: run {
            ValueErrors.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.e()
        writer.y("list")
        listAdapter.toJson(writer, value.list)
        writer.y("nextPage")
        // The key "page" is passed here, and no separate y("page") call follows.
        CodeOutlines.writeBooleanThenName(value.nextPage, booleanAdapter, writer, "page")
        SharedOutlines.writeFinalInt(value.page, intAdapter, writer)
    }

    override fun toString(): String =
        CodeOutlines.buildString(52, "GeneratedJsonAdapter(ModelDailyFreeCategoryBookList)")
}
