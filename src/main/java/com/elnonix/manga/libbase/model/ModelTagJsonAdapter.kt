/*
 * Reads and writes ModelTag as JSON with keys tagId and tagName. Only tagId has a constructor
 * default, so the mask in fromJson tracks just that key. tagName is passed as read, or null when
 * absent. toJson writes tagId through ReaderUtils.writeLongNamed, which is also given the next key
 * name, and then writes the tagName value.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class ModelTagJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTag>() {
    private val options: Options =
        Options.of("tagId", "tagName")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "tagId"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "tagName"
    )

    /**
     * Defaulting constructor, cached after its first reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelTag>? = null

    override fun toString(): String {
        // 30 = 21 for "GeneratedJsonAdapter(" + 8 for "ModelTag" + 1 for ")".
        val stringBuilder = StringBuilder(30)
        stringBuilder.append("GeneratedJsonAdapter")
        stringBuilder.append('(')
        stringBuilder.append("ModelTag")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): ModelTag {
        var tagId: Long? = 0L
        reader.beginObject()

        var tagName: String? = null

        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // tagId must be a non-null number; a JSON null throws through
                    // Util.unexpectedNull.
                    tagId = longAdapter.fromJson(reader)
                    if (tagId == null) {
                        throw Util.unexpectedNull(
                            "tagId", "tagId", reader
                        )
                    }
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    // tagName accepts JSON null as is, and it has no mask bit because the
                    // constructor gives it no default.
                    tagName = stringAdapter.fromJson(reader)
                }

            }
        }
        reader.endObject()
        // Bit 0 cleared means tagId was read, so the primary constructor is enough.
        if (mask == 0xfffffffe.toInt()) {
            return ModelTag(
                tagId!!, tagName
            )
        }
        // Without tagId the defaulting constructor substitutes 0L. Example: {"tagName":"a"} keeps
        // the mask at -1 and yields tagId 0 with name "a".
        return constructorRef.let {
            it ?: ModelTag::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { ctr -> constructorRef = ctr }
        }.newInstance(
            tagId, tagName,
            mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelTag?) {
        if (value == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("tagId")
            // Gets "tagName" as its last argument; the tagName value below is written with no
            // writer.name call of its own.
            ReaderUtils.writeLongNamed(
                    value.tagId,
                    this.longAdapter,
                    writer, "tagName"
                )
            this.stringAdapter.toJson(writer, value.tagName)
            writer.endObject()
        }
    }
}
