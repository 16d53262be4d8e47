/*
 * Converts ProfileFragment.CodeCheckResult to and from a JSON object with the keys type, msg and
 * code. When reading, type goes into the constructor and msg and code are assigned afterwards.
 * Without type, a cached reflective defaults constructor builds the object.
 */
package com.elnonix.manga.profile

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.ViewUtils
import java.lang.reflect.Constructor

class ProfileFragment_CodeCheckResultJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileFragment.CodeCheckResult>() {
    /**
     * Looked up on the first read that lacks "type" and reused afterwards; volatile so threads see
     * the cached reference.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileFragment.CodeCheckResult>? = null
    /**
     * Positions 0, 1 and 2 are the values selectName returns in the when below, so the order must
     * match its branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "msg", "code")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "type")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): ProfileFragment.CodeCheckResult {
        var type: Int? = ViewUtils.beginObject(reader, 0)
        // Records whether msg appeared, so an explicit JSON null still overwrites the constructed
        // default while an absent key leaves it alone.
        var msgSet = false
        var msg: String? = null
        var code: Int? = null
        // -2 once "type" was read; any other value needs the defaults constructor
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for type or code throws rather than falling back to a default.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = -2
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                2 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        val result: ProfileFragment.CodeCheckResult
        if (mask == -2) {
            result = ProfileFragment.CodeCheckResult(type!!)
        } else {
            val constructor = constructorRef ?: ProfileFragment.CodeCheckResult::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Passes mask -1 with whatever type holds from beginObject, so the constructor applies
            // its own defaults; the trailing null fills the marker parameter.
            result = constructor.newInstance(type, mask, null)
        }
        if (msgSet) {
            result.msg = msg
        }
        // An absent code keeps the constructor's value; for example, {"type":2} leaves code at its
        // default.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: ProfileFragment.CodeCheckResult?) {
        // A null value goes to ErrorLogger.fail instead of being written.
        if (value == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileFragment.CodeCheckResult)"
    }
}
