/*
 * Converts ModelChapterStore to and from JSON through Moshi. plateId and content are required and
 * non-null, so they are checked when the object is built. button is the only defaulted property
 * and the only one tracked in the mask, which chooses between the direct constructor and the
 * cached synthetic one.
 */
package com.elnonix.manga.comics_reader.pay

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class ModelChapterStoreJsonAdapter(moshi: Moshi) : JsonAdapter<ModelChapterStore>() {
    private val options: Options = Options.of("plateId", "content", "button")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "plateId")
    /**
     * content and button both have the String type but use separate adapters, one non-null and one
     * nullable, matching their properties.
     */
    private val contentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")
    private val buttonAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "button")

    @Volatile
    private var constructorCache: Constructor<ModelChapterStore>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelChapterStore)"
    }

    override fun fromJson(reader: JsonReader): ModelChapterStore {
        var mask0 = -1
        reader.beginObject()
        var plateId: Int? = null
        var content: String? = null
        var button: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    plateId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plateId",
                        "plateId", reader)
                }
                1 -> {
                    // A JSON null for content or plateId throws from Util.unexpectedNull, while a
                    // missing key is only caught after the loop by Util.missingProperty.
                    content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                        "content", reader)
                }
                2 -> {
                    button = buttonAdapter.fromJson(reader)
                    // -5 is the inverse of 4 and clears bit 2, the position of button as the third
                    // parameter.
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()
        // mask0 equals -5 only when button was read, even as an explicit null, which is then kept;
        // for {"plateId":7,"content":"x"} mask0 stays -1 and the synthetic constructor gives
        // button its default empty string.
        if (mask0 == -5) {
            return ModelChapterStore(plateId ?: throw Util.missingProperty("plateId", "plateId", reader), content ?: throw Util.missingProperty("content", "content", reader), button)
        }
        // The button field was absent: the synthetic constructor fills in its default from the mask
        kotlin.run {
            val localConstructor: Constructor<ModelChapterStore> = this.constructorCache ?: ModelChapterStore::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            return localConstructor.newInstance(plateId ?: throw Util.missingProperty("plateId", "plateId", reader),
                        content ?: throw Util.missingProperty("content", "content", reader), button, mask0,
                        null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelChapterStore?) {
        // A null value is sent to ErrorLogger.error, and nothing is written.
        if (value_ == null) {
            return ErrorLogger.error(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("plateId")
        // The next key, "content", is handed to this helper, so no writer.name("content") call
        // follows.
        ReaderUtils.writeIntNamed(value_.plateId, intAdapter, writer,
            "content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("button")
        buttonAdapter.toJson(writer, value_.button)
        writer.endObject()
    }
}
