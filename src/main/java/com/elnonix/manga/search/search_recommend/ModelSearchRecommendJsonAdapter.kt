/*
 * Converts ModelSearchRecommend to and from JSON with Moshi. fromJson reads the six known keys
 * into locals, handing each value to a per-type adapter created once in the constructor. It then
 * builds the object and assigns msg and code afterwards, because those are set on the result
 * rather than passed to the constructor. A bit mask records which constructor arguments were
 * missing, so an absent name falls back to its declared default through a reflective constructor
 * that is looked up once and cached. toJson writes all six keys in a fixed order.
 */
package com.elnonix.manga.search.search_recommend

import com.elnonix.manga.libbase.model.ModelTag
import com.elnonix.manga.search.SearchViewModel
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelSearchRecommendJsonAdapter(moshi: Moshi) : JsonAdapter<ModelSearchRecommend>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 is name and 5 is code, and
     * any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "category", "bookTags",
        "mangas", "msg", "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "category")

    private val listOfModelTagAdapter: JsonAdapter<List<ModelTag>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelTag::class.java), emptySet(), "bookTags")

    private val listOfModelSearchHomeBookItemAdapter: JsonAdapter<List<SearchViewModel.ModelSearchHomeBookItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SearchViewModel.ModelSearchHomeBookItem::class.java), emptySet(), "mangas")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<ModelSearchRecommend>? = null

    override fun fromJson(reader: JsonReader): ModelSearchRecommend {
        // A set bit i in mask0 means constructor parameter i was absent and should take its
        // default. All bits start set, and only bit 0 (name) is ever cleared. Bit 0 of mask1
        // records that msg appeared, even with a null value.
        var mask0 = -1
        var mask1 = 0
        reader.beginObject()
        var name: String? = null
        var category: List<String>? = null
        var bookTags: List<ModelTag>? = null
        var mangas: List<SearchViewModel.ModelSearchHomeBookItem>? = null
        var msg: String? = null
        var code: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for name is rejected rather than replaced by the default; only
                    // an absent key gets the default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                // The lists get no mask bit because they have no defaults, so an absent key just
                // leaves null.
                1 -> category = listOfStringAdapter.fromJson(reader)
                2 -> bookTags = listOfModelTagAdapter.fromJson(reader)
                3 -> mangas = listOfModelSearchHomeBookItemAdapter.fromJson(reader)
                4 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 or 0x1
                }
                // An explicit null code throws, while an absent key leaves code null until after
                // construction.
                5 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()
        // Example: {"name":"a"} clears bit 0, so mask0 equals 0xFFFFFFFE and the plain constructor
        // runs. {} leaves mask0 at -1, so the reflective path passes null for name with bit 0 set,
        // and the default "" is used.
        val result: ModelSearchRecommend = if (mask0 == 0xFFFFFFFE.toInt()) {
            ModelSearchRecommend(name!!, category, bookTags, mangas)
        } else {
            val localConstructor: Constructor<ModelSearchRecommend> = this.constructorRef ?: ModelSearchRecommend::class.java.getDeclaredConstructor(String::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that identifies this constructor.
            localConstructor.newInstance(name, category, bookTags, mangas, mask0, null)
        }
        // msg is overwritten only when its key was present, so an absent key keeps the object's
        // own value while an explicit null clears it.
        if ((mask1 and 0x1) != 0) {
            result.msg = msg
        }
        // An absent code keeps whatever value the object was created with.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ModelSearchRecommend?) {
        if (value_ == null) { throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("category")
        this.listOfStringAdapter.toJson(writer, value_.category)
        writer.name("bookTags")
        this.listOfModelTagAdapter.toJson(writer, value_.bookTags)
        writer.name("mangas")
        this.listOfModelSearchHomeBookItemAdapter.toJson(writer, value_.mangas)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter").append('(').append("ModelSearchRecommend").append(')')
        }
    }
}
