/*
 * Reads and writes ModelSubscribeInfo as a JSON object with the keys isSub, subType, type,
 * timeGoods and plusIdentity. fromJson walks the object once and matches each name against
 * options. It hands each value to a shared primitive adapter and clears one bit of a local mask
 * for each field it reads. When every field was seen it calls the primary constructor; otherwise
 * it calls Kotlin's synthetic defaults constructor, found by reflection and cached in
 * constructorRef, so absent fields take the class's declared defaults. toJson always emits all
 * five keys in the same order.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "unused",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNUSED_PARAMETER",
    "RemoveExplicitTypeArguments"
)
@OptIn(ExperimentalStdlibApi::class)
class ModelSubscribeInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelSubscribeInfo>() {
    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches in fromJson and the mask bits 0x1 to 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isSub", "subType", "type", "timeGoods", "plusIdentity")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isSub")

    /**
     * One Int adapter serves subType, type and plusIdentity.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "subType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "timeGoods")

    /**
     * Volatile so that a constructor stored by one thread is visible to other threads that read it
     * later.
     */
    @Volatile
    private var constructorRef: Constructor<ModelSubscribeInfo>? = null


    override fun fromJson(reader: com.squareup.moshi.JsonReader): ModelSubscribeInfo {
        // Starts with every bit set, and each field read clears its own bit (isSub 0x1, subType
        // 0x2, type 0x4, timeGoods 0x8, plusIdentity 0x10). The placeholder values below reach the
        // constructor only for fields whose bit stays set, and the defaults constructor replaces
        // them.
        var mask = -1
        var isSub: Boolean = false
        var subType: Int = 0
        var type: Int = 0
        var timeGoods: Long = 0L
        var plusIdentity: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            if (index != -1) {
                when (index) {
                    0 -> {
                        val value = booleanAdapter.fromJson(reader)
                        if (value == null) {
                            // A key present with a JSON null is an error here, while an absent key
                            // falls back to a default.
                            throw Util.unexpectedNull("isSub", "isSub", reader)
                        } else {
                            isSub = value
                            mask = mask and 0x1.inv()
                        }
                    }

                    1 -> {
                        val value = intAdapter.fromJson(reader)
                        if (value == null) {
                            throw Util.unexpectedNull("subType", "subType", reader)
                        } else {
                            subType = value
                            mask = mask and 0x2.inv()
                        }
                    }

                    2 -> {
                        val value = intAdapter.fromJson(reader)
                        if (value == null) {
                            throw Util.unexpectedNull("type", "type", reader)
                        } else {
                            type = value
                            mask = mask and 0x4.inv()
                        }
                    }

                    3 -> {
                        val value = longAdapter.fromJson(reader)
                        if (value == null) {
                            throw Util.unexpectedNull("timeGoods", "timeGoods", reader)
                        } else {
                            timeGoods = value
                            mask = mask and 0x8.inv()
                        }
                    }

                    4 -> {
                        val value = intAdapter.fromJson(reader)
                        if (value == null) {
                            throw Util.unexpectedNull("plusIdentity", "plusIdentity", reader)
                        } else {
                            plusIdentity = value
                            mask = mask and 0x10.inv()
                        }
                    }
                }
            } else {
                // Keys outside options are consumed, name then value, so the loop stays aligned on
                // the next name.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning all five keys were read and no
        // defaults are needed.
        if (mask == -32) {

            return ModelSubscribeInfo(
                isSub = isSub,
                subType = subType,
                type = type,
                timeGoods = timeGoods,
                plusIdentity = plusIdentity
            )
        }
        // Look up the defaults constructor once and cache it for later calls.
        val localConstructor = this.constructorRef
            ?: (ModelSubscribeInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it })

        // The mask tells the synthetic constructor which arguments to replace with defaults. For
        // example, with only isSub and type present the mask is -1 & ~0x1 & ~0x4 = -6, so bits
        // 0x2, 0x8 and 0x10 stay set and subType, timeGoods and plusIdentity get their defaults.
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            isSub,
            subType,
            type,
            timeGoods,
            plusIdentity,
            mask,

            null
        )
    }


    override fun toJson(writer: JsonWriter, value: ModelSubscribeInfo?) {
        // Null is rejected, so callers that need null support wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isSub")
        booleanAdapter.toJson(writer, value.isSub)
        writer.name("subType")
        intAdapter.toJson(writer, value.subType)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("timeGoods")
        longAdapter.toJson(writer, value.timeGoods)
        writer.name("plusIdentity")
        intAdapter.toJson(writer, value.plusIdentity)
        writer.endObject()
    }


    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter").append("(").append("ModelSubscribeInfo")
        append(')')
    }
}
