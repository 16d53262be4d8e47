/*
 * Reads and writes ModelDiscountGiftInfo as a JSON object through Moshi. fromJson collects known
 * keys in any order into locals and skips unknown ones. It also tracks in mask0 whether "type"
 * arrived, and that decides between the primary constructor and a cached reflected constructor
 * that applies the default. toJson writes all five keys in a fixed order.
 */
package com.elnonix.manga.libbase.payment

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelDiscountGiftInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelDiscountGiftInfo>() {

    /**
     * The index order here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "name", "score",
        "info", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "icon")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<ModelDiscountGiftInfo>? = null

    override fun fromJson(reader: JsonReader): ModelDiscountGiftInfo {
        var icon: String? = null
        var name: String? = null
        var score: String? = null
        var info: String? = null
        // This is a placeholder: if "type" is absent, its mask bit stays set and the constructor's
        // default wins.
        var type: Int? = 0
        // Each cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    score = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    info = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    type = intAdapter.fromJson(reader)
                    // A JSON null for the non-null Int throws a JsonDataException naming the field
                    // and the reader path.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0x10.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"icon":"a","type":2} leaves mask0 at ~0x10 and returns here, while
        // {"icon":"a"} leaves it at -1 and falls through. The bits of the text fields are ignored
        // because those parameters have no defaults.
        if (mask0 == 0x10.inv()) {
            return ModelDiscountGiftInfo(icon, name, score, info, type!!)
        }
        // Missing values fall back to the constructor defaults via the synthetic constructor
        val localConstructor: Constructor<ModelDiscountGiftInfo> = this.constructorRef
            ?: ModelDiscountGiftInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Every parameter whose bit is still set gets its declared default, and the trailing null
        // fills the marker parameter.
        return localConstructor.newInstance(icon, name, score, info, type, mask0, null)
    }

    override fun toJson(writer: JsonWriter, modelDiscountGiftInfo: ModelDiscountGiftInfo?) {
        // Callers that need null output must wrap this adapter with nullSafe().
        if (modelDiscountGiftInfo == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null string is written as JSON null or dropped along with its key, depending on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, modelDiscountGiftInfo.icon)
        writer.name("name")
        nullableStringAdapter.toJson(writer, modelDiscountGiftInfo.name)
        writer.name("score")
        nullableStringAdapter.toJson(writer, modelDiscountGiftInfo.score)
        writer.name("info")
        nullableStringAdapter.toJson(writer, modelDiscountGiftInfo.info)
        writer.name("type")
        intAdapter.toJson(writer, modelDiscountGiftInfo.type)
        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ModelDiscountGiftInfo" + ")")
    }
}
