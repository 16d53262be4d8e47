/*
 * Converts ModelAdPage to and from a JSON object with the keys readerPage and rewards, using one
 * shared boolean adapter for both. fromJson records in a bitmask which keys it saw. When both keys
 * were seen it calls the plain constructor. Otherwise it calls a reflective defaults constructor,
 * which fills the missing values with false. toJson writes both keys every time, and the
 * reflective constructor is looked up on first need and cached in constructorRef.
 */
package com.elnonix.manga.libbase.model.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelAdPageJsonAdapter(moshi: Moshi) : JsonAdapter<ModelAdPage>() {
    /**
     * Key order fixes the indices that selectName returns: 0 for readerPage, 1 for rewards, and -1
     * for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("readerPage", "rewards")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java, emptySet(),
        "readerPage"
    )

    @Volatile
    private var constructorRef: Constructor<ModelAdPage>? = null

    override fun fromJson(reader: JsonReader): ModelAdPage {
        var readerPage: Boolean = false
        var rewards: Boolean = false

        // Every bit starts set, and a cleared bit means that property came from the JSON: bit 0
        // tracks readerPage and bit 1 tracks rewards.
        var mask0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected, because the property is a non-null
                    // Boolean.
                    val value_: Boolean = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("readerPage", "readerPage", reader)
                    readerPage = value_
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    val value_: Boolean = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("rewards", "rewards", reader)
                    rewards = value_
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With both bits cleared the mask is 0xfffffffc. If only rewards is present the mask is
        // 0xfffffffd, so bit 0 stays set and the reflective path lets readerPage take its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            ModelAdPage(
                readerPage = readerPage,
                rewards = rewards
            )
        } else {
            val localConstructor: Constructor<ModelAdPage> = this.constructorRef ?:
                ModelAdPage::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                readerPage,
                rewards,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelAdPage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("readerPage")
        booleanAdapter.toJson(writer, value_.readerPage)
        writer.name("rewards")
        booleanAdapter.toJson(writer, value_.rewards)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ModelAdPage").append(')')
        }
    }
}
