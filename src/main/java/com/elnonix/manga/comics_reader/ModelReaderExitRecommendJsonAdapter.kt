/*
 * Converts JSON objects to and from ModelReaderExitRecommend for Moshi. Besides the constructor
 * fields type and list, it reads msg and code, which are assigned to the built object afterwards.
 * A bit mask records which constructor fields appeared, so that missing ones get their defaults
 * through a cached reflective constructor.
 */
package com.elnonix.manga.comics_reader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelReaderExitRecommendJsonAdapter(moshi: Moshi) : JsonAdapter<ModelReaderExitRecommend>() {
    /**
     * msg and code, at indices 2 and 3, are kept out of the constructor mask.
     */
    private val options = JsonReader.Options.of("type", "list", "msg", "code")

    private val intAdapter = moshi.adapter(Int::class.java, emptySet(), "type")

    private val listOfModelReaderExitRecommendItemAdapter = moshi.adapter<List<ModelReaderExitRecommendItem>?>(Types.newParameterizedType(List::class.java, ModelReaderExitRecommendItem::class.java), emptySet(), "list")

    private val nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    private var constructorRef: Constructor<ModelReaderExitRecommend>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModelReaderExitRecommend)"

    override fun fromJson(reader: JsonReader): ModelReaderExitRecommend {
        var type: Int? = 0
        var list: List<ModelReaderExitRecommendItem>? = null
        var msg: String? = null
        // Separates an explicit JSON null for msg from an absent key, so that only a present key
        // overwrites result.msg.
        var msgJsonPresent = false

        var mask0 = -1
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null type fails instead of defaulting to 0.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    list = listOfModelReaderExitRecommendItemAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgJsonPresent = true
                }
                3 -> {
                    // code shares the Int adapter, so a JSON null code also fails.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both type and list were read. With only list present, mask0 is -1 & ~2 = -3, so
        // the reflective path runs and type takes its default of 0.
        val result = if (mask0 == (-4)) {
            ModelReaderExitRecommend(
                    type = type!!,
                    list = list
            )
        } else {
            // This constructor is cached like the item adapter's; its parameters are type, list,
            // the mask and the marker.
            val localConstructor: Constructor<ModelReaderExitRecommend> = this.constructorRef ?:
            ModelReaderExitRecommend::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                    type,
                    list,
                    mask0,
                    null
            )
        }
        if (msgJsonPresent) {
            result.msg = msg
        }
        // A missing code leaves whatever code the constructed object already has.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelReaderExitRecommend?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.type)

        writer.name("list")
        listOfModelReaderExitRecommendItemAdapter.toJson(writer, value.list)

        // msg and code are written from the inherited properties, after the constructor fields.
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)

        writer.name("code")
        intAdapter.toJson(writer, value.code)

        writer.endObject()
    }
}
