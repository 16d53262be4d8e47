/*
 * Converts ModelPremiumAdvance to and from JSON in the form of a Moshi generated adapter, using
 * StringOptions and JsonReader2 for key matching and reading. fromJson reads each known key into a
 * local and tracks in a mask which defaulted parameters were present. It then picks the plain
 * constructor or the cached default-args one. mangaId is the only key whose absence throws. toJson
 * always writes all eight keys.
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.model.featured.ModelSpecialTag
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import unnamed.ActivityNavigator
import unnamed.CoroutineAndStringHelpers
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions

class ModelPremiumAdvanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPremiumAdvance>() {
    /**
     * Index order here must match the when branches below, from 0 for mangaId through 7 for
     * specialTag.
     */
    private val options: StringOptions = StringOptions.of("mangaId", "name", "cover", "hotCount", "allCommentCount",
            "category", "updateDetail", "specialTag")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mangaId")

    /**
     * Nullable, so an explicit JSON null for name, cover or updateDetail is kept as null instead
     * of falling back to the "" default.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "hotCount")

    /**
     * The list adapters are looked up by the parameterized List<String> and List<ModelSpecialTag>
     * types, not by the raw List class.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(ActivityNavigator.newParameterizedType(
        List::class.java, String::class.java), emptySet(), "category")

    private val listOfSpecialTagAdapter: JsonAdapter<List<ModelSpecialTag>?> = moshi.adapter(ActivityNavigator.newParameterizedType(
        List::class.java, ModelSpecialTag::class.java), emptySet(), "specialTag")

    /**
     * Cached synthetic constructor; a race on first use only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelPremiumAdvance>? = null

    override fun fromJson(reader: JsonReader2): ModelPremiumAdvance {
        var mangaId: String? = null
        var name: String? = null
        var cover: String? = null
        var hotCount: Long = 0
        var allCommentCount: Long = 0
        var category: List<String>? = null
        var updateDetail: String? = null
        var specialTag: List<ModelSpecialTag>? = null

        // Each cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask = -1
        reader.beginObject()

        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // mangaId has no default, so it clears no bit. An explicit null fails here,
                    // and an absent key fails after the loop.
                    mangaId = stringAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("mangaId", "mangaId", reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 even when the value read is null, which lets that null reach
                    // the model.
                    mask = mask and -3
                }

                2 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }

                3 -> {
                    hotCount = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("hotCount", "hotCount", reader)
                    mask = mask and -9
                }

                4 -> {
                    allCommentCount = longAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("allCommentCount", "allCommentCount", reader)
                    mask = mask and -17
                }
                // category and specialTag have no defaults, so they change no bit and stay null
                // when absent.
                5 -> category = listOfStringAdapter.fromJson(reader)
                6 -> {
                    updateDetail = nullableStringAdapter.fromJson(reader)
                    mask = mask and -65
                }
                7 -> specialTag = listOfSpecialTagAdapter.fromJson(reader)
            }
        }

        reader.endObject()

        // -95 is -1 with bits 1, 2, 3, 4 and 6 cleared (2+4+8+16+64 = 94). Bits 0, 5 and 7 belong
        // to parameters without defaults, so they stay set even when every key is present.
        return if (mask == -95) {
            ModelPremiumAdvance(mangaId = mangaId ?: throw JsonDataExceptions.missingProperty("mangaId", "mangaId", reader),
                name = name, cover = cover, hotCount = hotCount, allCommentCount = allCommentCount,
                category = category, updateDetail = updateDetail, specialTag = specialTag)
        } else {
            // Example: JSON with only mangaId and hotCount gives mask -1 & -9 = -9. As a result
            // name, cover and updateDetail become "", allCommentCount becomes 0, and hotCount
            // keeps its read value.
            val localConstructor: Constructor<ModelPremiumAdvance> = this.constructorRef ?: ModelPremiumAdvance::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, List::class.java,
                String::class.java, List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }

            // mangaId is required in both branches, so it is checked again here. The final null
            // fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                mangaId ?: throw JsonDataExceptions.missingProperty("mangaId", "mangaId", reader), name, cover, hotCount, allCommentCount, category, updateDetail, specialTag, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelPremiumAdvance?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("mangaId")
            stringAdapter.toJson(writer, value_.mangaId)
            writer.name("name")
            nullableStringAdapter.toJson(writer, value_.name)
            writer.name("cover")
            nullableStringAdapter.toJson(writer, value_.cover)
            writer.name("hotCount")
            // As in the other adapter, each helper gets the next key's name: hotCount's call emits
            // the allCommentCount name, and allCommentCount's call emits the category name.
            CoroutineAndStringHelpers.writeLongNamed(value_.hotCount, longAdapter, writer, "allCommentCount")
            CoroutineAndStringHelpers.writeLongNamed(value_.allCommentCount, longAdapter, writer, "category")
            listOfStringAdapter.toJson(writer, value_.category)
            writer.name("updateDetail")
            nullableStringAdapter.toJson(writer, value_.updateDetail)
            writer.name("specialTag")
            listOfSpecialTagAdapter.toJson(writer, value_.specialTag)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 41 is the label's exact length.
        return CoroutineAndStringHelpers.buildWithCapacity(41, "GeneratedJsonAdapter(ModelPremiumAdvance)")
    }
}
