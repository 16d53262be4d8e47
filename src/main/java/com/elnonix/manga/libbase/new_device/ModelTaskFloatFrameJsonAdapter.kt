/*
 * Converts ModelTaskFloatFrame to and from a JSON object with five keys. fromJson records which
 * keys it saw in a bitmask. When all five appear, it calls the expireTime-first constructor
 * directly. Otherwise it calls the Kotlin default-arguments constructor through reflection, so the
 * model's own defaults fill the missing fields. The reflected constructor is looked up once and
 * cached in constructorRef.
 */
package com.elnonix.manga.libbase.new_device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelTaskFloatFrameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelTaskFloatFrame>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("show", "goodsId", "type", "notes", "expireTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "show")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "goodsId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "expireTime")

    /**
     * Volatile, so a constructor cached by one thread is seen by other threads; two threads
     * starting together may both look it up, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelTaskFloatFrame>? = null

    override fun fromJson(reader: JsonReader): ModelTaskFloatFrame {
        var show = false
        var goodsId: String? = null
        // These starting values matter only for keys that are read; for missing keys the mask
        // makes the constructor use the model's defaults, so type becomes 1 rather than 0.
        var type = 0
        var notes: String? = null
        var expireTime = 0L
        // Every bit starts set, and each key read clears its own bit, from 0x01 for show through
        // 0x10 for expireTime.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    show = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("show", "show", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    goodsId = stringAdapter.fromJson(reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    type = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    // An explicit JSON null is kept and still clears the bit, so notes becomes
                    // null rather than the default empty string.
                    notes = stringAdapter.fromJson(reader)
                    mask = mask and 0x08.inv()
                }
                4 -> {
                    expireTime = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is the mask with its low five bits cleared, meaning every key was present.
        // For example, JSON holding only show and type leaves the mask at 0xfffffffa, which takes
        // the reflective path.
        return if (mask == 0xffffffe0.toInt()) {
            // All properties were read: call the constructor directly
            ModelTaskFloatFrame(
                    expireTime,
                    type,
                    show,
                    goodsId,
                    notes
            )
        } else {
            var constructor = this.constructorRef
            if (constructor == null) {
                // The parameter types match the synthetic constructor Kotlin generates for default
                // arguments: the five fields, an Int bitmask and the default-constructor marker.
                constructor = ModelTaskFloatFrame::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        String::class.java, Int::class.javaPrimitiveType, String::class.java,
                        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // Set bits in mask tell the constructor which passed values to replace with defaults;
            // the marker argument is null.
            constructor.newInstance(
                    show,
                    goodsId,
                    type,
                    notes,
                    expireTime,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelTaskFloatFrame?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.name("goodsId")
        stringAdapter.toJson(writer, value_.goodsId)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("notes")
        stringAdapter.toJson(writer, value_.notes)
        writer.name("expireTime")
        longAdapter.toJson(writer, value_.expireTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelTaskFloatFrame)"
    }
}
