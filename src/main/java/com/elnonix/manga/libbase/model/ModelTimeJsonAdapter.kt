/*
 * Reads and writes ModelTime as JSON with keys ttlTime, limitTime, msg and code. One long adapter
 * serves both times. Bits 0 and 1 of the mask record which times were read and decide whether the
 * primary constructor or the reflectively cached defaulting constructor builds the object. msg and
 * code are assigned to the result afterwards on either path. toJson chains two
 * ReaderUtils.writeLongNamed calls, each given the following key name, then writes msg and code.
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

class ModelTimeJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTime>() {
    /**
     * The index order here must match the when branches in fromJson: 0 ttlTime, 1 limitTime, 2
     * msg, 3 code.
     */
    private val options: Options =
        Options.of("ttlTime", "limitTime", "msg", "code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "ttlTime"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "msg"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "code"
    )

    /**
     * Cache of the defaulting constructor; the reflective lookup runs only while it is null.
     */
    @Volatile
    private var constructorRef: Constructor<ModelTime>? = null

    override fun toString(): String {
        // 31 = 21 for "GeneratedJsonAdapter(" + 9 for "ModelTime" + 1 for ")".
        val stringBuilder = StringBuilder(31)
        stringBuilder.append("GeneratedJsonAdapter")
        stringBuilder.append('(')
        stringBuilder.append("ModelTime")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): ModelTime {
        reader.beginObject()

        var ttlTime: Long? = 0L
        var limitTime: Long? = 0L
        var message: String? = null
        // Set whenever msg appears, so an explicit JSON null overwrites the object's msg while an
        // absent key leaves it alone.
        var messageSet = false
        var code: Int? = null

        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for either time throws through Util.unexpectedNull rather than
                    // falling back to zero.
                    ttlTime = longAdapter.fromJson(reader)
                    if (ttlTime == null) {
                        throw Util.unexpectedNull(
                            "ttlTime", "ttlTime", reader
                        )
                    }
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    limitTime = longAdapter.fromJson(reader)
                    if (limitTime == null) {
                        throw Util.unexpectedNull(
                            "limitTime", "limitTime", reader
                        )
                    }
                    mask = mask and 0x02.inv()
                }

                2 -> {
                    message = stringAdapter.fromJson(reader)
                    messageSet = true
                }

                3 -> {
                    // code has no mask bit because it is not a constructor parameter; a null
                    // throws, and an absent value keeps the default through the elvis below.
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }

            }
        }
        reader.endObject()
        // 0xfffffffc means bits 0 and 1 were both cleared, so both times were read.
        if (mask == 0xfffffffc.toInt()) {
            return ModelTime(
                ttlTime!!, limitTime!!
            ).also {
                if (messageSet) it.msg = message
                it.code = code ?: it.code
            }
        }
        // Example: {"ttlTime":60} leaves the mask at 0xfffffffe; bit 1 is still set, so the
        // defaulting constructor sets limitTime to 0 while ttlTime stays 60.
        return constructorRef.let {
            it ?: ModelTime::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { ctr -> constructorRef = ctr }
        }.newInstance(
            ttlTime, limitTime,
            mask, null
        ).also {
            if (messageSet) it.msg = message
            it.code = code ?: it.code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelTime?) {
        if (value == null) {
            // Null values are not written; they are passed to ErrorLogger.fail.
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("ttlTime")
            // Writes ttlTime and is handed "limitTime"; the next call likewise gets "msg", and no
            // writer.name call precedes the msg value.
            ReaderUtils.writeLongNamed(
                    value.ttlTime,
                    this.longAdapter,
                    writer, "limitTime"
                )
            ReaderUtils.writeLongNamed(
                    value.limitTime,
                    this.longAdapter,
                    writer, "msg"
                )
            this.stringAdapter.toJson(writer, value.msg)
            // The code name is emitted on every call, whatever its value.
            writer.name("code")
            this.intAdapter.toJson(writer, value.code)
            writer.endObject()
        }
    }
}
