/*
 * Reads and writes ModelPushContent as JSON. fromJson clears a mask bit for each of the five
 * constructor keys it meets. It builds the instance directly when all five came, or through the
 * reflected default-arguments constructor otherwise. It then sets msg, code and num on the result.
 * toJson writes all eight keys.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ModelPushContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPushContent>() {

    /**
     * Indices 0 to 4 are constructor parameters with mask bits 0x1 to 0x10; indices 5 to 7 are
     * properties assigned after construction.
     */
    private val options: Options
        = Options.of("type", "val", "appType", "sourceType", "analyticsLabel", "msg", "code", "num")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "val")

    /**
     * Shared by appType, sourceType and num, which accept null; intAdapter serves type and code,
     * where a JSON null is rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "appType")

    @Volatile
    private var constructorCache: Constructor<ModelPushContent>? = null

    override fun fromJson(reader: JsonReader): ModelPushContent {
        var type: Int = 0
        var `val`: String? = null
        var appType: Int? = null
        var sourceType: Int? = null
        var analyticsLabel: String? = null
        var msg: String? = null
        var code: Int? = null
        // num is a property, not a constructor parameter: set on the built instance when present.
        var num: Int? = null
        // numSet and msgSet tell an absent key apart from an explicit JSON null, so only a key
        // that was present overwrites the instance's value.
        var numSet = false
        // A cleared bit marks a parameter read from JSON; set bits make the synthetic constructor use defaults.
        var mask = -1
        var msgSet = false

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    `val` = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    appType = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    sourceType = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    analyticsLabel = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                6 -> {
                    // When present, code must be a number; a JSON null fails here and does not
                    // clear it.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                7 -> {
                    num = nullableIntAdapter.fromJson(reader)
                    numSet = true
                }
            }
        }

        reader.endObject()
        // -32 is -1 with the low five bits cleared, so every constructor key was present. For
        // {"type":6,"num":12} the mask is -2: the constructor takes type 6 and defaults val "",
        // appType -1, sourceType 57 and analyticsLabel "", and num is set to 12 afterwards.
        val localInstance = if (mask == -32) {
            ModelPushContent(type, `val`, appType, sourceType, analyticsLabel)
        } else {
            // The synthetic constructor takes the five parameters, the Int mask and the marker
            // type, with null passed in the marker slot.
            val localConstructor: Constructor<ModelPushContent> = constructorCache
                ?: ModelPushContent::class.java.getDeclaredConstructor(
                                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }

            localConstructor.newInstance(type, `val`, appType, sourceType, analyticsLabel, mask, null)

        }
        if (msgSet) {
            localInstance.msg = msg
        }

        // When the code key was absent, the instance keeps its current code.
        localInstance.code = code ?: localInstance.code
        if (numSet) {
            localInstance.num = num
        }
        return localInstance
    }

    override fun toJson(writer: JsonWriter, value_: ModelPushContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("val")
        stringAdapter.toJson(writer, value_.`val`)
        writer.name("appType")
        nullableIntAdapter.toJson(writer, value_.appType)
        writer.name("sourceType")
        nullableIntAdapter.toJson(writer, value_.sourceType)
        writer.name("analyticsLabel")
        stringAdapter.toJson(writer, value_.analyticsLabel)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("num")
        nullableIntAdapter.toJson(writer, value_.num)

        writer.endObject()
    }
    
    override fun toString(): String {
        // The capacity 38 is the length of the fixed string.
        return buildString(38) { append("GeneratedJsonAdapter(ModelPushContent)") }
    }
}
