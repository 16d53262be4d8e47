/*
 * Reads and writes ModelShortDramaRearData as a JSON object with the keys list, msg and code,
 * using Moshi. fromJson matches each name against options by index and hands the value to the
 * adapter built for that field. It records in mask0 whether list was seen, then builds the object
 * through the plain constructor, or through a reflected defaults constructor cached in
 * constructorRef when list is absent. msg and code are assigned afterwards as properties, and
 * toJson writes the three keys in the same order.
 */
package com.elnonix.manga.short_drama

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ModelShortDramaRearDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelShortDramaRearData>() {

    /**
     * selectName returns 0, 1 and 2 for list, msg and code in this order, so the branches of the
     * when in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list",
        "msg",
        "code"
    )

    private val listAdapter: JsonAdapter<List<ModelShortDramaItem>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            ModelShortDramaItem::class.java
        ),
        emptySet(),
        "list"
    )

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "msg"
    )

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "code"
    )

    @Volatile
    private var constructorRef: Constructor<ModelShortDramaRearData>? =
        null

    override fun toString(): String =
        "GeneratedJsonAdapter(ModelShortDramaRearData)"

    override fun fromJson(
        reader: JsonReader
    ): ModelShortDramaRearData? {
        reader.beginObject()

        var list: List<ModelShortDramaItem>? = null
        var msg: String? = null
        var msgSet: Boolean = false

        var code: Int? = null
        // Bit 0 stays set while list is missing; all bits start set, so -1 means the parameter was
        // not read.
        var mask0: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values so the next hasNext sees the
                    // following name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list =
                        listAdapter.fromJson(reader)

                    // "list" was present, so its default value is not needed
                    mask0 = mask0 and -0x2
                }
                1 -> {
                    msg = msgAdapter.fromJson(reader)

                    // Presence is tracked apart from the value, so an explicit JSON null still
                    // overwrites msg while an absent key keeps the object's own value.
                    msgSet = true
                }
                2 -> {
                    code =
                        codeAdapter.fromJson(reader)

                    // A JSON null for code is rejected because the property is a non-null Int; an
                    // absent key instead leaves code null here, and the object's default stays.
                    if (code == null) {
                        throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )
                    }
                }
            }
        }

        reader.endObject()

        val result: ModelShortDramaRearData

        // Example: with list read, -1 and -0x2 gives -0x2 and the one-argument constructor is
        // used; without list, mask0 stays -1 and the synthetic constructor receives that mask to
        // supply list's default.
        if (mask0 == -0x2) {
            result = ModelShortDramaRearData(
                list
            )
        } else {
            // Synthetic constructor that fills in the defaults of missing parameters
            val localConstructor = constructorRef
                ?: ModelShortDramaRearData::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            result = localConstructor.newInstance(list, mask0, null)
        }

        if (msgSet) {
            result.msg = msg
        }

        result.code = code ?: result.code

        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value: ModelShortDramaRearData?
    ) {
        // A null value writes nothing, not even an empty object, and only logs a message.
        if (value == null) {
            ErrorLogger.d(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
            return
        }

        writer.beginObject()

        writer.name("list")

        listAdapter.toJson(
            writer,
            value!!.list
        )

        writer.name("msg")

        msgAdapter.toJson(
            writer,
            value.msg
        )

        writer.name("code")

        codeAdapter.toJson(
            writer,
            value.code
        )

        writer.endObject()
    }
}
