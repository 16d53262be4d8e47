/*
 * Converts ModelWaitFree to and from JSON with Moshi, handing each value to a type-specific
 * adapter built from the Moshi instance. fromJson reads keys in any order and skips unknown ones.
 * It clears a mask bit for each defaulted property it reads; cpInfos has no default and never
 * touches the mask. Once the object ends, the mask picks either the plain constructor or a cached
 * reflective defaults constructor that substitutes defaults for unread keys.
 */
package com.elnonix.manga.model.detail

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.ViewUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelWaitFreeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelWaitFree>() {
    /**
     * selectName returns a position in this list, which the when branches in fromJson match as
     * cases 0 to 8.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "state",
            "time", "diffTime", "cpInfo", "title", "content", "finishTime", "cpInfos", "type"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "state")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "time")

    /**
     * Nullable, so a JSON null for cpInfo, title or content is stored as null instead of throwing;
     * it still clears the mask bit, so null replaces the declared "" default.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cpInfo")

    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "cpInfos"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * Filled by the first call that needs defaults; volatile so other threads see it, and a race
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelWaitFree>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ModelWaitFree)"

    override fun fromJson(reader: JsonReader): ModelWaitFree {
        // Starting values are placeholders: for a key that is never read the mask bit stays set
        // and the declared default is used instead.
        var state: Boolean = false
        var time: Long = 0L
        var diffTime: Long = 0L
        var cpInfo: String? = null
        var title: String? = null
        var content: String? = null
        var finishTime: Long = 0L
        var type: Int = 0
        var cpInfos: List<String>? = null
        // Bit n stands for constructor parameter n; reads clear bits 0 to 6 and 8, while bit 7,
        // for cpInfos, is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, so extra fields in
                    // the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    state =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("state", "state", reader)
                    mask0 = mask0 and 0x0000001.inv()
                }

                1 -> {
                    time =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 0x0000002.inv()
                }

                2 -> {
                    diffTime =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("diffTime", "diffTime", reader)
                    mask0 = mask0 and 0x0000004.inv()
                }

                3 -> {
                    cpInfo =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000008.inv()
                }

                4 -> {
                    title =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000010.inv()
                }

                5 -> {
                    content =
                        stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000020.inv()
                }

                6 -> {
                    finishTime =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("finishTime", "finishTime", reader)
                    mask0 = mask0 and 0x0000040.inv()
                }

                7 -> {
                    // No mask bit here because cpInfos has no default; a missing key simply passes
                    // null.
                    cpInfos =
                        listOfStringAdapter.fromJson(reader)
                }

                8 -> {
                    type =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe80 has bits 0 to 6 and 8 cleared and bit 7 set, so it matches only when every
        // defaulted key was read. For {"state":true,"type":2} the mask is 0xfffffefe, so time,
        // diffTime, cpInfo, title, content and finishTime take their defaults.
        if (mask0 == 0xfffffe80.toInt()) {
            // All parameters match the source signature.
            return ModelWaitFree(
                state = state,
                time = time,
                diffTime = diffTime,
                cpInfo = cpInfo,
                title = title,
                content = content,
                finishTime = finishTime,
                cpInfos = cpInfos,
                type = type,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = constructorRef ?: ModelWaitFree::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
                .also { constructorRef = it }

            // Arguments follow the looked-up signature: the nine properties, then the Int mask,
            // then null for the marker parameter.
            return localConstructor.newInstance(
                state,
                time,
                diffTime,
                cpInfo,
                title,
                content,
                finishTime,
                cpInfos,
                type,
                mask0,
                null,
            )
        }
    }

    /**
     * The Long and Boolean helper calls receive the following key name as their last argument,
     * while the string and list values go straight to their adapters after an explicit name.
     */
    override fun toJson(writer: JsonWriter, value: ModelWaitFree?) {
        if (value != null) {
            writer.beginObject()
            writer.name("state")
            ReaderUtils.writeBooleanNamed(value.state, booleanAdapter, writer, "time")
            ReaderUtils.writeLongNamed(value.time, longAdapter, writer, "diffTime")
            ReaderUtils.writeLongNamed(value.diffTime, longAdapter, writer, "cpInfo")
            stringAdapter.toJson(writer, value.cpInfo)
            writer.name("title")
            stringAdapter.toJson(writer, value.title)
            writer.name("content")
            stringAdapter.toJson(writer, value.content)
            writer.name("finishTime")
            ReaderUtils.writeLongNamed(value.finishTime, longAdapter, writer, "cpInfos")
            listOfStringAdapter.toJson(writer, value.cpInfos)
            writer.name("type")
            ViewUtils.writeInt(value.type, intAdapter, writer)
        } else {
            // A null value is reported rather than thrown, and nothing is written.
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }
}
