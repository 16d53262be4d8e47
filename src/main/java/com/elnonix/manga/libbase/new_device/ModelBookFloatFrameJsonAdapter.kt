/*
 * Converts ModelBookFloatFrame to and from a JSON object with Moshi. fromJson reads the seven
 * known names in any order and skips unknown ones. It records in a bit mask which properties were
 * present. When all of them were seen, it uses the primary constructor. Otherwise it looks up the
 * synthetic Kotlin defaults constructor by reflection, caches it, and passes the mask so that
 * absent properties take their declared defaults. toJson writes all seven properties.
 */
package com.elnonix.manga.libbase.new_device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as MoshiUtil

class ModelBookFloatFrameJsonAdapter(moshi: Moshi) : JsonAdapter<ModelBookFloatFrame>() {
    /**
     * The index order here is the contract for selectName: 0 is show, 1 is goodsId, and so on up
     * to 6 for notes, and each index clears bit 1 shl index in the mask.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("show", "goodsId", "type", "name", "expireTime", "button", "notes")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet<Annotation>(), "show")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "goodsId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet<Annotation>(), "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet<Annotation>(), "expireTime")
    @Volatile private var constructor: Constructor<ModelBookFloatFrame>? = null
    override fun fromJson(reader: JsonReader): ModelBookFloatFrame {
        var show = false
        var goodsId: String? = null

        // Placeholder only: if type is absent, its mask bit stays set and the constructor
        // substitutes the declared default 1, not this 0.
        var type = 0

        var name: String? = null
        var expireTime = 0L

        var button: String? = null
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
                    // show, type and expireTime are primitives, so an explicit JSON null fails
                    // here instead of falling back to the default.
                    show = booleanAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("show", "show", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    // The nullable strings accept JSON null and still clear their bit, so for
                    // example "name": null yields name == null rather than "".
                    goodsId = stringAdapter.fromJson(reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("type", "type", reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    expireTime = longAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull("expireTime", "expireTime", reader)
                    mask = mask and (16.inv())
                }
                5 -> {
                    button = stringAdapter.fromJson(reader)
                    mask = mask and (32.inv())
                }
                6 -> {
                    notes = stringAdapter.fromJson(reader)
                    mask = mask and (64.inv())
                }
            }
        }
        reader.endObject()

        // Once the constructor is cached, every later call goes through reflection, even when all
        // seven properties were present.
        val localConstructor = constructor
        val result: ModelBookFloatFrame
        if (localConstructor == null) {
            // -128 is -1 with its low seven bits cleared, meaning all seven properties were read
            // and no default is needed.
            if (mask == -128) {
                result = ModelBookFloatFrame(
                    show, goodsId, type, name, expireTime,
                    button, notes
                )
            } else {
                // Takes the seven properties, one Int mask, then the marker, matching the
                // constructor Kotlin emits for default arguments.
                val constructor = ModelBookFloatFrame::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    String::class.java, Long::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER
                )

                this.constructor = constructor
                // Example: JSON {"show":true} gives mask -1 and 1.inv() = -2, so only bit 0 is
                // clear. show stays true, while goodsId becomes null, type 1, expireTime 0, and
                // the remaining strings "". The trailing null fills the marker slot.
                result = constructor.newInstance(
                    show, goodsId, type, name, expireTime,
                    button, notes, mask, null
                )
            }
        } else {
            result = localConstructor.newInstance(
                show, goodsId, type, name, expireTime,
                button, notes, mask, null
            )
        }
        return result

    }

    override fun toJson(writer: JsonWriter, value_: ModelBookFloatFrame?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written in declaration order, whether or not it equals its default.
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.name("goodsId")
        stringAdapter.toJson(writer, value_.goodsId)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("expireTime")
        longAdapter.toJson(writer, value_.expireTime)
        writer.name("button")
        stringAdapter.toJson(writer, value_.button)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ModelBookFloatFrame" + ")")
    }
}
