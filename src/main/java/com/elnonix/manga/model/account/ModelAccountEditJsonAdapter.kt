/*
 * Converts ModelAccountEdit to and from JSON with Moshi. fromJson reads the five known keys into
 * locals and skips any other key. It then builds the object through either the plain constructor
 * or a reflective defaults constructor, picked by a bit mask. Afterwards it assigns msg and code,
 * which no constructor here takes. toJson writes all five keys in a fixed order.
 */
package com.elnonix.manga.model.account

import com.elnonix.manga.model.task.ModelReceived
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ModelAccountEditJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelAccountEdit>() {

    /**
     * Key order fixes the indices selectName returns, 0 for nickNameUnique through 4 for code, and
     * the when branches in fromJson depend on it.
     */
    private val options: Options =
        Options.of("nickNameUnique", "token", "isAutoReceived", "msg", "code")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "nickNameUnique")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val modelReceivedAdapter: JsonAdapter<ModelReceived> =
        moshi.adapter(ModelReceived::class.java, emptySet(), "isAutoReceived")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    /**
     * Filled on the first use of the defaults path and reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<ModelAccountEdit>? = null

    override fun fromJson(reader: JsonReader): ModelAccountEdit {
        // Placeholder only: when the key is absent, bit 0 stays set and the constructor uses its
        // own default of false.
        var nickNameUnique: Boolean? = false
        var token: String? = null
        var isAutoReceived: ModelReceived? = null
        var msg: String? = null
        var msgSet = false
        var code: Int? = null
        // Each cleared bit of mask marks a constructor property read from the JSON; the rest take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nickNameUnique = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with a JsonDataException instead of
                    // falling back to the default.
                    if (nickNameUnique == null) {
                        throw Util.unexpectedNull("nickNameUnique", "nickNameUnique", reader)
                    }
                    mask = mask and -2
                }
                // token and isAutoReceived have no defaults, so they touch no mask bit and stay
                // null when absent.
                1 -> token = stringAdapter.fromJson(reader)
                2 -> isAutoReceived = modelReceivedAdapter.fromJson(reader)
                3 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgSet = true
                }
                4 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Only nickNameUnique has a default, so mask is either -2 or -1. It is -2 when the key was
        // read (-1 and -2), and the plain constructor is enough. It is -1 when the key is absent,
        // and the defaults constructor must supply false.
        val localInstance = when (mask) {
            -2 -> {
                ModelAccountEdit(
                    nickNameUnique!!,
                    token,
                    isAutoReceived
                )
            }
            else -> {
                val localConstructor: Constructor<ModelAccountEdit> = constructorRef
                    ?: ModelAccountEdit::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        ModelReceived::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also { constructorRef = it }
                localConstructor.newInstance(
                    nickNameUnique,
                    token,
                    isAutoReceived,
                    mask,
                    null
                )
            }
        }
        // msgSet tells an absent key, which leaves msg as the instance holds it, apart from an
        // explicit null, which is assigned.
        if (msgSet) {
            localInstance.msg = msg
        }
        // An absent code keeps the value the instance already has; a null code was rejected above.
        localInstance.code = code ?: localInstance.code
        return localInstance
    }

    override fun toJson(writer: JsonWriter, value_: ModelAccountEdit?) {
        // Null values are rejected; callers that need them wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickNameUnique")
        booleanAdapter.toJson(writer, value_.nickNameUnique)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("isAutoReceived")
        modelReceivedAdapter.toJson(writer, value_.isAutoReceived)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ModelAccountEdit").append(')')
    }
}
