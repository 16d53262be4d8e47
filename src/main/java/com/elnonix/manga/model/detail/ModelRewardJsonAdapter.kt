/*
 * Converts ModelReward to and from JSON with Moshi using three Long keys. fromJson clears one mask
 * bit for each key it reads. When all three keys were read it calls the plain constructor.
 * Otherwise it calls a reflected defaults constructor, cached in a volatile field, which fills
 * each unread key from the class defaults. toJson writes the keys in the order of the options
 * list.
 */
package com.elnonix.manga.model.detail

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelRewardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelReward>() {
    /**
     * selectName returns a position in this list, so case 0 is sortIndex, 1 is score and 2 is
     * userCount; reordering the keys means the when branches and mask bits must follow.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("sortIndex", "score", "userCount")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "sortIndex",
        )

    /**
     * Filled by the first fromJson call that needs defaults; volatile so other threads see it, and
     * a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelReward>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(ModelReward)"

    override fun fromJson(reader: JsonReader): ModelReward {
        // Also begins the object before yielding the initial value.
        var sortIndex: Long = ReaderUtils.touchAndReturnLong(reader, 0)
        // score and userCount start from the same value as sortIndex. These are only placeholders,
        // since an unread key keeps its mask bit set and then its default is used instead.
        var score: Long = sortIndex
        var userCount: Long = score
        // Bits 0, 1 and 2 stand for sortIndex, score and userCount; a set bit means the key was
        // not seen.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a Long key throws, while a missing key falls back to the
                    // default.
                    sortIndex =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sortIndex", "sortIndex", reader)
                    mask0 = mask0 and 0x0000001.inv()
                }

                1 -> {
                    score =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("score", "score", reader)
                    mask0 = mask0 and 0x0000002.inv()
                }

                2 -> {
                    userCount =
                        longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("userCount", "userCount", reader)
                    mask0 = mask0 and 0x0000004.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read. For
        // {"score":5} the mask is 0xfffffffd, so the else branch runs and sortIndex and userCount
        // take their declared defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters match the source signature.
            return ModelReward(
                sortIndex = sortIndex,
                score = score,
                userCount = userCount,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor = constructorRef ?: ModelReward::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
                .also { constructorRef = it }

            return localConstructor.newInstance(
                sortIndex,
                score,
                userCount,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelReward?) {
        if (value != null) {
            writer.beginObject()
            writer.name("sortIndex")
            ReaderUtils.writeLongNamed(value.sortIndex, longAdapter, writer, "score")
            ReaderUtils.writeLongNamed(value.score, longAdapter, writer, "userCount")
            ReaderUtils.writeLong(value.userCount, longAdapter, writer)
        } else {
            // A null value is reported rather than thrown, and nothing is written.
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }
}
