/*
 * Converts ModelDailyFreeCategoryHome to and from a JSON object with the keys modules, msg and
 * code. fromJson reads the object once and keeps each value in a local. It then builds the result,
 * either directly or through the defaults constructor, and afterwards assigns msg and code onto it
 * as properties. toJson always writes the same three keys in a fixed order. The only state kept
 * between calls is the cached constructor.
 */
package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions
import unnamed.ReaderUtils
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ModelDailyFreeCategoryHomeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModelDailyFreeCategoryHome>() {

    /**
     * The position of each name here is the number selectName returns, so 0 is modules, 1 is msg
     * and 2 is code in the when below.
     */
    private val options: StringOptions = StringOptions.of(
        "modules",
        "msg",
        "code"
    )

    private val modulesAdapter: JsonAdapter<List<ModelDailyFreeCategoryItem>> = moshi.adapter(newParameterizedType(List::class.java, ModelDailyFreeCategoryItem::class.java), emptySet(), "modules")
    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeCategoryHome>? = null

    override fun fromJson(reader: JsonReader2): ModelDailyFreeCategoryHome? {
        reader.beginObject()

        var modules: List<ModelDailyFreeCategoryItem>? = null
        var msg: String? = null
        var code: Int? = null
        var msgSet = 0
        // A set bit asks the defaults constructor to use that parameter's default, and bit 0
        // stands for modules. For example, an input of {} leaves mask at -1, so modules gets its
        // default value.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys that are not in options are skipped together with their values, so
                    // extra response fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    modules = modulesAdapter.fromJson(reader) ?: throw unexpectedNull("modules", "modules", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = 1 // Explicit to distinguish between default value and nulls.
                }
                // A JSON null for code throws. An absent code key leaves the local null, and the
                // result then keeps its own code.
                2 -> code = codeAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()

        val result: ModelDailyFreeCategoryHome = if (mask == 0xfffffffe.toInt()) {
            // All parameters are present, call primary constructor
            ModelDailyFreeCategoryHome(
                modules = modules!!
            )
        } else {
            // Reflectively invoke the defaults constructor with the mask
            val localConstructor: Constructor<ModelDailyFreeCategoryHome> = constructorRef ?: ModelDailyFreeCategoryHome::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                modules,
                mask,
                null
            )
        }
        // msg and code are not constructor parameters. msgSet lets an explicit JSON null overwrite
        // msg, while a missing key leaves msg as the constructor set it.
        if (msgSet != 0) {
            result.msg = msg
        }
        if (code != null) {
            result.code = code
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeCategoryHome?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("modules")
        modulesAdapter.toJson(writer, value.modules)

        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)

        writer.name("code")
        codeAdapter.toJson(writer, value.code)

        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildString(48, "GeneratedJsonAdapter(ModelDailyFreeCategoryHome)")
    }
}
