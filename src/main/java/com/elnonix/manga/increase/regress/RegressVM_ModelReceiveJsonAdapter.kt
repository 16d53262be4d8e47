/*
 * Converts RegressVM.ModelReceive to and from JSON with Moshi, using the keys freeType, freeCps,
 * code and msg. fromJson reads the keys in any order and marks freeType and freeCps in a bit mask
 * as it finds them. It then builds the object with either the primary constructor or the cached
 * reflective default-argument constructor. code and msg are assigned on the result afterwards. One
 * Int adapter serves freeType, freeCps and code in both directions.
 */
package com.elnonix.manga.increase.regress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("REDUNDANT_NULLABLE")
class RegressVM_ModelReceiveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegressVM.ModelReceive>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "freeType", "freeCps", "code", "msg"
    )

    private val freeTypeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "freeType"
    )

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "msg"
    )

    @Volatile
    private var constructorRef: Constructor<RegressVM.ModelReceive>? =
        null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RegressVM.ModelReceive").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RegressVM.ModelReceive {
        reader.beginObject()

        // These zeros are placeholders: if a key is missing, its mask bit stays set and the
        // constructor substitutes the declared default.
        var freeType = 0
        var freeCps = 0
        var code: Int? = null
        // Bit 1 tracks freeType and bit 2 tracks freeCps. Bit 0 belongs to the first constructor
        // parameter, a String that no key fills, so it stays set.
        var mask0 = -1
        var msg: String? = null
        var isAlternativeMatchMsg = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    freeType = freeTypeAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                        "freeType", "freeType", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                1 -> {
                    freeCps = freeTypeAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                        "freeCps", "freeCps", reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                // code goes through the same Int adapter, and a JSON null for it throws.
                2 -> code = freeTypeAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                    "code", "code", reader
                )

                3 -> {
                    msg = msgAdapter.fromJson(reader)
                    isAlternativeMatchMsg = true
                }
            }
        }
        reader.endObject()

        // Both JSON-backed parameters were read, so only the first parameter keeps its default.
        val localInstance = if (mask0 == -7) {
            // -1 with bits 1 and 2 cleared is ~6 = -7. The named arguments leave the first
            // parameter at its default, which matches the bit 0 that is still set.
            RegressVM.ModelReceive(freeType = freeType, freeCps = freeCps)
        } else {
            // The lookup signature is the three declared parameters, then the int mask and the
            // DefaultConstructorMarker, for which the call passes null.
            val localConstructor: Constructor<RegressVM.ModelReceive> = this.constructorRef
                ?: RegressVM.ModelReceive::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Example: JSON holding only freeCps leaves mask0 = -1 & ~4 = -5. Bits 0 and 1 are
            // set, so the String parameter and freeType take their defaults, and the null and 0
            // passed for them are ignored.
            localConstructor.newInstance(
                null,
                freeType,
                freeCps,
                mask0,
                null
            )
        }

        // Both constructor paths end here so code and msg are set the same way. code is set only
        // if its key was present; msg is set whenever its key was present, even as null.
        return localInstance.apply {
            this.code = code ?: this.code
            if (isAlternativeMatchMsg) {
                this.msg = msg
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RegressVM.ModelReceive?) {
        // Null values are rejected; callers that need null support must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("freeType")
        freeTypeAdapter.toJson(writer, value.freeType)
        writer.name("freeCps")
        freeTypeAdapter.toJson(writer, value.freeCps)
        writer.name("code")
        freeTypeAdapter.toJson(writer, value.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}
