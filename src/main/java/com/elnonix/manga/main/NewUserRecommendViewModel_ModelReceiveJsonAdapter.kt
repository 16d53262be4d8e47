/*
 * Converts NewUserRecommendViewModel.ModelReceive to and from JSON with Moshi, handling the keys
 * freeType, freeCps, code and msg. fromJson rejects explicit nulls for the three integers and
 * records in a mask which constructor arguments it read. The object's first constructor argument,
 * a String, is never read from JSON and always left to its default. code and msg are set on the
 * built object afterwards, and toJson writes all four keys in a fixed order.
 */
package com.elnonix.manga.main

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [NewUserRecommendViewModel.ModelReceive]
 * */
class NewUserRecommendViewModel_ModelReceiveJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserRecommendViewModel.ModelReceive>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("freeType", "freeCps", "code", "msg")

    /**
     * A single Int adapter is reused for freeType, freeCps and code.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "freeType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    private var constructor: Constructor<NewUserRecommendViewModel.ModelReceive>? = null

    override fun fromJson(reader: JsonReader): NewUserRecommendViewModel.ModelReceive {
        // Bit 0 belongs to the String first argument and is never cleared, so the reflective path
        // always defaults it.
        var mask0 = -1
        var freeType = 0
        var freeCps = 0
        var code: Int? = null
        var msg: String? = null
        var msgSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val i = intAdapter.fromJson(reader)
                    freeType = i ?: throw Util.unexpectedNull("freeType", "freeType", reader)
                    // -0x3 clears bit 1, the position of freeType in the constructor.
                    mask0 = mask0 and (-0x3)
                }
                1 -> {
                    val i = intAdapter.fromJson(reader)
                    freeCps = i ?: throw Util.unexpectedNull("freeCps", "freeCps", reader)
                    // -0x5 clears bit 2 for freeCps.
                    mask0 = mask0 and (-0x5)
                }
                2 -> {
                    // If the key is absent, code stays null and the object's own value survives
                    // the assignment after construction.
                    code = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("code", "code", reader)
                }
                3 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        val result: NewUserRecommendViewModel.ModelReceive
        // 0xfffffff9 has only bits 1 and 2 cleared, meaning both integers were read.
        if (mask0 == 0xfffffff9.toInt()) {
            // The first constructor parameter keeps its default value.
            result = NewUserRecommendViewModel.ModelReceive(freeType = freeType, freeCps = freeCps)
        } else {
            val localConstructor: Constructor<NewUserRecommendViewModel.ModelReceive>? =
                constructor ?:
                NewUserRecommendViewModel.ModelReceive::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructor = it }
            // The leading null fills the String slot that the mask marks for its default; with
            // only freeType read the mask is 0xfffffffd, so both the String and freeCps take
            // defaults.
            result = localConstructor!!.newInstance(null, freeType, freeCps, mask0, null)
        }
        result.code = code ?: result.code
        // An explicit JSON null for msg overwrites the default, while an absent key keeps it.
        result.msg = if (msgSet) msg else result.msg
        return result
    }

    override fun toJson(writer: JsonWriter, value: NewUserRecommendViewModel.ModelReceive?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("freeType")
        intAdapter.toJson(writer, value.freeType)
        writer.name("freeCps")
        intAdapter.toJson(writer, value.freeCps)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NewUserRecommendViewModel.ModelReceive)"
    }
}
