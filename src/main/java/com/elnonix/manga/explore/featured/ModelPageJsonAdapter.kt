/*
 * Converts ModelPage to and from a JSON object with five keys. fromJson walks the keys in any
 * order and matches them against options by index. It stores each value and clears that field's
 * bit in mask0, and it skips unknown keys. When all five keys were seen it calls the normal
 * constructor, and otherwise it fills in defaults through a reflective synthetic constructor that
 * is looked up once and cached in a volatile field. toJson writes every field in declaration
 * order.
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

class ModelPageJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPage>() {
    private val options = JsonReader.Options.of("pageId", "pageTitle", "guideId", "guideType", "guideContent")

    /**
     * Shared by pageId and guideId, which are both non-null Long, so fromJson turns a JSON null
     * from this adapter into an error.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "pageId")

    /**
     * Shared by pageTitle and guideContent, both of which accept JSON null.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "pageTitle")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "guideType")

    @Volatile
    private var constructor: Constructor<ModelPage>? = null

    override fun fromJson(reader: JsonReader): ModelPage {
        var mask0 = -1
        reader.beginObject()
        var pageId: Long = 0L
        var pageTitle: String? = null
        var guideId: Long = 0L
        // This 0 is only a placeholder: when guideType is absent its bit stays set and the
        // constructor substitutes the declared default 1.
        var guideType: Int = 0
        var guideContent: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null field throws via Util.unexpectedNull rather than
                    // falling back to the default.
                    pageId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "pageId",
                                    "pageId",
                                    reader
                            )
                    // Bit i stands for the i-th option, and a repeated key overwrites the value
                    // while leaving its bit cleared.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    pageTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    guideId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "guideId",
                                    "guideId",
                                    reader
                            )
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    guideType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "guideType",
                                    "guideType",
                                    reader
                            )
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    guideContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 has the low five bits cleared, which means every key was read. For example, if only
        // pageId and guideType are present, the mask is -1 & ~1 & ~8 = -10, so the synthetic path
        // runs.
        return if (mask0 == -32) {
            ModelPage(
                pageId = pageId,
                pageTitle = pageTitle,
                guideId = guideId,
                guideType = guideType,
                guideContent = guideContent
            )
        } else {
            // Some fields were absent: the synthetic constructor fills in their defaults
            val localConstructor = constructor
            ?: ModelPage::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructor = it }
            // The arguments follow the declared parameters, then the mask, whose set bits select
            // defaults, then null for the constructor marker.
            localConstructor.newInstance(
                pageId,
                pageTitle,
                guideId,
                guideType,
                guideContent,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelPage?) {
        if (value_ == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("pageId")
        longAdapter.toJson(writer, value_.pageId)
        writer.name("pageTitle")
        stringAdapter.toJson(writer, value_.pageTitle)
        writer.name("guideId")
        longAdapter.toJson(writer, value_.guideId)
        writer.name("guideType")
        intAdapter.toJson(writer, value_.guideType)
        writer.name("guideContent")
        stringAdapter.toJson(writer, value_.guideContent)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(31, "GeneratedJsonAdapter(ModelPage)")
    }
}
