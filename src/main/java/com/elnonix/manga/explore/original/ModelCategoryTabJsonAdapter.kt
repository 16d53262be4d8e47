/*
 * Maps ModelCategoryTab to and from a JSON object with tabName and tabId. fromJson clears one mask
 * bit per key it reads. When both keys appear, it uses the plain constructor. Otherwise it
 * reflects once on the synthetic defaults constructor and caches it, so each missing key takes its
 * "" default. toJson always writes both keys, including null values.
 */
package com.elnonix.manga.explore.original

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Moshi's generated form for [ModelCategoryTab]: an absent key keeps its "" default, a JSON null stays null. */
class ModelCategoryTabJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCategoryTab>() {
    private val options = JsonReader.Options.of("tabName", "tabId")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tabName")

    @Volatile
    private var constructor: Constructor<ModelCategoryTab>? = null

    override fun fromJson(reader: JsonReader): ModelCategoryTab {
        // Reading both keys gives -1 & ~1 & ~2 = -4, the value checked after endObject.
        var mask0 = -1
        var tabName: String? = null
        var tabId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tabName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    tabId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    // Unknown keys and their values are skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -4) return ModelCategoryTab(tabName, tabId)
        val localConstructor = constructor ?: ModelCategoryTab::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructor = it }
        // Example: with only tabId present, mask0 is -3 and bit 1 is still set, so tabName takes
        // its default. The trailing null fills the marker parameter.
        return localConstructor.newInstance(tabName, tabId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ModelCategoryTab?) {
        // A null value is rejected here, so writing nullable values needs the nullSafe wrapper the
        // message names.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("tabName")
        stringAdapter.toJson(writer, value_.tabName)
        writer.name("tabId")
        stringAdapter.toJson(writer, value_.tabId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelCategoryTab)"
}
