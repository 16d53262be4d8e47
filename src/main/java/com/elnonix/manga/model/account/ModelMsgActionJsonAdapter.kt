/*
 * Reads and writes ModelMsgAction as a JSON object with keys type, val and userId, handing each
 * value to Moshi's Int and String adapters. fromJson records in a bit mask which keys appeared. If
 * all of them did, it calls the normal constructor; otherwise it reflects Kotlin's defaults
 * constructor so that absent keys take their declared defaults. The reflected constructor is
 * looked up once and cached in a volatile field shared by later calls.
 */
package com.elnonix.manga.model.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ModelMsgActionJsonAdapter(moshi: Moshi) : JsonAdapter<ModelMsgAction>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "val", "userId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "val")

    @Volatile
    private var constructorRef: Constructor<ModelMsgAction>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"ModelMsgAction"})"
    }

    override fun fromJson(reader: JsonReader): ModelMsgAction {
        var type: Int? = 0
        var `val`: String? = null
        var userId: String? = null
        // All bits start set, and reading type, val or userId clears bit 0, 1 or 2. A bit that is
        // still set means that property takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = intAdapter.fromJson(reader)
                    // type is a non-null Int, so an explicit JSON null for it throws instead of
                    // falling back to 0.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    `val` = stringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0–2 cleared is -8, which means every key was present.
        return if (mask == -8) {
            ModelMsgAction(
                type = type!!,
                `val` = `val`,
                userId = userId
            )
        } else {
            // Some properties were missing: let the defaults constructor fill them in from the mask
            val localConstructor: Constructor<ModelMsgAction> = constructorRef ?:
            ModelMsgAction::class.java.getDeclaredConstructor(Int::class.java,
                String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // The trailing null fills the marker parameter. For example, JSON holding only type
            // leaves mask -2, so val and userId get their empty-string defaults.
            localConstructor.newInstance(
                type,
                `val`,
                userId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelMsgAction?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("val")
        stringAdapter.toJson(writer, value.`val`)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
