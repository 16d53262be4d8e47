/*
 * Reads and writes TokenRecordVM.ModelTokenRecord as a JSON object with the keys remark, change,
 * time and payType, using a Moshi adapter for each value type. fromJson records in a bit mask
 * which keys it has read. When all four were read it uses the plain constructor; otherwise it uses
 * a reflective constructor that fills the missing parameters with their defaults. That constructor
 * is looked up once and cached in a volatile field.
 */
package com.elnonix.manga.task.token

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class TokenRecordVM_ModelTokenRecordJsonAdapter(moshi: Moshi) :
    JsonAdapter<TokenRecordVM.ModelTokenRecord>() {

    /**
     * selectName returns the index in this list, and the index matches the mask bit that the key
     * clears.
     */
    private val options: Options = Options.of("remark", "change", "time", "payType")
    private val remarkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "remark")
    private val changeAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "change")
    private val timeAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "time")
    private val payTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "payType")
    /**
     * Volatile so other threads see the cached constructor. Two threads racing here would each
     * look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TokenRecordVM.ModelTokenRecord>? = null

    override fun fromJson(reader: JsonReader): TokenRecordVM.ModelTokenRecord {
        var remark: String? = null
        var change = 0f
        var time = 0L
        var payType = 0
        // All bits start set, and a set bit means that parameter was not read. remark clears bit
        // 0, change bit 1, time bit 2 and payType bit 3.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any of the four keys throws, because all four
                    // adapters produce non-null values.
                    remark = remarkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "remark",
                        "remark",
                        reader
                    )
                    mask = mask and -2
                }
                1 -> {
                    change = changeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "change",
                        "change",
                        reader
                    )
                    mask = mask and -3
                }
                2 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time",
                        "time",
                        reader
                    )
                    mask = mask and -5
                }
                3 -> {
                    payType = payTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "payType",
                        "payType",
                        reader
                    )
                    mask = mask and -9
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared, so all four keys were present and remark is
        // non-null.
        return if (mask == -16) {
            TokenRecordVM.ModelTokenRecord(
                remark = remark!!,
                change = change,
                time = time,
                payType = payType
            )
        } else {
            // Bits still set in mask mark the parameters that take their default values
            val constructor = this.constructorRef
                ?: TokenRecordVM.ModelTokenRecord::class.java.getDeclaredConstructor(
                    String::class.java, Float::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Worked example: a body without time leaves bit 2 set, so the mask is -12. The
            // constructor then receives time 0 as a placeholder and applies the class's default
            // for it. The trailing null fills the marker parameter.
            constructor.newInstance(
                remark,
                change,
                time,
                payType,
                mask,
                null
            )
        }
    }

    /**
     * Writes all four keys in a fixed order. A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TokenRecordVM.ModelTokenRecord?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remark")
        remarkAdapter.toJson(writer, value_.remark)
        writer.name("change")
        changeAdapter.toJson(writer, value_.change)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("payType")
        payTypeAdapter.toJson(writer, value_.payType)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(52) { append("GeneratedJsonAdapter(TokenRecordVM.ModelTokenRecord)") }
}
