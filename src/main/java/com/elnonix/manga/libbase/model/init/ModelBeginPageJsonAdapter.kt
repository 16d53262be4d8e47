/*
 * Converts ModelBeginPage to and from a JSON object keyed by its five property names. fromJson
 * reads keys in any order, matches each against options by index, skips unknown keys, and clears
 * one bit of mask0 for each property it reads. When all five were read it calls the primary
 * constructor. Otherwise it passes mask0 to the Kotlin defaults constructor, which is found once
 * by reflection and kept in constructorCache, so missing properties get their declared defaults.
 * toJson writes the five names in declaration order.
 */
package com.elnonix.manga.libbase.model.init

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelBeginPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelBeginPage>() {

    /**
     * The position of each name here is the index that selectName returns and fromJson's when
     * branches handle, so reordering this list means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cover", "type", "linkContent",
        "linkVal", "id")

    /**
     * Shared by cover, linkContent and linkVal; none of those reads has a null check, so a JSON
     * null is stored as null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "cover")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Volatile so a constructor looked up by one thread is visible to others; two threads may both
     * look it up before either one stores it.
     */
    @Volatile
    private var constructorCache: Constructor<ModelBeginPage>? = null

    override fun fromJson(reader: JsonReader): ModelBeginPage {
        var cover: String? = null
        var type: Int? = 0
        var linkContent: String? = null
        var linkVal: String? = null
        var id: String? = null
        // Each bit stays set until the matching defaulted parameter has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // type is a non-null Int, so a JSON null fails here instead of falling back to
                    // the default 0.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    linkContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    linkVal = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 is -1 with bits 0 to 4 cleared, one bit per property. Example: JSON with only
        // cover and type leaves mask0 at 0xFFFFFFFC, so the reflective branch runs and linkContent
        // and linkVal become "" and id becomes "0".
        if (mask0 == 0xFFFFFFE0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelBeginPage(cover, type!!, linkContent, linkVal, id!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?: ModelBeginPage::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it }
            // The set bits of mask0 tell the constructor which arguments to replace with defaults,
            // so an unread id passed as null is not used. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(cover, type, linkContent, linkVal, id, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelBeginPage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("linkContent")
        stringAdapter.toJson(writer, value.linkContent)
        writer.name("linkVal")
        stringAdapter.toJson(writer, value.linkVal)
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelBeginPage)"
    }
}
