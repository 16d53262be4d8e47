/*
 * Reads and writes ModelRanksNumber as a JSON object with rows, cols and maxListSize, all through
 * one shared int adapter. fromJson clears one mask bit for each key seen. When any key is missing,
 * it calls a cached reflective constructor so the class's own defaults apply instead of the local
 * zero placeholders.
 */
package com.elnonix.manga.explore.featured

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util.unexpectedNull

class ModelRanksNumberJsonAdapter(moshi: Moshi) : JsonAdapter<ModelRanksNumber>() {
    private val options: Options = Options.of("rows", "cols", "maxListSize")

    /**
     * One primitive-int adapter serves all three keys, since each field is an Int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "rows")

    @Volatile
    private var constructorRef: Constructor<ModelRanksNumber>? = null

    override fun fromJson(reader: JsonReader): ModelRanksNumber {
        var rows = 0
        // 0 is only a placeholder: if cols is absent, bit 1 stays set and the constructor supplies
        // its declared default of 1, not 0.
        var cols = 0
        var maxListSize = 0
        reader.beginObject()
        // Each cleared bit marks a constructor parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any of the three keys throws instead of defaulting.
                    rows = intAdapter.fromJson(reader) ?: throw unexpectedNull("rows", "rows", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    cols = intAdapter.fromJson(reader) ?: throw unexpectedNull("cols", "cols", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    maxListSize = intAdapter.fromJson(reader) ?: throw unexpectedNull("maxListSize", "maxListSize", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits are cleared. For {"rows":3}, mask0 is 0xfffffffe, giving
        // rows 3, cols 1 and maxListSize 0 from the defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            ModelRanksNumber(rows, cols, maxListSize)
        } else {
            // The lookup takes four int parameters (rows, cols, maxListSize, then the mask),
            // followed by the marker.
            val localConstructor = this.constructorRef ?: ModelRanksNumber::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                .also { this.constructorRef = it }
            localConstructor.newInstance(rows, cols, maxListSize, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, obj: ModelRanksNumber?) {
        if (obj == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.beginObject()
            writer.name("rows")
            intAdapter.toJson(writer, obj.rows)
            writer.name("cols")
            intAdapter.toJson(writer, obj.cols)
            writer.name("maxListSize")
            intAdapter.toJson(writer, obj.maxListSize)
            writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelRanksNumber)"
    }
}
