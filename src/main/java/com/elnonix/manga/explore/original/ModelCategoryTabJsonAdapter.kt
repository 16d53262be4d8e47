package com.elnonix.manga.explore.original

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelCategoryTabJsonAdapter(moshi: w43) : pb2<ModelCategoryTab>() {
    /**
     * Option order must match the when branches below.
     */
    private val options = bd2.a("tabName", "tabId")

    private val stringAdapter: pb2<String?> = moshi.b(String::class.java, emptySet(), "tabName")

    @Volatile
    private var constructorRef: Constructor<ModelCategoryTab>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModelCategoryTab)"

    override fun fromJson(reader: cd2): ModelCategoryTab {
        reader.e()
        var tabName: String? = null
        var tabId: String? = null
        // A set bit marks a field missing from the JSON, which then takes its default value
        var mask = -1
        while (reader.x()) {
            when (reader.J(options)) {
                0 -> {
                    tabName = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    tabId = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    reader.M()
                    reader.O()
                }
            }
        }
        reader.o()
        // -4 is -1 with bits 0x1 and 0x2 cleared: both keys were present, so no defaults are
        // needed.
        if (mask == -4) {
            return ModelCategoryTab(
                tabName,
                tabId
            )
        }
        // The defaults constructor takes the mask and one extra trailing argument. It is cached
        // after the first lookup, and a race only repeats the reflection.
        val localConstructor = this.constructorRef
            ?: ModelCategoryTab::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                java.lang.Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The still-set mask bits tell the constructor which fields take their declared defaults.
        return localConstructor.newInstance(tabName, tabId, mask, null)
    }

    override fun toJson(writer: qd2, value: ModelCategoryTab?) {
        if (value == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.e()
        writer.y("tabName")
        stringAdapter.toJson(writer, value.tabName)
        writer.y("tabId")
        stringAdapter.toJson(writer, value.tabId)
        writer.v()
    }
}
