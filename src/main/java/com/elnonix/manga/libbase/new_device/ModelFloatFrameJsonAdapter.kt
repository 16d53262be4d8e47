/*
 * Converts ModelFloatFrame to and from JSON with Moshi. fromJson clears one mask bit for each
 * known name it reads. Only a partially filled object takes the reflective path through the cached
 * defaults constructor, so complete objects never use reflection. toJson writes all five
 * properties.
 */
package com.elnonix.manga.libbase.new_device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as MoshiUtil

class ModelFloatFrameJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFloatFrame>() {
    /**
     * The selectName index i maps to this order and clears bit 1 shl i: show 0, type 1, goodsId 2,
     * name 3, notes 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("show", "type", "goodsId", "name", "notes")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet<Annotation>(), "show")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(), "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "goodsId")
    @Volatile private var constructor: Constructor<ModelFloatFrame>? = null
    override fun fromJson(reader: JsonReader): ModelFloatFrame {
        var show = false
        // Placeholder: an absent type keeps its bit set and becomes the declared default 1.
        var type = 0

        var goodsId: String? = null
        var name: String? = null
        var notes: String? = null
        // A cleared bit marks a property read from the JSON; the others keep their defaults.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The primitives show and type reject an explicit JSON null with an exception
                    // rather than taking their default.
                    show = booleanAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("show", "show", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("type", "type", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    // The nullable strings accept JSON null and still clear their bit, so null
                    // replaces the "" default.
                    goodsId = stringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    notes = stringAdapter.fromJson(reader)
                    mask = mask and (16.inv())
                }
            }
        }
        reader.endObject()
        // -32 means the low five bits are all cleared: every property came from the JSON, and the
        // plain constructor is enough.
        val result: ModelFloatFrame = if (mask == -32) {
            ModelFloatFrame(show, type, goodsId, name, notes)
        } else {
            val localConstructor = constructor
            if (localConstructor == null) {
                // This defaults constructor takes the five properties, an Int mask, then the
                // marker; it is looked up once and cached in the volatile field.
                val constructor = ModelFloatFrame::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructor = constructor
                // Example: {"type":2} gives mask -1 and 2.inv() = -3, so only bit 1 is clear. type
                // is 2, show becomes false, and goodsId, name and notes become "". The null fills
                // the marker slot.
                constructor.newInstance(show, type, goodsId, name, notes, mask, null)
            } else {
                localConstructor.newInstance(show, type, goodsId, name, notes, mask, null)
            }
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ModelFloatFrame?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five properties are written in declaration order, whatever their values.
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("goodsId")
        stringAdapter.toJson(writer, value_.goodsId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ModelFloatFrame" + ")")
    }
}
