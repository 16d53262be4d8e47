/*
 * Converts ModelRegressReceive to and from a three-key JSON object. diamond is the only
 * constructor argument, and it falls back to its default when missing. code and msg are set on the
 * built object after reading. toJson writes all three keys back.
 */
package com.elnonix.manga.explore.regress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elnonix.manga.explore.regress.RegressVM.ModelRegressReceive
import java.lang.reflect.Constructor

/**
 * JsonAdapter for
 * [com.elnonix.manga.explore.regress.RegressVM.ModelRegressReceive].
 */
class RegressVM_ModelRegressReceiveJsonAdapter(moshi: Moshi) :
        JsonAdapter<ModelRegressReceive>() {
    private val options: JsonReader.Options = JsonReader.Options.of("diamond", "code", "msg")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "diamond")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    @Volatile
    private var constructor: Constructor<ModelRegressReceive>? = null

    override fun toString(): String =
            "GeneratedJsonAdapter(RegressVM.ModelRegressReceive)"

    override fun fromJson(reader: JsonReader): ModelRegressReceive {
        // 0f is only a placeholder: if diamond is absent, bit 0x01 stays set and the constructor's
        // default replaces it.
        var diamond: Float? = 0f
        var code: Int? = null
        var msg: String? = null
        var mask_ = -1
        var msg_set_ = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    diamond = floatAdapter.fromJson(reader)
                    if (diamond == null) {
                        throw Util.unexpectedNull("diamond", "diamond", reader)
                    }
                    // Clearing bit 0x01 marks diamond as present. code and msg never touch the
                    // mask.
                    mask_ = mask_ and 0x01.inv()
                }
                1 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                2 -> {
                    msg = stringAdapter.fromJson(reader)
                    msg_set_ = true
                }
            }
        }
        reader.endObject()
        // ~0x01 means diamond was read, so the one-argument constructor runs directly.
        val result: ModelRegressReceive = if (mask_ == 0x01.inv()) {
            ModelRegressReceive(
                diamond = diamond!!
            )
        } else {
            // When diamond is missing, the (Float, Int mask, marker) constructor is looked up
            // once, then stored in the @Volatile field through apply.
            val localConstructor: Constructor<ModelRegressReceive> = this.constructor ?:
            ModelRegressReceive::class.java.getDeclaredConstructor(Float::class.java,Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).apply { this@RegressVM_ModelRegressReceiveJsonAdapter.constructor = this }
            // Here mask_ is still -1, so its set 0x01 bit makes the constructor ignore the 0f
            // placeholder and use its default.
            localConstructor.newInstance(diamond, mask_, null)
        }
        result.let{
            // Keeps the constructed code unless the JSON supplied one. A JSON null for code has
            // already thrown while reading.
            it.code = code ?: it.code
        }
        // msg_set_ lets an explicit null overwrite msg, while a missing key leaves msg unchanged.
        if (msg_set_) {
            result.let{
                it.msg = msg
            }
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelRegressReceive?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written in options order, using whatever values the object currently holds.
        writer.name("diamond")
        floatAdapter.toJson(writer, (value as ModelRegressReceive).diamond)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}
