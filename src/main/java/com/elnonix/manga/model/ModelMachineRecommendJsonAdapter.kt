/*
 * Converts ModelMachineRecommend to and from JSON using Moshi child adapters for strings, string
 * lists, special-tag lists and booleans. toJson writes all seven keys in declaration order.
 * fromJson reads keys in any order, skips unknown ones, tracks in a bit mask which defaulted
 * properties appeared and requires mangaId. It calls the primary constructor when every defaulted
 * property was present, and otherwise a reflective defaults constructor cached in constructorRef.
 */
package com.elnonix.manga.model

import com.elnonix.manga.model.featured.ModelSpecialTag
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelMachineRecommendJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelMachineRecommend>() {
    /**
     * Positions 0 to 6 are the selectName results handled in fromJson, in constructor-parameter
     * order.
     */
    private val options: Options = Options.of(
        "mangaId",
        "cover",
        "name",
        "category",
        "specialTag",
        "recommendDesc",
        "isWaitFree"
    )

    /**
     * Used only for mangaId; fromJson turns a null result from it into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "mangaId"
    )

    /**
     * Shared by cover, name and recommendDesc, so an explicit JSON null keeps null instead of the
     * "" default.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "cover"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "category"
    )

    private val listOfSpecialTagAdapter: JsonAdapter<List<ModelSpecialTag>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, ModelSpecialTag::class.java
            ),
            emptySet(), "specialTag"
        )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isWaitFree"
    )

    /**
     * Defaults constructor, looked up on first need; volatile so a value stored by one thread is
     * seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<ModelMachineRecommend>? = null

    override fun toString(): String {
        // 43 is the exact length of GeneratedJsonAdapter(ModelMachineRecommend).
        return buildString(43) {
            append("GeneratedJsonAdapter")
            append('(')
            append("ModelMachineRecommend")
            append(')')
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelMachineRecommend?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value.cover)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("category")
        listOfStringAdapter.toJson(writer, value.category)
        writer.name("specialTag")
        listOfSpecialTagAdapter.toJson(writer, value.specialTag)
        writer.name("recommendDesc")
        nullableStringAdapter.toJson(writer, value.recommendDesc)
        writer.name("isWaitFree")
        booleanAdapter.toJson(writer, value.isWaitFree)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ModelMachineRecommend {
        var mangaId: String? = null
        var cover: String? = null
        var name: String? = null
        var category: List<String>? = null
        var specialTag: List<ModelSpecialTag>? = null
        var recommendDesc: String? = null
        var isWaitFree: Boolean = false
        // Bit i stays set while parameter i is missing; mangaId (bit 0) has no default and never
        // clears its bit, while the other properties clear bits 1 to 6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    mangaId = stringAdapter.fromJson(reader)
                    // A present-but-null mangaId fails here; an absent one fails later through
                    // missingProperty.
                    if (mangaId == null) {
                        throw Util.unexpectedNull("mangaId", "mangaId", reader)
                    }
                }

                1 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-1 - 0b10)
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-1 - 0b100)
                }
                3 -> {
                    category = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-1 - 0b1000)
                }
                4 -> {
                    specialTag = listOfSpecialTagAdapter.fromJson(reader)
                    mask0 = mask0 and (-1 - 0b10000)
                }
                5 -> {
                    recommendDesc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (-1 - 0b100000)
                }
                6 -> {
                    // A primitive Boolean cannot hold a JSON null, so null throws rather than
                    // falling back to false.
                    isWaitFree = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isWaitFree", "isWaitFree", reader)
                    mask0 = mask0 and (-1 - 0b1000000)
                }
            }
        }
        reader.endObject()
        // -127 is -1 minus 2, 4, 8, 16, 32 and 64: all six defaulted properties were read, so no
        // reflection is needed.
        if (mask0 == -127) {
            return ModelMachineRecommend(
                mangaId = mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
                cover = cover,
                name = name,
                category = category,
                specialTag = specialTag,
                recommendDesc = recommendDesc,
                isWaitFree = isWaitFree,
            )
        }
        // The parameter list mirrors the Kotlin defaults constructor: seven property types, then
        // the int mask, then the marker.
        val constructor = constructorRef ?: ModelMachineRecommend::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            List::class.java, List::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Example: JSON with only mangaId and isWaitFree gives mask -65, so cover, name and
        // recommendDesc become "" and both lists become null.
        return constructor
            .newInstance(
                mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
                cover,
                name,
                category,
                specialTag,
                recommendDesc,
                isWaitFree,
                mask0,
                null
            )
    }
}
