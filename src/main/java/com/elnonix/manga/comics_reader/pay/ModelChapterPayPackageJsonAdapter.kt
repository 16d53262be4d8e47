/*
 * Maps ModelChapterPayPackage to and from JSON with Moshi. fromJson reads the eight known keys
 * with type-specific adapters. It throws for explicit nulls in non-nullable properties and clears
 * one mask bit for each defaulted property it reads. After the loop, chapterCount must be present,
 * and the mask decides between the direct constructor and the cached synthetic one that supplies
 * defaults. toJson writes the properties in declaration order, handing each following key name to
 * the helpers that write the primitive values.
 */
package com.elnonix.manga.comics_reader.pay

import java.lang.reflect.Constructor
import unnamed.CoroutineAndStringHelpers
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class ModelChapterPayPackageJsonAdapter(moshi: Moshi) : JsonAdapter<ModelChapterPayPackage>() {
    /**
     * The index order here matches the when branches and the bit positions, from state at bit 0
     * and chapterCount at bit 1 up to content at bit 7.
     */
    private val options: Options = Options.of("state", "chapterCount", "discount", "goods", "priceGoods", "cpContent", "cpInfo", "content")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "state")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "chapterCount")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "discount")
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(java.lang.Float::class.java, emptySet(), "priceGoods")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cpContent")

    @Volatile
    private var constructorCache: Constructor<ModelChapterPayPackage>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelChapterPayPackage)"
    }

    override fun fromJson(reader: JsonReader): ModelChapterPayPackage {
        // chapterCount has no default, so bit 1 is never cleared; only the other seven bits (value
        // 253) can be cleared.
        var mask0 = -1
        reader.beginObject()
        var state: Boolean? = false
        var chapterCount: Int? = null
        // These 0f placeholders are not the real defaults: discount defaults to 1f in the class,
        // and the synthetic constructor supplies that value whenever the key is absent.
        var discount: Float? = 0f
        var goods: Float? = 0f
        var priceGoods: Float? = 0f
        var cpContent: String? = null
        var cpInfo: String? = null
        var content: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    state = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                        "state", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null here throws from Util.unexpectedNull, and no bit is cleared
                    // because a missing chapterCount is handled after the loop.
                    chapterCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterCount",
                        "chapterCount", reader)
                }
                2 -> {
                    discount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
                        "discount", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    goods = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods",
                        "goods", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    // An explicit null is kept and still clears the bit, so {"priceGoods":null}
                    // yields null rather than the default 0f; the same holds for the three string
                    // properties.
                    priceGoods = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    cpContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    cpInfo = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    content = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
            }
        }
        reader.endObject()
        // -254 is -1 with bits 0 and 2 to 7 cleared, so every defaulted property was present and
        // only the unused chapterCount bit remains set.
        if (mask0 == -254) {
            return ModelChapterPayPackage(state!!, chapterCount ?: throw Util.missingProperty("chapterCount", "chapterCount", reader), discount!!, goods!!, priceGoods, cpContent, cpInfo, content)
        }
        // Some fields were absent: the synthetic constructor fills in their defaults from the mask
        kotlin.run {
            val localConstructor: Constructor<ModelChapterPayPackage> = this.constructorCache ?: ModelChapterPayPackage::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, java.lang.Float::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            // For input {"chapterCount":3}, mask0 stays -1, so the result has state false,
            // discount 1f, goods 0f, priceGoods 0f and empty strings; without chapterCount, either
            // path throws the exception from Util.missingProperty.
            return localConstructor.newInstance(state, chapterCount ?: throw Util.missingProperty("chapterCount",
                        "chapterCount", reader), discount, goods, priceGoods, cpContent, cpInfo, content, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelChapterPayPackage?) {
        // A null value is sent to ErrorLogger.error, and nothing is written.
        if (value_ == null) {
            return ErrorLogger.error(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("state")
        // No writer.name call appears for chapterCount, discount, goods or priceGoods, because
        // each of those names is passed as the last argument of the helper that writes the value
        // before it.
        ReaderUtils.writeBooleanNamed(value_.state, booleanAdapter, writer,
            "chapterCount")
        ReaderUtils.writeIntNamed(value_.chapterCount, intAdapter, writer,
            "discount")
        CoroutineAndStringHelpers.writeFloatJson(value_.discount, floatAdapter, writer,
            "goods")
        CoroutineAndStringHelpers.writeFloatJson(value_.goods, floatAdapter, writer,
            "priceGoods")
        nullableFloatAdapter.toJson(writer, value_.priceGoods)
        writer.name("cpContent")
        stringAdapter.toJson(writer, value_.cpContent)
        writer.name("cpInfo")
        stringAdapter.toJson(writer, value_.cpInfo)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
