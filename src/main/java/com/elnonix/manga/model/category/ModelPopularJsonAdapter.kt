/*
 * Converts ModelPopular to and from JSON with Moshi. fromJson clears one mask bit for each of the
 * four keys it sees. When all four appear, it calls the constructor directly. Otherwise it uses
 * Kotlin's synthetic defaults constructor, which is looked up once by reflection, cached in
 * constructorRef, and fills in the defaults for the missing keys. toJson writes all four keys in
 * declaration order.
 */
package com.elnonix.manga.model.category

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types

/**
 * ClassName : ModelPopularJsonAdapter
 *
 */
class ModelPopularJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPopular>() {

    /**
     * The key order fixes the indices 0 to 3 used by the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "img", "name", "recommendation")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mangaId")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "recommendation")

    @Volatile private var constructorRef: Constructor<ModelPopular>? = null

    override fun fromJson(reader: JsonReader): ModelPopular {
        var mangaId: String? = null
        var img: String? = null
        var name: String? = null
        var recommendation: List<String>? = null

        reader.beginObject()
        // Bits 0 to 3 map to mangaId, img, name and recommendation. Unlike in ModelCategory,
        // mangaId has a default here and so owns bit 0.
        var mask = -1
        outer@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    mangaId = stringAdapter.fromJson(reader)
                    // An explicit null also clears the bit, so it replaces the "" default with
                    // null.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    img = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    recommendation = listOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()

        // For example, {"mangaId":"m1"} leaves the mask at 0xfffffff2. The synthetic constructor
        // then sets img and name to "" and recommendation to null.
        return if (mask == 0xfffffff0.toInt()) {
            ModelPopular(mangaId, img, name, recommendation)
        } else {
            // The Elvis operator reuses the cached constructor. Only a cache miss calls
            // getDeclaredConstructor, and the also block then stores that result.
            val it = constructorRef ?: ModelPopular::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                this.constructorRef = it
            }
            // The mask tells the constructor which arguments to replace with defaults, and null
            // fills the DefaultConstructorMarker slot.
            it.newInstance(mangaId, img, name, recommendation, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelPopular?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("mangaId")
            stringAdapter.toJson(writer, value_.mangaId)
            writer.name("img")
            stringAdapter.toJson(writer, value_.img)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("recommendation")
            listOfStringAdapter.toJson(writer, value_.recommendation)
            writer.endObject()
        }
    }

    /**
     * The capacity 34 equals the length of the label string.
     */
    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(34, "GeneratedJsonAdapter(ModelPopular)")
    }
}
