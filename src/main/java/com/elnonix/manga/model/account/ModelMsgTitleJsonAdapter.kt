/*
 * Reads and writes ModelMsgTitle as a JSON object with "icon" and "content", with both values
 * going through the single String adapter iconAdapter. fromJson tracks the keys it sees in mask0
 * and calls the plain constructor only when both keys appeared. Otherwise it uses the cached
 * default-argument constructor, so a missing key yields the data class default.
 */
package com.elnonix.manga.model.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelMsgTitleJsonAdapter(moshi: Moshi) : JsonAdapter<ModelMsgTitle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "content")

    private val iconAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "icon")

    @Volatile
    private var constructorRef: Constructor<ModelMsgTitle>? = null

    override fun fromJson(reader: JsonReader): ModelMsgTitle {
        var icon: String? = null
        var content: String? = null
        // Bit 0x1 is icon and 0x2 is content. A key present with a JSON null still clears its bit,
        // so null is kept rather than replaced by the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    icon = iconAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    content = iconAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: a body with only "icon" leaves mask0 at 0xfffffffe, so the reflective
        // constructor receives mask0 and sets content to its declared default.
        if (mask0 == 0xfffffffc.toInt()) {
            return ModelMsgTitle(
                    icon = icon,
                    content = content
                )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelMsgTitle> = this.constructorRef ?:
            ModelMsgTitle::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, which only serves to tell
            // this constructor apart from the primary one.
            return localConstructor.newInstance(
                    icon,
                    content,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelMsgTitle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        iconAdapter.toJson(writer, value.icon)

        writer.name("content")
        iconAdapter.toJson(writer, value.content)

        writer.endObject()
    }

    /**
     * Capacity 35 equals the length of GeneratedJsonAdapter(ModelMsgTitle).
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ModelMsgTitle").append(')')
        }
}
