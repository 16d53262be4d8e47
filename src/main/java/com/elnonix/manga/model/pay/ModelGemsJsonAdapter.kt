/*
 * Reads and writes ModelGems as a JSON object with the keys goods and content. fromJson walks the
 * object and records in mask0 which keys it saw. If both were present it calls the plain
 * constructor. If either was absent it calls the Kotlin defaults constructor, found by reflection
 * and cached in constructorRef, and passes it the mask. toJson writes both keys in a fixed order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.ErrorLogger

class ModelGemsJsonAdapter(moshi: Moshi) : JsonAdapter<ModelGems>() {
    /**
     * selectName returns an index into this list, so 0 means goods and 1 means content; the when
     * branches below depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("goods", "content")

    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "goods")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<ModelGems>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(ModelGems)") }

    override fun fromJson(reader: JsonReader): ModelGems {
        var goods: Float = 0f
        // All bits start set. Bit 0 is cleared once goods is read and bit 1 once content is read,
        // so any bit still set means that parameter takes its default.
        var mask0 = -1
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null fails with unexpectedNull instead of falling back to the
                    // default.
                    goods = floatAdapter.fromJson(reader) ?: throw unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 were both cleared, so content was assigned a non-null
        // value and the assertion below holds.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return ModelGems(
                goods = goods,
                content = content!!
            )
        } else {
            // Some properties were absent: let the defaults constructor fill them in from the mask
            val localConstructor: Constructor<ModelGems> = constructorRef ?: ModelGems::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { constructorRef = it }
            // Example: for {"goods":5}, mask0 ends at 0xFFFFFFFE. Bit 1 is still set, so the
            // constructor ignores the null content and uses the empty-string default.
            return localConstructor.newInstance(goods, content, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelGems?) {
        if (value_ == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("goods")
        floatAdapter.toJson(writer, value_.goods)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
