/*
 * Reads and writes ModelShow as a JSON object with the single key show. fromJson clears bit 0 of a
 * mask when show is read. It then picks the primary constructor if show was present, or a
 * reflectively found defaulting constructor if not. toJson writes the key and hands the value to
 * ReaderUtils.writeBoolean.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class ModelShowJsonAdapter(moshi: Moshi) : JsonAdapter<ModelShow>() {
    private val options: Options =
        Options.of("show")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "show"
    )

    /**
     * Defaulting constructor, looked up once and then shared across calls and threads.
     */
    @Volatile
    private var constructorRef: Constructor<ModelShow>? = null

    override fun toString(): String {
        // 31 = 21 for "GeneratedJsonAdapter(" + 9 for "ModelShow" + 1 for ")".
        val stringBuilder = StringBuilder(31)
        stringBuilder.append("GeneratedJsonAdapter")
        stringBuilder.append('(')
        stringBuilder.append("ModelShow")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): ModelShow {
        reader.beginObject()

        // If show is absent, bit 0 stays set and the defaulting constructor ignores this starting
        // value.
        var show: Boolean? = false

        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped, name and value alike, since selectName leaves it
                    // unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    show = booleanAdapter.fromJson(reader)
                    if (show == null) {
                        throw Util.unexpectedNull(
                            "show", "show", reader
                        )
                    }
                    mask = mask and 0x01.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means bit 0 was cleared, so show was present.
        if (mask == 0xfffffffe.toInt()) {
            return ModelShow(
                show!!
            )
        }
        // Example: {} leaves the mask at -1, so the defaulting constructor is called with mask -1
        // and show becomes false.
        return constructorRef.let {
            it ?: ModelShow::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { ctr -> constructorRef = ctr }
        }.newInstance(
            show, mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelShow?) {
        if (value == null) {
            // A null value is not written but is passed to ErrorLogger.fail.
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("show")
            // writes the value and closes the object
            ReaderUtils.writeBoolean(
                    value.show,
                    this.booleanAdapter,
                    writer
                )
        }
    }
}
