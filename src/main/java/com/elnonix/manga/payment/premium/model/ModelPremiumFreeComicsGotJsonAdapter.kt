/*
 * Converts ModelPremiumFreeComicsGot to and from a JSON object. id is required and non-null, cover
 * and name accept null or absence, and expireTime is the only field with a default. A bit mask
 * tracks whether expireTime was read. If it was, fromJson calls the public constructor; otherwise
 * a synthetic constructor, found by reflection and cached, fills in the default. toJson always
 * writes all four names.
 */
package com.elnonix.manga.payment.premium.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelPremiumFreeComicsGotJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumFreeComicsGot>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cover", "name", "expireTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Used for cover and name, which accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cover")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expireTime")

    @Volatile private var constructorRef: java.lang.reflect.Constructor<ModelPremiumFreeComicsGot>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumFreeComicsGot {
        var mask0 = 0xffffffff.toInt()
        var id: String? = null
        var cover: String? = null
        var name: String? = null
        // Starts at 0L so the primitive long parameter can be unboxed even when the key is absent;
        // the constructor then substitutes its own default.
        var expireTime: Long? = 0L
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
                // An absent or null cover stays null, and no mask bit is tracked for it.
                cover = nullableStringAdapter.fromJson(reader)
            }
            2 -> {
                name = nullableStringAdapter.fromJson(reader)
            }
            3 -> {
                expireTime = longAdapter.fromJson(reader)
                if (expireTime == null) {
                    throw Util.unexpectedNull("expireTime", "expireTime", reader)
                }
                // expireTime is parameter index 3, so clearing bit 3 (0x8) marks it as supplied.
                mask0 = mask0 and 0xfffffff7.toInt()
            }
        }
        }
        reader.endObject()
        // Only bit 3 can ever be cleared, so 0xfffffff7 means expireTime was present. The bits for
        // id, cover and name stay set but are ignored, because those parameters have no defaults.
        // A missing id throws in either branch.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelPremiumFreeComicsGot(id = id ?: throw Util.missingProperty("id", "id", reader), cover = cover , name = name,
                    expireTime = expireTime!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: java.lang.reflect.Constructor<ModelPremiumFreeComicsGot> = this.constructorRef ?:
                    ModelPremiumFreeComicsGot::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // A missing id is reported here too, before the reflective call. The arguments follow
            // the looked-up parameter order, ending with the mask and a null marker.
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), 
                    cover , 
                    name ,
                    expireTime,
                    mask0,
                            null)
        }

    }

    override fun toJson(writer: JsonWriter, value_: ModelPremiumFreeComicsGot?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("cover")
        // A null cover is emitted or dropped according to the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.cover)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("expireTime")
        longAdapter.toJson(writer, value_.expireTime)

        writer.endObject()
    }

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(ModelPremiumFreeComicsGot)") }
}
