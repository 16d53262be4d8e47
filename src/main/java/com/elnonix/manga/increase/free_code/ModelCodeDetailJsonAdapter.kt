/*
 * Reads and writes ModelCodeDetail as a JSON object with Moshi. fromJson matches each key against
 * options, hands its value to a per-type adapter and records which fields were seen in a bit mask.
 * When all seven keys appear, it calls the primary constructor. Otherwise it calls a reflective
 * constructor that fills the missing fields with their Kotlin defaults. toJson writes all seven
 * keys in the same order.
 */
package com.elnonix.manga.increase.free_code

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.TypeUtils

class ModelCodeDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelCodeDetail>() {

    /**
     * The position of each name here is the index selectName returns, and the bit cleared in mask
     * for it is 1 shl that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "type",
        "bookId",
        "cover",
        "category",
        "isFavorite",
        "index"
    )

    /**
     * Shared by name and cover, both of which accept null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Shared by type and index; a JSON null for either throws unexpectedNull rather than being
     * stored.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val bookIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "bookId")

    private val categoryAdapter: JsonAdapter<MutableList<String>?> = moshi.adapter(TypeUtils.newParameterizedType(List::class.java, String::class.java), emptySet(), "category")

    private val isFavoriteAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isFavorite")

    @Volatile
    private var constructor: Constructor<ModelCodeDetail>? = null

    override fun fromJson(reader: JsonReader): ModelCodeDetail {
        var name: String? = null
        var type: Int? = 0
        var bookId: String? = null
        var cover: String? = null
        var category: MutableList<String>? = null
        var isFavorite: Boolean? = false
        var index: Int? = 0
        // All bits start set, and each field read clears its bit, so a bit still set means the key
        // was absent and the default applies.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values so the loop can continue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    bookId = bookIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    category = categoryAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    isFavorite = isFavoriteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFavorite", "isFavorite", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // -128: all seven fields were present, so the primary constructor can be used
        if (mask == -128) {
            return ModelCodeDetail(name, type!!, bookId!!, cover, category, isFavorite!!, index!!)
        } else {
            // Example: JSON with only name and bookId leaves mask = -1 and ~1 and ~4 = -6, so this
            // branch runs and the other five fields take their defaults.
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructor ?: ModelCodeDetail::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructor = it }

            // The mask tells the constructor which arguments to replace with defaults, so the
            // placeholder values passed for those are ignored; the final null fills the marker
            // parameter.
            return constructor.newInstance(name, type, bookId, cover, category, isFavorite, index, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelCodeDetail?) {
        // Keys are written in options order, so output read back by fromJson clears every mask bit
        // and takes the primary constructor.
        if (value_ != null) {
            writer.beginObject()
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("type")
            intAdapter.toJson(writer, value_.type)
            writer.name("bookId")
            bookIdAdapter.toJson(writer, value_.bookId)
            writer.name("cover")
            stringAdapter.toJson(writer, value_.cover)
            writer.name("category")
            categoryAdapter.toJson(writer, value_.category)
            writer.name("isFavorite")
            isFavoriteAdapter.toJson(writer, value_.isFavorite)
            writer.name("index")
            intAdapter.toJson(writer, value_.index)
            writer.endObject()
            return
        }
        // A null value is reported through ErrorLogger and nothing is written, instead of
        // throwing.
        ErrorLogger.report(
            "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(37, "GeneratedJsonAdapter(ModelCodeDetail)")
    }
}
