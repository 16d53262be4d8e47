/*
 * Moshi adapter between JSON objects and ModelLotteryGift. fromJson matches keys by their index in
 * options, rejects a JSON null for any of the three fields, skips unknown keys and tracks present
 * fields in a bit mask. When all three fields appear it calls the normal constructor; otherwise it
 * uses a cached reflective defaults constructor. toJson writes the three fields back in a fixed
 * order.
 */
package com.elnonix.manga.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelLotteryGiftJsonAdapter(moshi: Moshi) : JsonAdapter<ModelLotteryGift>() {

    /**
     * Looked up on first need and reused; volatile so other threads see the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ModelLotteryGift>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
            "id", "type", "amount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "amount")

    override fun fromJson(reader: JsonReader): ModelLotteryGift {
        var id: Long = 0L
        var type: String? = null
        var amount: Int = 0
        // Each bit still set marks a constructor property that was absent from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    amount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 means bits 0, 1 and 2 were all cleared, so every field was read. The cast of type
        // cannot fail here because its branch throws on null.
        if (mask == -8) {
            return ModelLotteryGift(
                    id = id,
                    type = type as String,
                    amount = amount)
        }
        // Some properties were missing: the synthetic defaults constructor fills them in.
        val constructor = constructorRef ?: ModelLotteryGift::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // For example, JSON with id and type but no amount gives mask -1 and ~1 and ~2 = -4. Bit 2
        // stays set, so amount takes its default 0.
        return constructor.newInstance(id, type, amount, mask, null)
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe handles
     * that case.
     */
    override fun toJson(writer: JsonWriter, value: ModelLotteryGift?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("amount")
        intAdapter.toJson(writer, value.amount)
        writer.endObject()
    }


    override fun toString(): String = "GeneratedJsonAdapter(ModelLotteryGift)"

}
