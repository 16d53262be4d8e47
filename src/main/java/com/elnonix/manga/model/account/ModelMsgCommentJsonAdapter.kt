/*
 * Converts ModelMsgComment to and from JSON with Moshi. fromJson matches each known key to an
 * index, stores the value in a local and clears the matching bit of a mask, skipping unknown keys.
 * When all nine keys were seen, the plain constructor is called directly. Otherwise a reflective
 * constructor takes the mask and fills each missing property with its declared default. toJson
 * writes all nine keys in declaration order.
 */
package com.elnonix.manga.model.account

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ModelMsgCommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelMsgComment>() {

    /**
     * Index i of these names is both the selectName result and the mask bit cleared for that
     * property, so the order must match the constructor.
     */
    private val options: Options = Options.of("mangaId", "chapterId", "commentId",
            "mangaCover", "mangaName", "mangaPic", "mangaChapterName", "mangaChapterIndex",
            "author")

    /**
     * One adapter serves all seven string properties.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mangaId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "mangaChapterIndex")

    @Volatile
    private var constructorRef: Constructor<ModelMsgComment>? = null

    override fun fromJson(reader: JsonReader): ModelMsgComment {
        // Starting at null does no harm: an unread property keeps its mask bit set, and the
        // constructor then uses its default instead of this value.
        var mangaId: String? = null
        var chapterId: String? = null
        var commentId: String? = null
        var mangaCover: String? = null
        var mangaName: String? = null
        var mangaPic: String? = null
        var mangaChapterName: String? = null
        var mangaChapterIndex: Int? = 0
        var author: String? = null
        // Each cleared bit of mask marks a property read from the JSON; the rest take their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted and stored as null, not replaced by the
                    // empty default.
                    mangaId = stringAdapter.fromJson(reader)
                    // Each mask constant is the complement of one bit: -2 clears bit 0, -3 bit 1,
                    // -5 bit 2, and so on up to -257 for bit 8.
                    mask = mask and -2
                }
                1 -> {
                    chapterId = stringAdapter.fromJson(reader)
                    mask = mask and -3
                }
                2 -> {
                    commentId = stringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    mangaCover = stringAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    mangaName = stringAdapter.fromJson(reader)
                    mask = mask and -17
                }
                5 -> {
                    mangaPic = stringAdapter.fromJson(reader)
                    mask = mask and -33
                }
                6 -> {
                    mangaChapterName = stringAdapter.fromJson(reader)
                    mask = mask and -65
                }
                7 -> {
                    mangaChapterIndex = intAdapter.fromJson(reader)
                    // Only the Int property rejects an explicit null, which throws a
                    // JsonDataException.
                    if (mangaChapterIndex == null) {
                        throw Util.unexpectedNull("mangaChapterIndex", "mangaChapterIndex", reader)
                    }
                    mask = mask and -129
                }
                8 -> {
                    author = stringAdapter.fromJson(reader)
                    mask = mask and -257
                }
            }
        }
        reader.endObject()
        // -512 is -1 with bits 0 through 8 cleared (-1 minus 511), meaning every property came
        // from the JSON.
        return when (mask) {
            -512 -> {
                ModelMsgComment(
                    mangaId,
                    chapterId,
                    commentId,
                    mangaCover,
                    mangaName,
                    mangaPic,
                    mangaChapterName,
                    mangaChapterIndex!!,
                    author
                )
            }
            else -> {
                // Looked up once and kept in constructorRef; its parameters are the nine
                // properties, then the Int mask, then the marker type.
                val localConstructor: Constructor<ModelMsgComment> = constructorRef
                    ?: ModelMsgComment::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
                        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
                // Example: JSON with only mangaId and author gives mask -1 and -2 and -257 = -258,
                // so the other seven properties get "" or 0.
                localConstructor.newInstance(mangaId,
                            chapterId,
                            commentId,
                            mangaCover,
                            mangaName,
                            mangaPic,
                            mangaChapterName,
                            mangaChapterIndex,
                            author,
                            mask,
                            null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelMsgComment?) {
        // Null is rejected; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("chapterId")
        stringAdapter.toJson(writer, value_.chapterId)
        writer.name("commentId")
        stringAdapter.toJson(writer, value_.commentId)
        writer.name("mangaCover")
        stringAdapter.toJson(writer, value_.mangaCover)
        writer.name("mangaName")
        stringAdapter.toJson(writer, value_.mangaName)
        writer.name("mangaPic")
        stringAdapter.toJson(writer, value_.mangaPic)
        writer.name("mangaChapterName")
        stringAdapter.toJson(writer, value_.mangaChapterName)
        writer.name("mangaChapterIndex")
        intAdapter.toJson(writer, value_.mangaChapterIndex)
        writer.name("author")
        stringAdapter.toJson(writer, value_.author)
        writer.endObject()
    }

    /**
     * Capacity 37 is the exact length: 21 for the prefix, 15 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ModelMsgComment").append(')')
    }
}
