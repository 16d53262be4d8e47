package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions

class ModelFcmJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFcm>() {

    private val options = StringOptions.of("linkContent", "type")

    private val stringAdapter = moshi.b(String::class.java, emptySet(), "linkContent")

    private val intAdapter = moshi.b(Int::class.java, emptySet(), "type")

    // Cached synthetic constructor that fills in the defaults of properties missing from the JSON
    @Volatile
    private var constructorRef: Constructor<ModelFcm>? = null

    override fun fromJson(reader: JsonReader2): ModelFcm {
        var type: Int? = 0
        reader.e()
        // This starts as null, yet an absent key still ends up "" because bit 0x1 stays set and
        // the constructor default applies.
        var linkContent: String? = null
        // A cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        while (reader.x()) {
            when (reader.J(options)) {
                -1 -> {
                    reader.M()
                    reader.O()
                }
                0 -> {
                    // There is no null check: an explicit null clears the bit and is stored as
                    // null.
                    linkContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // type is non-null, so a JSON null throws.
                    type = intAdapter.fromJson(reader)
                        ?: throw JsonDataExceptions.l("type", "type", reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.o()
        // -4 is ~0x3, meaning both keys were present.
        if (mask0 == -4) {
            return ModelFcm(
                linkContent = linkContent,
                type = type as Int
            )
        }
        val localConstructor: Constructor<ModelFcm> = this.constructorRef
            ?: ModelFcm::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                JsonDataExceptions.c
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(linkContent, type, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelFcm?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.y("linkContent")
        stringAdapter.toJson(writer, value.linkContent)
        writer.y("type")
        intAdapter.toJson(writer, value.type)
        writer.v()
    }

    /**
     * 21 + 8 + 1 = 30 characters.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ModelFcm").append(')')
    }
}
