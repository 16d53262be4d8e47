/*
 * Reads and writes ChannelViewModel.ModelCustomTemplate as a JSON object with pageTitle, list, msg
 * and code. fromJson matches each name against options and sends its value to a shared String,
 * list or Int adapter. It then builds the object through the plain constructor when pageTitle
 * appeared, and otherwise through a cached constructor that fills defaults. msg and code are set
 * afterwards, and only when present. toJson writes all four names in a fixed order.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.explore.featured.ModelTemplate
import java.lang.reflect.Constructor

class ChannelViewModel_ModelCustomTemplateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelViewModel.ModelCustomTemplate>() {
    /**
     * The index order here is what the branches in fromJson select on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageTitle", "list", "msg", "code")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pageTitle")

    private val listOfModelTemplateAdapter: JsonAdapter<List<ModelTemplate>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ModelTemplate::class.java), emptySet(), "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<ChannelViewModel.ModelCustomTemplate>? = null

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("ChannelViewModel.ModelCustomTemplate").append(')')
    }

    override fun fromJson(reader: JsonReader): ChannelViewModel.ModelCustomTemplate {
        var pageTitle: String? = null
        var list: List<ModelTemplate>? = null
        var msg: String? = null
        var msgSet = false
        var code: Int? = null
        // Bit 0 is cleared once "pageTitle" is read; otherwise the default constructor is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped together with their values.
            when (reader.selectName(options)) {
                0 -> {
                    pageTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // An explicit null list fails here; a list that is absent fails after the loop.
                1 -> list = listOfModelTemplateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("list", "list", reader)
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    // The flag tells an explicit null, which is stored, from an absent key, which
                    // keeps the default.
                    msgSet = true
                }
                3 -> code = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: ChannelViewModel.ModelCustomTemplate
        // Example: {"list":[]} leaves mask0 at -1, so the reflective path runs and the constructor
        // fills in the default for pageTitle.
        if (mask0 == 0xfffffffe.toInt()) {
            result = ChannelViewModel.ModelCustomTemplate(
                pageTitle,
                list ?: throw Util.missingProperty("list", "list", reader)
            )
        } else {
            val localConstructor: Constructor<ChannelViewModel.ModelCustomTemplate> = this.constructorRef
                ?: ChannelViewModel.ModelCustomTemplate::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null goes to the DEFAULT_CONSTRUCTOR_MARKER parameter.
            result = localConstructor.newInstance(
                pageTitle,
                list ?: throw Util.missingProperty("list", "list", reader),
                mask0,
                null
            )
        }
        if (msgSet) {
            result.msg = msg
        }
        // An absent code keeps whatever value the constructor set.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ChannelViewModel.ModelCustomTemplate?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageTitle")
        nullableStringAdapter.toJson(writer, value_.pageTitle)
        writer.name("list")
        listOfModelTemplateAdapter.toJson(writer, value_.list)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
