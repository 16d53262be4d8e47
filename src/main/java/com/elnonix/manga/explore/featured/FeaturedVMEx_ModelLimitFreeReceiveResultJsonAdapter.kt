/*
 * Converts FeaturedVMEx.ModelLimitFreeReceiveResult to and from a JSON object with Moshi. fromJson
 * reads the three known keys and builds the object. When freeTimestamp is missing, it builds
 * through the constructor that fills in default arguments. It then sets msg and code on the new
 * instance. toJson writes the same three keys back.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeaturedVMEx_ModelLimitFreeReceiveResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeaturedVMEx.ModelLimitFreeReceiveResult>() {

    override fun toString(): String = "GeneratedJsonAdapter(FeaturedVMEx.ModelLimitFreeReceiveResult)"

    /**
     * selectName returns the index into this list, so branches 0, 1 and 2 in fromJson must stay
     * matched to freeTimestamp, msg and code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("freeTimestamp", "msg", "code")

    private val freeTimestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "freeTimestamp")

    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Looked up by reflection on first need and cached; two threads may both look it up, and
     * either result can be kept.
     */
    @Volatile
    private var constructorRef:
            Constructor<FeaturedVMEx.ModelLimitFreeReceiveResult>? = null

    override fun fromJson(reader: JsonReader): FeaturedVMEx.ModelLimitFreeReceiveResult {
        var freeTimestamp: Long? = 0L
        var msg: String? = null
        var code: Int? = null
        var msgSet = false
        // A set bit tells the default-filling constructor to use the default for that parameter;
        // only bit 0x10 (freeTimestamp, the fifth parameter) is ever cleared here.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for freeTimestamp or code throws instead of falling
                    // back to a default; a repeated key overwrites the earlier value.
                    freeTimestamp = freeTimestampAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("freeTimestamp", "freeTimestamp", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }

                2 -> {
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                            "code", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bit 0x10 cleared is -17, so this branch runs exactly when freeTimestamp was
        // read.
        val result = if (mask0 == -17) {
            FeaturedVMEx.ModelLimitFreeReceiveResult(
                    freeTimestamp = freeTimestamp as Long
            )
        } else {
            val localConstructor: Constructor<FeaturedVMEx.ModelLimitFreeReceiveResult>? =
                    this.constructorRef
            val constructor = if (localConstructor == null) {
                val newConstructor = FeaturedVMEx.ModelLimitFreeReceiveResult::class.java
                        .getDeclaredConstructor(Int::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, String::class.java,
                                String::class.java, Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = newConstructor
                newConstructor
            } else {
                localConstructor
            }

            // The mask keeps every bit set, so the placeholder zeros and nulls, and the unused 0L
            // freeTimestamp, are all replaced by constructor defaults.
            constructor.newInstance(0, 0, null, null, freeTimestamp, mask0, null)
        }
        // msgSet lets an explicit JSON null overwrite msg, while an absent key leaves the
        // constructed value alone.
        if (msgSet) {
            result.msg = msg
        }
        // An absent code keeps the value the constructed object already holds.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: FeaturedVMEx.ModelLimitFreeReceiveResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freeTimestamp")
        freeTimestampAdapter.toJson(writer, value.freeTimestamp)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.endObject()
    }
}
