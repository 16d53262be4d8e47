/*
 * Reads and writes ModelFcmType as a JSON object of five integer flags, all handled by one shared
 * Int adapter. fromJson walks the object once, assigns each recognised key by its index in
 * options, skips any other key, and clears that key's bit in mask0. If every key was present, the
 * plain constructor is used. Otherwise the cached Kotlin defaults constructor receives mask0, so
 * absent flags become 0. toJson emits the five names in declaration order.
 */
package com.elnonix.manga.libbase.model.init

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelFcmTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelFcmType>() {

    private val options: JsonReader.Options = JsonReader.Options.of("isUpPush", "isWaitFreePush",
        "isActivityPush", "isCommentPush", "isSysPush")

    /**
     * All five fields have the same non-null Int type, so this single adapter serves every one of
     * them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "isUpPush")

    @Volatile
    private var constructorCache: Constructor<ModelFcmType>? = null

    override fun fromJson(reader: JsonReader): ModelFcmType {
        // These locals start at 0, but the starting value never reaches the result. A key that is
        // read overwrites it, and a key that is not read keeps its mask bit set, so the defaults
        // constructor supplies the value.
        var isUpPush: Int? = 0
        var isWaitFreePush: Int? = 0
        var isActivityPush: Int? = 0
        var isCommentPush: Int? = 0
        var isSysPush: Int? = 0
        // Each bit stays set until the matching defaulted parameter has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any flag throws through Util.unexpectedNull; only a missing
                    // key falls back to the default.
                    isUpPush = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUpPush",
                        "isUpPush", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    isWaitFreePush = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isWaitFreePush", "isWaitFreePush", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    isActivityPush = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isActivityPush", "isActivityPush", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    isCommentPush = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isCommentPush", "isCommentPush", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    isSysPush = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isSysPush", "isSysPush", reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
            }
        }
        reader.endObject()
        // Each of bits 0 to 4 stands for one flag, in options order. Example: {"isUpPush":1}
        // leaves mask0 at 0xFFFFFFFE, so the reflective branch builds the object with the other
        // four flags at 0.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ModelFcmType(isUpPush!!, isWaitFreePush!!, isActivityPush!!, isCommentPush!!,
                    isSysPush!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorCache ?: ModelFcmType::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it }
            return localConstructor.newInstance(isUpPush, isWaitFreePush, isActivityPush, isCommentPush,
                    isSysPush, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelFcmType?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Key order in the output is fixed by these calls, whatever order the input had.
        writer.beginObject()
        writer.name("isUpPush")
        intAdapter.toJson(writer, value.isUpPush)
        writer.name("isWaitFreePush")
        intAdapter.toJson(writer, value.isWaitFreePush)
        writer.name("isActivityPush")
        intAdapter.toJson(writer, value.isActivityPush)
        writer.name("isCommentPush")
        intAdapter.toJson(writer, value.isCommentPush)
        writer.name("isSysPush")
        intAdapter.toJson(writer, value.isSysPush)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelFcmType)"
    }
}
