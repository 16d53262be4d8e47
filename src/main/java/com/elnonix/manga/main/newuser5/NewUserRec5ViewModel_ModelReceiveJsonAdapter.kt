/*
 * Reads and writes the JSON object for NewUserRec5ViewModel.ModelReceive with Moshi. fromJson
 * passes freeType and freeCps to the constructor and sets code and msg as properties afterwards. A
 * bit mask records which constructor arguments were missing, which decides between the plain
 * constructor and a cached reflective one that fills in defaults. toJson writes all four keys in a
 * fixed order.
 */
package com.elnonix.manga.main.newuser5

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elnonix.manga.main.newuser5.NewUserRec5ViewModel.ModelReceive
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NewUserRec5ViewModel_ModelReceiveJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelReceive>() {

    /**
     * The key order fixes the indices that selectName returns: 0 is freeType, 1 is freeCps, 2 is
     * code and 3 is msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("freeType", "freeCps",
            "code", "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "freeType")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "msg")

    /**
     * The constructor is found by reflection once and then reused. If two threads race here, both
     * simply do the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelReceive>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "NewUserRec5ViewModel.ModelReceive" + ")"
    }

    override fun fromJson(reader: JsonReader): ModelReceive {
        // These start as non-null zeros because reflection cannot pass null to a primitive int
        // parameter, even one the mask marks as defaulted.
        var freeType: Int? = 0
        var freeCps: Int? = 0
        var code: Int? = null
        var msg: String? = null
        // Presence is tracked apart from the value, so an explicit JSON null still overwrites msg,
        // while a missing key leaves the default.
        var msgSet = false


        // Each set bit marks a constructor parameter that falls back to its default value
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    freeType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("freeType", "freeType", reader)

                    // This clears bit 1 for freeType. Bit 0 belongs to the leading String
                    // parameter and is never cleared, so that argument always takes its default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                1 -> {
                    freeCps = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("freeCps", "freeCps",
                                    reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                2 -> code = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                3 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
            }
        }
        reader.endObject()
        // When both keys are present the mask is 0xfffffff9 and the plain constructor runs. A body
        // with only freeType leaves 0xfffffffd, so freeCps gets its default through the reflective
        // path.
        val result: ModelReceive =
                if (mask0 == 0xfffffff9.toInt()) {
                    ModelReceive(
                            freeType = freeType!!,
                            freeCps = freeCps!!
                    )
                } else {
                    val constructor: Constructor<ModelReceive> =
                            this.constructorRef ?: ModelReceive::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                                        this.constructorRef = it
                                    }
                    constructor.newInstance(
                            null,
                            freeType,
                            freeCps,
                        mask0,
                        null
                    )
                }
        // If code was missing, the value the new object already holds is kept.
        result.code = code ?: result.code
        if (msgSet) result.msg = msg
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ModelReceive?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("freeType")
        intAdapter.toJson(writer, value_.freeType)
        writer.name("freeCps")
        intAdapter.toJson(writer, value_.freeCps)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
