/*
 * Converts ModelPremiumFreeComicsGot to and from a JSON object with the keys id, cover, name and
 * expireTime. fromJson reads the object in one pass and keeps each recognised value in a local. It
 * clears a bit in mask only when expireTime is seen, then builds the result through the primary
 * constructor or through a cached reflective defaults constructor. toJson writes the same four
 * keys in a fixed order, using the delegate adapters resolved once from Moshi.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Generated adapter that reads and writes [ModelPremiumFreeComicsGot] as JSON.
 */
class ModelPremiumFreeComicsGotJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumFreeComicsGot>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "cover", "name",
            "expireTime")

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val coverAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cover")
    private val expireTimeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
            "expireTime")
    /**
     * The constructor is found lazily. Two racing threads may each look it up, but both find the
     * same constructor, so either stored value works.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPremiumFreeComicsGot>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumFreeComicsGot {
        // This 0 is only a placeholder. When expireTime is absent its mask bit stays set, and the
        // defaults constructor ignores this argument.
        var expireTime: Long = 0L
        reader.beginObject()
        // All bits start set. Only bit 3 (value 8) is ever cleared, which matches expireTime's
        // place as the fourth constructor argument.
        var mask = -1
        var id: String? = null
        var cover: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null id fails here. An id that is absent fails later, with
                // missingProperty, while the result is built.
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> cover = coverAdapter.fromJson(reader)
                // name reuses the nullable-string adapter that cover uses, so a JSON null stays
                // null.
                2 -> name = coverAdapter.fromJson(reader)
                3 -> {
                    expireTime = expireTimeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"a","expireTime":5} gives -1 and 0xfffffff7 = 0xfffffff7, so the
        // direct path runs. {"id":"a"} leaves mask at -1, so the reflective path runs.
        if (mask == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelPremiumFreeComicsGot(
                expireTime = expireTime,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                cover = cover,
                name = name
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            // (a cleared bit in mask means the value was provided)
            val localConstructor: Constructor<ModelPremiumFreeComicsGot> = this.constructorRef
                ?: ModelPremiumFreeComicsGot::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    java.lang.Long.TYPE,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                   ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that the synthetic constructor needs.
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), cover,
                    name, expireTime, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumFreeComicsGot?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("cover")
        coverAdapter.toJson(writer, value.cover)
        writer.name("name")
        coverAdapter.toJson(writer, value.name)
        writer.name("expireTime")
        expireTimeAdapter.toJson(writer, value.expireTime)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 is the exact length of the resulting text, so the builder never has to grow.
        return buildString(47) { append("GeneratedJsonAdapter(").append("ModelPremiumFreeComicsGot").append(')') }
    }
}
