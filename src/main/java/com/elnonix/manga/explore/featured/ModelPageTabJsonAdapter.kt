/*
 * Maps ModelPageTab to a JSON object with pageId and tabName. fromJson reads keys in any order,
 * skips unknown ones and tracks the keys it found in mask0. With both keys present it builds
 * directly, and otherwise it reuses or looks up the synthetic constructor that fills in defaults.
 * toJson writes both keys, writing tabName as null when it is null.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

import unnamed.ErrorLogger
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModelPageTabJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPageTab>() {
    private val options = JsonReader.Options.of("pageId", "tabName")

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "pageId")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tabName")

    @Volatile
    private var constructor: Constructor<ModelPageTab>? = null

    override fun fromJson(reader: JsonReader): ModelPageTab {
        var mask0 = -1
        reader.beginObject()
        var pageId: Long = 0
        var tabName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // pageId is non-null, so a JSON null throws instead of using the default 0.
                    pageId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "pageId",
                                    "pageId",
                                    reader
                            )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null here stays null, and only an absent key gives the empty-string
                    // default.
                    tabName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared. If only tabName appeared, mask0 is -1 & ~2 = -3
        // and pageId takes its default 0.
        return if (mask0 == -4) {
            ModelPageTab(
                pageId = pageId,
                tabName = tabName
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults
            val localConstructor = constructor
            ?: ModelPageTab::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it }
            localConstructor.newInstance(
                pageId,
                tabName,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelPageTab?) {
        // A null value is logged through ErrorLogger and nothing is written.
        if (value_ == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("pageId")
        longAdapter.toJson(writer, value_.pageId)
        writer.name("tabName")
        stringAdapter.toJson(writer, value_.tabName)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(34, "GeneratedJsonAdapter(ModelPageTab)")
    }
}
