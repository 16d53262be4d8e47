/*
 * Converts ModelMsg to and from a JSON object with the keys "type", "detail" and "date", reading
 * each value through a Moshi adapter obtained once in the constructor. fromJson records in mask0
 * which keys it saw. If all three appeared, it calls the ModelMsg constructor directly. Otherwise
 * it calls ModelMsg's synthetic default-argument constructor, looked up by reflection and cached
 * in constructorRef, so that absent keys take their Kotlin defaults. toJson writes the three keys
 * in a fixed order.
 */
package com.elnonix.manga.model.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelMsgJsonAdapter(moshi: Moshi) : JsonAdapter<ModelMsg>() {
    /**
     * selectName returns a key's position in this list, so the numbered branches in fromJson must
     * stay in step with this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "detail", "date")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    private val detailAdapter: JsonAdapter<ModelMsgDetail> =
        moshi.adapter(ModelMsgDetail::class.java, emptySet(), "detail")

    private val dateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "date")

    @Volatile
    private var constructorRef: Constructor<ModelMsg>? = null

    override fun fromJson(reader: JsonReader): ModelMsg {
        var type: Int? = 0
        var detail: ModelMsgDetail? = null
        var date: String? = null
        // Every bit starts set, meaning "use the default". Each key read clears its bit (type 0x1,
        // detail 0x2, date 0x4), even when the value read is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x0000001.inv()
                }
                1 -> {
                    detail = detailAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000002.inv()
                }
                2 -> {
                    date = dateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three bits cleared gives 0xfffffff8. If "date" is absent, bit 0x4 stays set, mask0
        // is 0xfffffffc, and the reflective path applies date's default.
        if (mask0 == 0xfffffff8.toInt()) {
            return ModelMsg(
                    type = type as Int,
                    detail = detail,
                    date = date
                )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelMsg> = this.constructorRef ?:
            ModelMsg::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    ModelMsgDetail::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    type,
                    detail,
                    date,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelMsg?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)

        writer.name("detail")
        detailAdapter.toJson(writer, value.detail)

        writer.name("date")
        dateAdapter.toJson(writer, value.date)

        writer.endObject()
    }

    /**
     * Capacity 30 is the exact length of GeneratedJsonAdapter(ModelMsg): 21 + 8 + 1 characters.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("ModelMsg").append(')')
        }
}
