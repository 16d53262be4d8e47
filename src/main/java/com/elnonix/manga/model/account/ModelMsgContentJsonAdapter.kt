/*
 * Converts ModelMsgContent to and from a JSON object keyed type and val, using Moshi's Int and
 * String adapters for the values. Unknown keys are skipped. The keys that were read are noted in a
 * mask that decides between the plain constructor and the reflected Kotlin defaults constructor,
 * which is cached in a volatile field after its first lookup. toJson writes both keys in
 * declaration order.
 */
package com.elnonix.manga.model.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ModelMsgContentJsonAdapter(moshi: Moshi) : JsonAdapter<ModelMsgContent>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "val")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "val")

    @Volatile
    private var constructorRef: Constructor<ModelMsgContent>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ModelMsgContent"})"
    }

    override fun fromJson(reader: JsonReader): ModelMsgContent {
        var type: Int? = 0
        var `val`: String? = null
        // The mask starts as all ones; reading type clears bit 0 and reading val clears bit 1.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other name, whose value
            // is then discarded.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    `val` = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Only when both keys were read is the mask -1 & ~3 = -4.
        return if (mask == -4) {
            ModelMsgContent(
                type = type!!,
                `val` = `val`
            )
        } else {
            // Some properties were missing: let the defaults constructor fill them in from the mask
            val localConstructor: Constructor<ModelMsgContent> = constructorRef ?:
            ModelMsgContent::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // Set bits pick defaults. JSON with only val gives mask -3, so type becomes 0 while
            // the val that was read is kept.
            localConstructor.newInstance(
                type,
                `val`,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelMsgContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("val")
        stringAdapter.toJson(writer, value.`val`)
        writer.endObject()
    }
}
