/*
 * Converts ModelGuessLike to and from JSON with Moshi, including the msg and code fields it
 * inherits from APIModel. fromJson reads the four constructor fields plus msg and code. It builds
 * the object through the primary constructor or a cached default-argument constructor, depending
 * on mask0. Only after that does it assign msg and code, since they are not constructor
 * parameters. toJson writes all six keys, so the inherited fields survive a round trip.
 */
package com.elnonix.manga.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PublicApiImplicitType", "ClassName")
class ModelGuessLikeJsonAdapter(moshi: Moshi) : JsonAdapter<ModelGuessLike>() {
    /**
     * The last two keys belong to the base class; their indices 4 and 5 get no mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookRecommendation", "nextPage", "timestamp", "plateTitle", "msg",
            "code")

    private val bookRecommendationAdapter: JsonAdapter<List<ModelMachineRecommend>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ModelMachineRecommend::class.java), emptySet(), "bookRecommendation")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "nextPage")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "timestamp")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "plateTitle")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "code")

    @Volatile
    private var constructor: Constructor<ModelGuessLike>? = null

    override fun fromJson(reader: JsonReader): ModelGuessLike {
        // Only bookRecommendation, nextPage and timestamp have defaults and get bits 1, 2 and 4;
        // plateTitle has none, so an absent plateTitle stays null.
        var mask0 = -1
        var bookRecommendation: List<ModelMachineRecommend>? = null
        var nextPage: Boolean? = false
        var timestamp: Long? = 0
        var plateTitle: String? = null
        reader.beginObject()
        var msg: String? = null
        // Tells an explicit JSON null msg apart from an absent one: only a present key overwrites
        // the base model's msg.
        var hasMsg = false
        var code: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookRecommendation = bookRecommendationAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    nextPage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextPage", "nextPage",
                            reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp",
                            reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> plateTitle = stringAdapter.fromJson(reader)
                4 -> {
                    msg = stringAdapter.fromJson(reader)
                    hasMsg = true
                }
                // A JSON null code throws, so code is null here only when the key was absent.
                5 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // a bit still set in mask0 means that parameter was absent and takes its default value
        val baseModel = if (mask0 == -8) {
            // Reached when bits 0 to 2 are cleared; higher bits stay set, so -1 with 1, 2 and 4
            // removed is -8 whether or not plateTitle appeared.
            ModelGuessLike(bookRecommendation, nextPage!!, timestamp!!, plateTitle)
        } else {
            // E.g. {"nextPage":true} gives mask0 = -3, so bookRecommendation defaults to null and
            // timestamp to 0.
            @Suppress("LocalVariableName") var constructor = this.constructor
            if (constructor == null) {
                constructor = ModelGuessLike::class.java.getDeclaredConstructor(List::class.java,
                        Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructor = constructor
            }
            constructor.newInstance(bookRecommendation, nextPage, timestamp, plateTitle, mask0,
                    null)
        }
        // Set after construction because msg and code are base-class properties; an absent code
        // keeps whatever value the base model already holds.
        if (hasMsg) {
            baseModel.msg = msg
        }
        baseModel.code = code ?: baseModel.code
        return baseModel
    }

    override fun toJson(writer: JsonWriter, value_: ModelGuessLike?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookRecommendation")
        bookRecommendationAdapter.toJson(writer, value_.bookRecommendation)
        writer.name("nextPage")
        booleanAdapter.toJson(writer, value_.nextPage)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("plateTitle")
        stringAdapter.toJson(writer, value_.plateTitle)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the length of the label string.
        return ReaderUtils.buildWithCapacity(36, "GeneratedJsonAdapter(ModelGuessLike)")
    }
}
