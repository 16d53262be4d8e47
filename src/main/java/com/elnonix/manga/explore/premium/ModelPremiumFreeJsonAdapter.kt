/*
 * Converts ModelPremiumFree, which has five string fields, to and from JSON. One shared string
 * adapter reads every field, and any JSON null throws through Util.unexpectedNull with the field's
 * name. fromJson clears one mask bit for each key found. With all five present it calls the
 * primary constructor; otherwise the cached synthetic defaults constructor fills in the missing
 * ones. toJson writes all five keys in a fixed order.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

/**
 * JSON Adapter for [ModelPremiumFree].
 */
@Suppress("unused")
class ModelPremiumFreeJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumFree>() {

    /**
     * The index order 0 to 4 matches the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("bookId", "cover", "name", "categoryStr", "traitInfoStr")

    /**
     * Registered under the name bookId but reused for all five fields, because each one is a
     * non-null String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bookId")

    @Volatile
    private var constructorCache: Constructor<ModelPremiumFree>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumFree {
        var bookId: String? = null
        var cover: String? = null
        var name: String? = null
        var categoryStr: String? = null
        var traitInfoStr: String? = null
        // A set bit n means field n in options order is defaulted; bits 0 to 4 map to bookId,
        // cover, name, categoryStr and traitInfoStr.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    categoryStr = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryStr", "categoryStr", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    traitInfoStr = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("traitInfoStr", "traitInfoStr", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -32 is -1 with the low five bits cleared, so every field was read and each !! holds.
        // Example: JSON missing only traitInfoStr leaves the mask at -16 with bit 4 still set, so
        // the defaults constructor receives null for it and uses its declared default.
        return if (mask == -32) {
            ModelPremiumFree(bookId!!, cover!!, name!!, categoryStr!!, traitInfoStr!!)
        } else {
            val localConstructor: Constructor<ModelPremiumFree> =
                constructorCache ?: ModelPremiumFree::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                          ).also { constructorCache = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot of the synthetic
            // constructor.
            localConstructor.newInstance(
                bookId,
                cover,
                name,
                categoryStr,
                traitInfoStr,
                mask,
                null
                                        )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumFree?) {
        // A null value cannot be written directly; callers that want null output must wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        stringAdapter.toJson(writer, value.bookId)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("categoryStr")
        stringAdapter.toJson(writer, value.categoryStr)
        writer.name("traitInfoStr")
        stringAdapter.toJson(writer, value.traitInfoStr)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(38, "GeneratedJsonAdapter(ModelPremiumFree)")
    }
}
