/*
 * Converts ModelPremiumFreeComics to and from a JSON object. id and cover must be present and
 * non-null, name may be null or absent, and isReceive falls back to false when missing. fromJson
 * tracks isReceive in a bit mask. With the key present it uses the public constructor; otherwise a
 * synthetic defaults constructor, looked up once by reflection and cached in constructorRef,
 * supplies false.
 */
package com.elnonix.manga.payment.premium.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelPremiumFreeComicsJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumFreeComics>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cover", "name", "isReceive")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Used only for name, the one field that accepts a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isReceive")

    @Volatile private var constructorRef: java.lang.reflect.Constructor<ModelPremiumFreeComics>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumFreeComics {
        var mask0 = 0xffffffff.toInt()
        var id: String? = null
        var cover: String? = null
        var name: String? = null
        // Starts as false so the primitive boolean parameter can be passed when the key is
        // missing; the mask, not this value, decides the default.
        var isReceive: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                id = stringAdapter.fromJson(reader)
                if (id == null) {
                    throw Util.unexpectedNull("id", "id", reader)
                }
            }
            1 -> {
                // Unlike the ModelPremiumFreeComicsGot adapter, cover here goes through the
                // non-null adapter, so a JSON null throws.
                cover = stringAdapter.fromJson(reader)
                if (cover == null) {
                    throw Util.unexpectedNull("cover", "cover", reader)
                }
            }
            2 -> {
                name = nullableStringAdapter.fromJson(reader)
            }
            3 -> {
                isReceive = booleanAdapter.fromJson(reader)
                if (isReceive == null) {
                    throw Util.unexpectedNull("isReceive", "isReceive", reader)
                }
                // isReceive is parameter index 3; clearing bit 3 (0x8) records that it was read.
                mask0 = mask0 and 0xfffffff7.toInt()
            }
        }
        }
        reader.endObject()
        // id, cover and name have no defaults, so their bits stay set and only bit 3 matters.
        // Example: JSON without isReceive keeps 0xffffffff and takes the reflective branch, and
        // the object gets isReceive = false.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelPremiumFreeComics(id = id ?: throw Util.missingProperty("id", "id", reader),
                    cover = cover ?: throw Util.missingProperty("cover", "cover", reader),
                    name = name,
                    isReceive = isReceive!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: java.lang.reflect.Constructor<ModelPremiumFreeComics> = this.constructorRef ?:
                    ModelPremiumFreeComics::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // A missing id or cover throws here as in the direct branch. The argument order is id,
            // cover, name, isReceive, the mask and then the null marker.
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), 
                    cover ?: throw Util.missingProperty("cover", "cover", reader), 
                    name,
                    isReceive,
                    mask0,
                            null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: ModelPremiumFreeComics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)

        writer.name("name")
        // A null name is kept or dropped according to the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("isReceive")
        booleanAdapter.toJson(writer, value_.isReceive)

        writer.endObject()
    }

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(ModelPremiumFreeComics)") }
}
