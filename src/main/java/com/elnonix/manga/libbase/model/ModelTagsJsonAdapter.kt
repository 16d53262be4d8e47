/*
 * Reads and writes ModelTags as JSON with keys id, name and tagId. fromJson reads the keys in any
 * order and clears mask bits 0 and 2 for id and tagId, the two parameters with defaults. Bit 1
 * belongs to name, which has no default, so it is never cleared. The mask then chooses between the
 * primary constructor and a reflectively cached defaulting one. toJson writes id through
 * ReaderUtils, then the name value, then tagId through ViewUtils.writeInt.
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
import unnamed.ViewUtils

class ModelTagsJsonAdapter(moshi: Moshi) : JsonAdapter<ModelTags>() {
    private val options: Options =
        Options.of("id", "name", "tagId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "id"
    )

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "tagId"
    )

    @Volatile
    private var constructorRef: Constructor<ModelTags>? = null

    override fun toString(): String {
        // 31 = 21 for "GeneratedJsonAdapter(" + 9 for "ModelTags" + 1 for ")".
        val stringBuilder = StringBuilder(31)
        stringBuilder.append("GeneratedJsonAdapter")
        stringBuilder.append('(')
        stringBuilder.append("ModelTags")
        stringBuilder.append(')')
        return stringBuilder.toString()
    }

    override fun fromJson(reader: JsonReader): ModelTags {
        // These starting values reach a constructor only on the defaulting path, where a set mask
        // bit makes it ignore them.
        var id: Long? = 0L
        var tagId: Int? = 0
        reader.beginObject()

        var name: String? = null

        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = longAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id", "id", reader
                        )
                    }
                    mask = mask and 0x01.inv()
                }

                1 -> {
                    // name may be null or absent, and both cases leave it null.
                    name = stringAdapter.fromJson(reader)
                }

                2 -> {
                    tagId = intAdapter.fromJson(reader)
                    if (tagId == null) {
                        throw Util.unexpectedNull("tagId", "tagId", reader)
                    }
                    mask = mask and 0x04.inv()
                }

            }
        }
        reader.endObject()
        // 0xfffffffa is -1 with bits 0 and 2 cleared, so both id and tagId were read. Example:
        // {"id":5,"name":"x"} gives 0xfffffffe with bit 2 still set, so the defaulting constructor
        // below supplies tagId 0.
        if (mask == 0xfffffffa.toInt()) {
            return ModelTags(
                id!!, name, tagId!!
            )
        }
        return constructorRef.let {
            it ?: ModelTags::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { ctr -> constructorRef = ctr }
        }.newInstance(
            id, name, tagId,
            mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: ModelTags?) {
        if (value == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            // Receives "name" as its last argument; the name value below is written without its
            // own writer.name call.
            ReaderUtils.writeLongNamed(
                    value.id,
                    this.longAdapter,
                    writer, "name"
                )
            this.stringAdapter.toJson(writer, value.name)
            writer.name("tagId")
            // writes the value and closes the object
            ViewUtils.writeInt(
                    value.tagId,
                    this.intAdapter,
                    writer
                )
        }
    }
}
