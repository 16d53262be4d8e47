/*
 * Converts ModelBanner to and from JSON objects for Moshi. fromJson matches each key against a
 * fixed option list and records which of the four keys appeared in a bit mask. When all four keys
 * appear, it calls the normal constructor. Otherwise it calls the defaults constructor, which is
 * looked up once by reflection and cached, so absent fields get their declared defaults. toJson
 * writes all four keys in a fixed order.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet
import java.lang.reflect.Constructor

class ModelBannerJsonAdapter(moshi: Moshi) : JsonAdapter<ModelBanner>() {
    /**
     * The indices 0 to 3 match the when branches in fromJson, so reordering these names would swap
     * fields.
     */
    private val options = JsonReader.Options.of("cover", "coverType", "type", "linkContent")

    /**
     * One String adapter serves cover, coverType and linkContent. A present key clears its bit
     * even when the decoded value is null, so that null is kept instead of the default.
     */
    private val coverAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cover")

    private val typeAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<ModelBanner>? = null

    override fun fromJson(reader: JsonReader): ModelBanner {
        var cover: String? = null
        var coverType: String? = null
        var type = 0
        var linkContent: String? = null
        // Each field read clears its bit; -16 means all four fields were present.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cover = coverAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    coverType = coverAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // type is a non-null Int, so a JSON null for it throws here rather than
                    // falling back to 0.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    linkContent = coverAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // The unknown key and its value are both consumed, so the loop resumes at the
                    // next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -16) {
            return ModelBanner(
                cover = cover,
                coverType = coverType,
                type = type,
                linkContent = linkContent
            )
        }
        // Example: if only cover and type appear, the mask is -1 with bits 1 and 4 cleared, giving
        // -6, so the code reaches this point.
        val localConstructor: Constructor<ModelBanner> = this.constructorRef
            ?: ModelBanner::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Each bit still set in the mask makes the constructor use that parameter's default, and
        // the trailing null fills the marker slot.
        return localConstructor.newInstance(cover, coverType, type, linkContent, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelBanner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cover")
        coverAdapter.toJson(writer, value.cover)
        writer.name("coverType")
        coverAdapter.toJson(writer, value.coverType)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("linkContent")
        coverAdapter.toJson(writer, value.linkContent)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ModelBanner)"
}
