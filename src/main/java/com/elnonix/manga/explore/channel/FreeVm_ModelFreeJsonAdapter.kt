/*
 * Converts the JSON object with the keys brand, serverTime, list, floating, bookList, code and msg
 * to and from FreeVm.ModelFree. The first five keys are constructor arguments and are tracked in a
 * bit mask. They are built either directly or through the cached defaults constructor, as in the
 * other adapters of this package. code and msg are not constructor arguments: they are assigned to
 * the object after it is created, and only when their keys appeared. The nested lists and the
 * floating value are decoded by the adapters that Moshi supplies for their element types.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.explore.featured.ModelFloating
import java.lang.reflect.Constructor

internal class FreeVm_ModelFreeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FreeVm.ModelFree>() {
    /**
     * Indices 5 and 6, code and msg, have no mask bit, because they are set as properties after
     * construction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brand", "serverTime", "list",
            "floating", "bookList", "code", "msg")

    /**
     * Despite its name, this adapter is nullable. It serves both brand and msg, so JSON null is
     * accepted for either key.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "brand")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "serverTime")

    /**
     * The parameterized list adapters decode each element with the adapter registered for
     * FreeVm.ModelFreeActivity or FreeVm.ModelFreeRecommend. A JSON null for the whole list throws
     * in fromJson.
     */
    private val listOfActivityAdapter: JsonAdapter<MutableList<FreeVm.ModelFreeActivity>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            FreeVm.ModelFreeActivity::class.java), emptySet(), "list")

    /**
     * A JSON null for floating is accepted and stored as null.
     */
    private val floatingAdapter: JsonAdapter<ModelFloating?> = moshi.adapter(ModelFloating::class.java,
            emptySet(), "floating")

    private val listOfRecommendAdapter: JsonAdapter<MutableList<FreeVm.ModelFreeRecommend>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            FreeVm.ModelFreeRecommend::class.java), emptySet(), "bookList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<FreeVm.ModelFree>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("FreeVm.ModelFree").append(')') }

    override fun fromJson(reader: JsonReader): FreeVm.ModelFree {
        var brand: String? = null
        var serverTime: Long? = 0L
        var list: MutableList<FreeVm.ModelFreeActivity>? = null
        var floating: ModelFloating? = null
        var bookList: MutableList<FreeVm.ModelFreeRecommend>? = null
        // code starts as null so that an absent key can be told apart from a real 0.
        var code: Int? = null
        // msg may itself be null, so this flag records whether the key appeared at all.
        var shouldSetMsg: Boolean = false
        var msg: String? = null
        // Only bits 0x1 through 0x10 are used, one for each constructor argument.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    brand = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    serverTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("serverTime", "serverTime", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    list = listOfActivityAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("list", "list", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    floating = floatingAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    bookList = listOfRecommendAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bookList", "bookList", reader)
                    mask = mask and 0x10.inv()
                }
                // Reading code clears no mask bit, because it does not affect which constructor is
                // chosen.
                5 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                6 -> {
                    msg = stringAdapter.fromJson(reader)
                    shouldSetMsg = true
                }
            }
        }
        reader.endObject()
        val result: FreeVm.ModelFree
        // Clearing the five low bits leaves 0xffffffe0. For example, if floating is missing the
        // mask is 0xffffffe8 and the defaults path runs.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            result = FreeVm.ModelFree(
                brand,
                serverTime!!,
                list!!,
                floating,
                bookList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FreeVm.ModelFree> = this.constructorRef ?:
                    FreeVm.ModelFree::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    MutableList::class.java,
                    ModelFloating::class.java,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            result = localConstructor.newInstance(
                brand,
                serverTime,
                list,
                floating,
                bookList,
                mask,
                null
            )
        }
        // If the code key was absent, the code that construction produced is kept.
        result.code = code ?: result.code
        // An explicit JSON null for msg overwrites the constructed value with null; an absent msg
        // leaves that value unchanged.
        if (shouldSetMsg) {
            result.msg = msg
        }
        return result
    }

    /**
     * toJson also writes code and msg, even though fromJson treats them as optional.
     */
    override fun toJson(writer: JsonWriter, value_: FreeVm.ModelFree?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brand")
        stringAdapter.toJson(writer, value_.brand)
        writer.name("serverTime")
        longAdapter.toJson(writer, value_.serverTime)
        writer.name("list")
        listOfActivityAdapter.toJson(writer, value_.list)
        writer.name("floating")
        floatingAdapter.toJson(writer, value_.floating)
        writer.name("bookList")
        listOfRecommendAdapter.toJson(writer, value_.bookList)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }
}
