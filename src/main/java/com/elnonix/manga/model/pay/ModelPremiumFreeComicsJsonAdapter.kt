/*
 * Converts ModelPremiumFreeComics to and from a JSON object with the keys id, cover, name and
 * isReceive. fromJson reads the object once into locals and skips unknown keys with their values.
 * It tracks only whether isReceive appeared, through bit 3 of mask. If it appeared, the primary
 * constructor is called directly; otherwise a reflectively found defaults constructor, cached in
 * constructorRef, is used. toJson writes the four keys in order through the same delegate
 * adapters.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

/**
 * Generated adapter that reads and writes [ModelPremiumFreeComics] as JSON.
 */
class ModelPremiumFreeComicsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumFreeComics>() {

    /**
     * selectName returns 0 to 3 for these keys in this order, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cover", "name", "isReceive")

    /**
     * Both id and cover are read through this one adapter, so both must be non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val isReceiveAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isReceive")
    /**
     * The constructor is cached after the first lookup. If threads race, each finds the same
     * constructor, so the stored value is always usable.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPremiumFreeComics>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumFreeComics {
        // This false is only a placeholder. When the key is absent, bit 3 stays set and the
        // defaults constructor substitutes the declared default.
        var isReceive: Boolean = false
        reader.beginObject()
        // -1 has every bit set, meaning use the default. Clearing bit 3 (value 8) marks isReceive,
        // the fourth constructor argument, as provided.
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
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                // Unlike name, cover rejects a JSON null here, and an absent cover later raises
                // missingProperty.
                1 -> cover = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cover", "cover", reader)
                2 -> name = nameAdapter.fromJson(reader)
                3 -> {
                    isReceive = isReceiveAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isReceive", "isReceive", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"a","cover":"c","isReceive":true} gives 0xfffffff7 and takes the
        // direct path. Without isReceive, mask stays -1 and the reflective path runs.
        if (mask == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelPremiumFreeComics(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                cover = cover ?: throw Util.missingProperty("cover", "cover", reader),
                name = name,
                isReceive = isReceive
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            // (a cleared bit in mask means the value was provided)
            val localConstructor: Constructor<ModelPremiumFreeComics> = this.constructorRef
                ?: ModelPremiumFreeComics::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    java.lang.Boolean.TYPE, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                   ).also { this.constructorRef = it }
            // Both required strings are checked again on this path, so an absent id or cover fails
            // the same way on either branch.
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                    cover ?: throw Util.missingProperty("cover", "cover", reader), name,
                    isReceive, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumFreeComics?) {
        // Null is rejected rather than written; callers that need null must wrap this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("isReceive")
        isReceiveAdapter.toJson(writer, value.isReceive)
        writer.endObject()
    }

    override fun toString(): String {
        // 44 is the exact length of "GeneratedJsonAdapter(ModelPremiumFreeComics)".
        return buildString(44) { append("GeneratedJsonAdapter(").append("ModelPremiumFreeComics").append(')') }
    }
}
