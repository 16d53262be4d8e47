/*
 * Reads and writes ModelChannelMore JSON with Moshi. fromJson matches each key to an index in
 * options and reads it with the int, string or list adapter, clearing one mask bit per key found.
 * When all ten keys appear, the primary constructor builds the object. Otherwise a reflective
 * constructor takes the mask and applies the data-class defaults for the bits still set. toJson
 * writes every property in a fixed order.
 */
package com.elnonix.manga.explore.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelChannelMoreJsonAdapter(moshi:Moshi) : JsonAdapter<ModelChannelMore>() {
    /**
     * The order of these names sets the indexes that selectName returns, so reordering them
     * without changing the when branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("secondaryPageTemplate", "picture",
        "img", "type", "linkContent", "linkVal", "mainTitle", "category", "bookTrait", "plateTitle")

    /**
     * A single Int adapter serves both secondaryPageTemplate and type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "secondaryPageTemplate")

    /**
     * Reused for all seven String? properties. If it returns null, the property ends up null
     * rather than its default, because the mask bit is still cleared.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "picture")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "category")

    @Volatile
    private var constructorRef: Constructor<ModelChannelMore>? = null

    override fun fromJson(reader:JsonReader):ModelChannelMore {
        // These starting values reach the constructor only while their mask bit is set, and in
        // that case the class default replaces them.
        var secondaryPageTemplate:Int? = 0
        var picture:String? = null
        var img:String? = null
        var type:Int? = 0
        var linkContent:String? = null
        var linkVal:String? = null
        var mainTitle:String? = null
        var category:List<String>? = null
        var bookTrait:String? = null
        var plateTitle:String? = null
        // One bit per parameter; a cleared bit means the value was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1. A repeated key is read again,
            // and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    secondaryPageTemplate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secondaryPageTemplate",
                        "secondaryPageTemplate", reader)
                    // Key index n always clears bit 1 shl n, so the mask bits follow the
                    // constructor parameter order.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    picture = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    img = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    linkContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    linkVal = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    mainTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    category = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    bookTrait = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    plateTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested objects included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the ten low bits (0x3FF) from -1 gives -1024. If only type is missing, mask0 is
        // -1016 and the defaults path runs instead. At -1024 both Int bits are cleared, so the !!
        // calls find assigned values.
        if (mask0 == -1024) {
            // Every property was present, so the primary constructor is used directly
            return ModelChannelMore(
                secondaryPageTemplate = secondaryPageTemplate!!,
                picture = picture,
                img = img,
                type = type!!,
                linkContent = linkContent,
                linkVal = linkVal,
                mainTitle = mainTitle,
                category = category,
                bookTrait = bookTrait,
                plateTitle = plateTitle
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor
        val localConstructor: Constructor<ModelChannelMore> = this.constructorRef
            ?: ModelChannelMore::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the declared order. mask0 then marks which parameters get their
        // defaults, and null fills the marker parameter.
        return localConstructor.newInstance(
            secondaryPageTemplate,
            picture,
            img,
            type,
            linkContent,
            linkVal,
            mainTitle,
            category,
            bookTrait,
            plateTitle,
            mask0,
            null
        )
    }

    /**
     * Each property is written under the same key and in the same order as options. Null String?
     * and list values are passed to their adapters as null.
     */
    override fun toJson(writer:JsonWriter, value_:ModelChannelMore?) {

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("secondaryPageTemplate")
        intAdapter.toJson(writer, value_.secondaryPageTemplate)
        writer.name("picture")
        stringAdapter.toJson(writer, value_.picture)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("linkContent")
        stringAdapter.toJson(writer, value_.linkContent)
        writer.name("linkVal")
        stringAdapter.toJson(writer, value_.linkVal)
        writer.name("mainTitle")
        stringAdapter.toJson(writer, value_.mainTitle)
        writer.name("category")
        nullableListOfStringAdapter.toJson(writer, value_.category)
        writer.name("bookTrait")
        stringAdapter.toJson(writer, value_.bookTrait)
        writer.name("plateTitle")
        stringAdapter.toJson(writer, value_.plateTitle)
        writer.endObject()
    }


    override fun toString():String {
        return "GeneratedJsonAdapter(ModelChannelMore)"
    }
}
