/*
 * Converts ModelPremiumFreeCategories to and from a JSON object with the keys categories, msg and
 * code. fromJson reads each known key and skips the rest. It builds the object from the categories
 * value or that parameter's default, then sets msg and code on the result. toJson always writes
 * all three keys.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.ReaderUtils
import com.squareup.moshi.Types

/**
 * JSON Adapter for [ModelPremiumFreeCategories].
 */
@Suppress("unused")
class ModelPremiumFreeCategoriesJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelPremiumFreeCategories>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("categories", "msg", "code")

    private val categoriesAdapter: JsonAdapter<MutableList<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                String::class.java
            ), emptySet(), "categories"
        )

    private val msgAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Caches the reflected defaults constructor, which is used only when categories is absent.
     */
    @Volatile
    private var constructorCache: Constructor<ModelPremiumFreeCategories>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumFreeCategories {
        var categories: MutableList<String>? = null
        var msg: String? = null
        var code: Int? = null
        var setMsg = false
        // Bit 0 marks categories as defaulted; because it is the only parameter, reading it sets
        // the mask straight to -2 instead of clearing one bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    categories = categoriesAdapter.fromJson(reader)
                    mask = -2
                }
                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    setMsg = true
                }
                // An explicit null code throws because the code adapter is a non-nullable Int,
                // while a missing key just leaves code null.
                2 -> {
                    code = codeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result: ModelPremiumFreeCategories
        // -2 means categories was present, even as a JSON null, so the value read is passed
        // directly; otherwise the mask stays -1 and the synthetic constructor uses the declared
        // default of null.
        if (mask == -2) {
            result = ModelPremiumFreeCategories(categories)
        } else {
            val localConstructor: Constructor<ModelPremiumFreeCategories> =
                constructorCache ?: ModelPremiumFreeCategories::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                          ).also { constructorCache = it }
            result =
                    localConstructor.newInstance(categories, mask, null)
        }
        // setMsg lets an explicit JSON null clear msg, while an absent msg key leaves it
        // untouched.
        if (setMsg) {
            result.msg = msg
        }
        // code is Int? here, so a missing key falls back to the value the object already has.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumFreeCategories?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        categoriesAdapter.toJson(writer, value.categories)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(48, "GeneratedJsonAdapter(ModelPremiumFreeCategories)")
    }
}
