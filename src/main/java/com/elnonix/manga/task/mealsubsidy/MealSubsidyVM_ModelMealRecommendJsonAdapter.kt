/*
 * Reads and writes MealSubsidyVM.ModelMealRecommend as a JSON object with four string properties
 * through Moshi. fromJson matches names against a fixed options table, records which properties it
 * saw in a bit mask, and builds the object through the plain constructor when all four are present
 * or else through a reflected defaults constructor cached across calls. toJson writes the same
 * four names in a fixed order.
 */
package com.elnonix.manga.task.mealsubsidy

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options as StringOptions

class MealSubsidyVM_ModelMealRecommendJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MealSubsidyVM.ModelMealRecommend>() {
    /**
     * This order fixes the indices selectName returns: 0 name, 1 cover, 2 bookId, 3 categoryStr.
     */
    private val options: StringOptions = StringOptions.of(
        "name", "cover", "bookId", "categoryStr"
    )

    /**
     * One String adapter serves all four properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    /**
     * Set after the first reflective lookup; volatile so a constructor found on one thread is seen
     * by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MealSubsidyVM.ModelMealRecommend>? = null

    override fun fromJson(reader: JsonReader2): MealSubsidyVM.ModelMealRecommend {
        var name: String? = null
        var cover: String? = null
        var bookId: String? = null
        var categoryStr: String? = null
        // A cleared bit marks a property read from JSON; properties left set take the class defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here instead of being stored, as it does for
                    // each of the four properties.
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("cover",
                        "cover", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    bookId = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("bookId",
                        "bookId", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    categoryStr = stringAdapter.fromJson(reader) ?: throw
                            JsonDataExceptions.unexpectedNull("categoryStr", "categoryStr", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 has every bit set except the low four, meaning all four properties were read, so the
        // non-null assertions below hold.
        if (mask0 == -16) {
            return MealSubsidyVM.ModelMealRecommend(
                name = name!!,
                cover = cover!!,
                bookId = bookId!!,
                categoryStr = categoryStr!!
            )
        }
        val localConstructor: Constructor<MealSubsidyVM.ModelMealRecommend> = this.constructorRef
            ?: MealSubsidyVM.ModelMealRecommend::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Bits 4 and 5 of mask0 stay set, so the two Int arguments of 0 are ignored and take the
        // class defaults, as any absent string property does; the trailing null fills the marker
        // parameter.
        return localConstructor.newInstance(name, cover, bookId, categoryStr, 0, 0, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: MealSubsidyVM.ModelMealRecommend?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.name("categoryStr")
        stringAdapter.toJson(writer, value_.categoryStr)
        writer.endObject()
    }

    /**
     * 54 is only an initial capacity for the builder.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("MealSubsidyVM.ModelMealRecommend")
        append(')') }
}
