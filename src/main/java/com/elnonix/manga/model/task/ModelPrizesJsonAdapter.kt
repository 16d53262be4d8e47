/*
 * Converts ModelPrizes to and from JSON with Moshi. One Int adapter serves both type and num, and
 * a String adapter serves prize. fromJson clears a mask bit for each defaulted field it reads.
 * When either field is missing, it calls Kotlin's default-filling constructor so that the missing
 * one becomes 0. toJson writes the three keys in declaration order.
 */
package com.elnonix.manga.model.task

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ModelPrizesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPrizes>() {
    /**
     * The order here sets the branch numbers that selectName returns in fromJson.
     */
    private val options: Options = Options.of(
        "type",
        "num",
        "prize"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "prize")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ModelPrizes"})"
    }

    override fun fromJson(reader: JsonReader): ModelPrizes {
        var type: Int = 0
        var num: Int = 0
        var prize: String? = null
        // Bit 0 tracks type and bit 1 tracks num. A set bit tells the default-aware constructor to
        // use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for type or num throws instead of defaulting.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num",
                        reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> prize = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys were read, the mask is -1 with bits 0 and 1 cleared, which is 0xfffffffc.
        // If only type was read, the mask is 0xfffffffe, so the fallback branch runs and num takes
        // its default of 0.
        return if (mask0 == 0xfffffffc.toInt()) {
            ModelPrizes(
                type = type,
                num = num,
                prize = prize
            )
        } else {
            // The signature is the three fields, the Int mask and the marker. The constructor
            // found here is cached in constructorRef.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ModelPrizes> = this.constructorRef
                ?: ModelPrizes::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(type, num, prize, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPrizes?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("num")
        intAdapter.toJson(writer, value.num)
        writer.name("prize")
        stringAdapter.toJson(writer, value.prize)
        writer.endObject()
    }

    /**
     * The constructor is cached lazily and kept volatile so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPrizes>? = null
}
