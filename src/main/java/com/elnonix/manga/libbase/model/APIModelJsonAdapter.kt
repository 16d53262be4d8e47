/*
 * A Moshi adapter for APIModel's two keys. fromJson maps each name to an index through options,
 * reads the value into a local and clears that field's bit in a mask. It then calls the plain
 * constructor when both keys were present, or the Kotlin defaults constructor otherwise. toJson
 * writes both fields in order.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import unnamed.AdapterHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class APIModelJsonAdapter(moshi: Moshi) : JsonAdapter<APIModel>() {

    private val options = JsonReader.Options.of("msg", "code")

    private val stringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "msg"
    )

    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "code"
    )

    @Volatile
    private var constructorCache: Constructor<APIModel>? = null

    override fun fromJson(reader: JsonReader): APIModel? {
        var msg: String? = null
        var code: Int? = AdapterHelpers.beginObject(reader, 0)
        // All bits start set; reading msg clears bit 0 and reading code clears bit 1.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0x0 -> {
                    msg = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                0x1 -> {
                    // An explicit null code is rejected, while a missing code falls back to its
                    // default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code", "code", reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown keys are skipped, with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -4 means both bits were cleared, so every field was read. If only msg arrives,
        // the mask is -3, and the defaults constructor fills code with 1000.
        if (mask0 == -4) {
            return APIModel(
                msg = msg,
                code = code!!
            )
        } else {
            // The defaults constructor is looked up by reflection once and cached; two threads
            // racing here only look it up twice.
            val localConstructor: Constructor<APIModel> = constructorCache ?: APIModel::class.java
                .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorCache = it }
            return localConstructor.newInstance(msg, code, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: APIModel?) {
        // A null value is refused, as the message says.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, Integer.valueOf(value_.code))
        writer.endObject()
    }

    override fun toString(): String = ReaderUtils.buildWithCapacity(30, "GeneratedJsonAdapter(APIModel)")
}
