/*
 * Converts ModelCommentQuestion to and from JSON with Moshi, using the keys question, list,
 * timestamp and nextPage. The constructor gets one delegate adapter per property from the given
 * Moshi instance. fromJson streams the object, hands each value to its delegate and records in a
 * bit mask which keys appeared. When all four appear, the primary constructor is called. Otherwise
 * a cached, reflected default-arguments constructor receives the mask, so absent properties take
 * their declared defaults. toJson writes all four keys in a fixed order through the same
 * delegates.
 */
package com.elnonix.manga.model.comment

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelCommentQuestionJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCommentQuestion>() {

    /**
     * Option indexes 0–3 are the when branch numbers in fromJson, so reordering these names means
     * renumbering those branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "question",
        "list",
        "timestamp",
        "nextPage"
    )

    private val questionAdapter: JsonAdapter<ModelComment> = moshi.adapter<ModelComment>(
        ModelComment::class.java,
        emptySet(),
        "question"
    )

    private val listAdapter: JsonAdapter<List<ModelCommentReplyDetail>> =
        moshi.adapter<List<ModelCommentReplyDetail>>(
            Types.newParameterizedType(
                List::class.java, ModelCommentReplyDetail::class.java
            ), emptySet(), "list"
        )

    private val timestampAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    private val nextPageAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "nextPage")

    @Volatile
    private var constructorCache: Constructor<ModelCommentQuestion>? = null

    override fun fromJson(reader: JsonReader): ModelCommentQuestion? {
        reader.beginObject()
        var question: ModelComment? = null
        var list: List<ModelCommentReplyDetail>? = null
        // 0L and false are placeholders. The defaults path ignores them while their mask bit is
        // still set, and the direct path runs only after both were read.
        var timestamp: Long? = 0L
        var nextPage: Boolean? = false
        // Bit n stays set while option n is absent; -1 starts with every bit set.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    question = questionAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    list = listAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null here throws through Util.unexpectedNull instead of falling back
                    // to a default, because timestamp is passed as a non-null Long.
                    timestamp = timestampAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    nextPage = nextPageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property with a default was read, so the primary constructor can be called directly.
        return if (mask == 0xfffffff0.toInt()) {
            ModelCommentQuestion(question, list, timestamp!!, nextPage!!)
        } else {
            // Example: {"question":{},"timestamp":5} clears bits 0 and 2, which leaves 0xfffffffa,
            // so this path runs and list and nextPage take their defaults.
            val localConstructor: Constructor<ModelCommentQuestion>? = this.constructorCache
            (localConstructor
                    ?: ModelCommentQuestion::class.java.getDeclaredConstructor(
                        ModelComment::class.java,
                        List::class.java,
                        Long::class.javaPrimitiveType,
                        Boolean::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorCache = it })
                .newInstance(
                    question,
                    list,
                    timestamp,
                    nextPage,
                    mask, null
                )
        }
    }

    /**
     * A null value is rejected. Otherwise all four keys are written in option order.
     */
    override fun toJson(writer: JsonWriter, value: ModelCommentQuestion?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        questionAdapter.toJson(writer, value.question)
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("timestamp")
        timestampAdapter.toJson(writer, value.timestamp)
        writer.name("nextPage")
        nextPageAdapter.toJson(writer, value.nextPage)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ModelCommentQuestion)") }
}
