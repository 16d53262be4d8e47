/*
 * Reads and writes ModelCategoryInfo as a JSON object with the keys cover, name, likeCount, isUp
 * and mangaId. fromJson records in a bit mask which keys it found. If all five appeared, it calls
 * the primary constructor directly. Otherwise it looks up the synthetic defaults constructor once
 * and caches it, so absent fields take their Kotlin defaults. toJson always writes all five keys
 * in a fixed order.
 */
package com.elnonix.manga.explore.original

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Moshi's generated form for [ModelCategoryInfo]: absent keys keep their defaults. */
class ModelCategoryInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCategoryInfo>() {
    private val options = JsonReader.Options.of("cover", "name", "likeCount", "isUp", "mangaId")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "cover")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "likeCount")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isUp")

    @Volatile
    private var constructor: Constructor<ModelCategoryInfo>? = null

    override fun fromJson(reader: JsonReader): ModelCategoryInfo {
        // Every bit starts set, and each key read clears its own bit (1, 2, 4, 8, 16). With all
        // five keys present, -1 minus 31 gives -32, which is the all-present check below.
        var mask0 = -1
        var cover: String? = null
        var name: String? = null
        var likeCount = 0L
        var isUp = false
        var mangaId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { cover = stringAdapter.fromJson(reader); mask0 = mask0 and 1.inv() }
                1 -> { name = stringAdapter.fromJson(reader); mask0 = mask0 and 2.inv() }
                2 -> {
                    // likeCount and isUp are primitives, so a JSON null for either throws. A null
                    // cover, name or mangaId is kept as null.
                    likeCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeCount", "likeCount", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    isUp = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUp", "isUp", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> { mangaId = stringAdapter.fromJson(reader); mask0 = mask0 and 16.inv() }
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra server fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == -32) return ModelCategoryInfo(cover, name, likeCount, isUp, mangaId)
        val localConstructor = constructor ?: ModelCategoryInfo::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructor = it }
        // Example: if only name and mangaId are present, bits 2 and 16 are cleared and mask0 is
        // -19. The still-set bits 1, 4 and 8 make the constructor use defaults for cover,
        // likeCount and isUp. The trailing null fills the marker parameter.
        return localConstructor.newInstance(cover, name, likeCount, isUp, mangaId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ModelCategoryInfo?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("likeCount")
        longAdapter.toJson(writer, value_.likeCount)
        writer.name("isUp")
        booleanAdapter.toJson(writer, value_.isUp)
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelCategoryInfo)"
}
