/*
 * Converts RegressVM.ModelRecommend to and from JSON with Moshi, using six keys: name, bookId,
 * cover, tag, score and recommendType. All six are constructor parameters, so fromJson clears one
 * mask bit for each key it reads. When every bit is cleared, it calls the primary constructor;
 * otherwise it passes the mask to the reflective default-argument constructor, so missing keys
 * take their declared defaults. name, bookId, score and recommendType reject a JSON null, while
 * cover and tag accept one.
 */
package com.elnonix.manga.increase.regress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as MoshiUtil
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("REDUNDANT_NULLABLE")
class RegressVM_ModelRecommendJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegressVM.ModelRecommend>() {
    /**
     * Each name's index here is both its branch number in fromJson and the bit it clears, from
     * name at 0 to recommendType at 5.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "bookId",
            "cover",
            "tag",
            "score",
            "recommendType"
        )

    /**
     * A non-null String adapter, used for both name and bookId.
     */
    private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet<Annotation>(), "name"
    )

    /**
     * A nullable String adapter, shared by cover and tag.
     */
    private val coverAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "cover"
    )

    private val scoreAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType!!, emptySet<Annotation>(), "score"
    )

    private val recommendTypeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "recommendType"
    )

    @Volatile
    private var constructorRef: Constructor<RegressVM.ModelRecommend>? =
        null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RegressVM.ModelRecommend").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RegressVM.ModelRecommend {
        reader.beginObject()

        // name and bookId start as null even though the properties are non-null. If either key is
        // absent, its null is passed under a set mask bit and replaced by the default.
        var name: String? = null
        var bookId: String? = null
        var cover: String? = null
        var tag: String? = null
        // score and recommendType start at 0 as placeholders, which the constructor ignores
        // whenever their bit is still set.
        var score = 0.0
        var recommendType = 0
        // Bit n is cleared when option n is read, so after all six keys mask0 is -1 & ~63 = -64.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = nameAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                        "name", "name", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    bookId = nameAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                        "bookId", "bookId", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    cover = coverAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    tag = coverAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    // A JSON null for score throws; otherwise the number comes back from the
                    // Double adapter and is unboxed.
                    score = (scoreAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                        "score", "score", reader
                    )) as Double
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    recommendType = (recommendTypeAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                        "recommendType", "recommendType", reader
                    )) as Int
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()

        // Every parameter was read, so the primary constructor can be used directly.
        if (mask0 == -64) {
            // name and bookId cannot be null here, because reading either key either stored a
            // string or threw.
            return RegressVM.ModelRecommend(
                name as String,
                bookId as String,
                cover,
                tag,
                score,
                recommendType
            )
        } else {
            // The lookup signature is the six parameters, then the int mask and the
            // DefaultConstructorMarker. The constructor is stored after the first lookup.
            val localConstructor: Constructor<RegressVM.ModelRecommend> =
                constructorRef ?: RegressVM.ModelRecommend::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }
            // Example: JSON missing only tag leaves bit 3 set, giving mask0 = -64 | 8 = -56. tag
            // then takes its default, and the null passed for it is ignored.
            return localConstructor.newInstance(
                name,
                bookId,
                cover,
                tag,
                score,
                recommendType,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RegressVM.ModelRecommend?) {
        // Null values are rejected; callers that need null support must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("bookId")
        nameAdapter.toJson(writer, value.bookId)
        writer.name("cover")
        coverAdapter.toJson(writer, value.cover)
        writer.name("tag")
        coverAdapter.toJson(writer, value.tag)
        writer.name("score")
        scoreAdapter.toJson(writer, value.score)
        writer.name("recommendType")
        recommendTypeAdapter.toJson(writer, value.recommendType)
        writer.endObject()
    }
}
