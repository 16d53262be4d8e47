/*
 * Converts ModelUserComment to and from a JSON object with Moshi, using one key per constructor
 * property. fromJson matches each key against NAMES by index and reads the value with one of five
 * shared delegate adapters. For each defaulted property it sees, it clears the bit at that
 * property's constructor position in mask0. When the object ends, a mask showing every defaulted
 * property present goes straight to the primary constructor. Any other mask goes to the Kotlin
 * default-argument constructor, looked up once by reflection and cached in constructorRef, while
 * toJson writes all 24 keys in declaration order.
 */
package com.elnonix.manga.model.interaction

import com.elnonix.manga.model.comment.ModelQuestionUser
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelUserCommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelUserComment>() {

    /**
     * Key order here defines the indexes returned by selectName in fromJson, so it must stay
     * aligned with the when branches and with the constructor parameter order that fixes the mask
     * bits.
     */
    private val NAMES: JsonReader.Options = JsonReader.Options.of("id",
            "mangaPic",
            "userNickName",
            "userCover",
            "userId",
            "userType",
            "plusIdentity",
            "isVip",
            "mangaId",
            "mangaName",
            "mangaCover",
            "mangaChapterIndex",
            "mangaChapterName",
            "chapterId",
            "mangaChapterCover",
            "type",
            "author",
            "hotCount",
            "content",
            "replyType",
            "questionUsers",
            "sourceCommentId",
            "questionContent",
            "timestamp")

    /**
     * Each delegate is resolved once per adapter instance and shared by every property of that
     * type; the name passed is the first property it serves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "userType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isVip")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "hotCount")

    /**
     * MutableList::class.java is java.util.List at runtime, so this resolves an adapter for
     * List<ModelQuestionUser>.
     */
    private val listAdapter: JsonAdapter<List<ModelQuestionUser>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ModelQuestionUser::class.java), emptySet(), "questionUsers")

    /**
     * Cached handle to the default-argument constructor, volatile so a value stored by one thread
     * is seen by others; two threads may both look it up before either stores it, and each then
     * uses an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ModelUserComment>? = null

    override fun toString(): String {
        // 38 is exactly the length of "GeneratedJsonAdapter(ModelUserComment)": 20 + 1 + 16 + 1.
        val capacity = 11 + 27
        val sb = StringBuilder(capacity)
        sb.append("GeneratedJsonAdapter").append('(').append("ModelUserComment").append(')')

        val result = sb.toString()
        return result
    }

    /**
     * beginObject is called at once, so a JSON null at this position fails instead of yielding
     * null.
     */
    override fun fromJson(reader: JsonReader): ModelUserComment? {
        var id: String? = null
        var mangaPic: String? = null
        var userNickName: String? = null
        var userCover: String? = null
        var userId: String? = null
        // Primitive locals start at 0 or false rather than null because newInstance unboxes them
        // for primitive parameters, where null would fail; when the key is absent the mask makes
        // the constructor ignore this placeholder and apply the declared default.
        var userType: Int? = 0
        var plusIdentity: Int? = 0
        var isVip: Boolean? = false
        var mangaId: String? = null
        var mangaName: String? = null
        var mangaCover: String? = null
        var mangaChapterIndex: String? = null
        var mangaChapterName: String? = null
        var chapterId: String? = null
        var mangaChapterCover: String? = null
        var type: Int? = 0
        var author: String? = null
        var hotCount: Long? = 0
        var content: String? = null
        var replyType: Int? = 0
        var questionUsers: List<ModelQuestionUser>? = null
        var sourceCommentId: String? = null
        var questionContent: String? = null
        var timestamp: Long? = 0
        // Bit n stands for constructor parameter n, and starting at -1 marks every default as
        // still needed; bits 0, 4, 8 and 20 (id, userId, mangaId, questionUsers, which have no
        // defaults) and bits 24 to 31 are never cleared.
        var mask0 = -1

        reader.beginObject()
        while (true) {
            // mask1 snapshots mask0 before this pass; on the final pass no key is read, so it
            // equals the finished mask that is compared and passed to the constructor.
            val mask1 = mask0
            if (reader.hasNext()) {
                // A repeated key is read again and the later value wins; its bit is already clear,
                // so the mask is unaffected.
                when (reader.selectName(NAMES)) {
                    -1 -> {
                        // Unknown keys are consumed together with their values so the reader stays
                        // positioned on the next name.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // id has no default, so no bit is cleared; if the key is absent, id stays
                        // null and is passed as null.
                        id = stringAdapter.fromJson(reader)
                    }
                    1 -> {
                        mangaPic = stringAdapter.fromJson(reader)
                        // Clearing bit 1 (0xfffffffd) tells the constructor to use the value read
                        // instead of the default "" for mangaPic.
                        mask0 = mask0 and 0xfffffffd.toInt()
                    }
                    2 -> {
                        userNickName = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                    3 -> {
                        userCover = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                    4 -> {
                        userId = stringAdapter.fromJson(reader)
                    }
                    5 -> {
                        userType = intAdapter.fromJson(reader)
                        // A primitive property can't hold null, so a null from the delegate
                        // becomes a JsonDataException naming the property and reader path instead
                        // of reaching the !! or unboxing later.
                        if ( userType == null) {
                            throw Util.unexpectedNull("userType", "userType", reader)
                        }
                        mask0 = mask0 and 0xffffffdf.toInt()
                    }
                    6 -> {
                        plusIdentity = intAdapter.fromJson(reader)
                        if ( plusIdentity == null) {
                            throw Util.unexpectedNull("plusIdentity", "plusIdentity", reader)
                        }
                        mask0 = mask0 and 0xffffffbf.toInt()
                    }
                    7 -> {
                        isVip = booleanAdapter.fromJson(reader)
                        if ( isVip == null) {
                            throw Util.unexpectedNull("isVip", "isVip", reader)
                        }
                        mask0 = mask0 and 0xffffff7f.toInt()
                    }
                    8 -> {
                        mangaId = stringAdapter.fromJson(reader)
                    }
                    9 -> {
                        mangaName = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffdff.toInt()
                    }
                    10 -> {
                        mangaCover = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffffbff.toInt()
                    }
                    11 -> {
                        mangaChapterIndex = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffff7ff.toInt()
                    }
                    12 -> {
                        mangaChapterName = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xffffefff.toInt()
                    }
                    13 -> {
                        chapterId = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xffffdfff.toInt()
                    }
                    14 -> {
                        mangaChapterCover = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xffffbfff.toInt()
                    }
                    15 -> {
                        type = intAdapter.fromJson(reader)
                        if ( type == null) {
                            throw Util.unexpectedNull("type", "type", reader)
                        }
                        mask0 = mask0 and 0xffff7fff.toInt()
                    }
                    16 -> {
                        author = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffeffff.toInt()
                    }
                    17 -> {
                        hotCount = longAdapter.fromJson(reader)
                        if ( hotCount == null) {
                            throw Util.unexpectedNull("hotCount", "hotCount", reader)
                        }
                        mask0 = mask0 and 0xfffdffff.toInt()
                    }
                    18 -> {
                        content = stringAdapter.fromJson(reader)
                        mask0 = mask0 and 0xfffbffff.toInt()
                    }
                    19 -> {
                        replyType = intAdapter.fromJson(reader)
                        if ( replyType == null) {
                            throw Util.unexpectedNull("replyType", "replyType", reader)
                        }
                        mask0 = mask0 and 0xfff7ffff.toInt()
                    }
                    20 -> {
                        // questionUsers has no default and is nullable, so it is stored as read
                        // and leaves the mask alone.
                        questionUsers = listAdapter.fromJson(reader)
                    }
                    21 -> {
                        sourceCommentId = stringAdapter.fromJson(reader)
                        // -0x200001 has the same form as the hex masks above: all bits set except
                        // bit 21, for sourceCommentId.
                        mask0 = mask0 and -0x200001
                    }
                    22 -> {
                        questionContent = stringAdapter.fromJson(reader)
                        mask0 = mask0 and -0x400001
                    }
                    23 -> {
                        timestamp = longAdapter.fromJson(reader)
                        if ( timestamp == null) {
                            throw Util.unexpectedNull("timestamp", "timestamp", reader)
                        }
                        mask0 = mask0 and -0x800001
                    }
                    else -> {
                    }
                }
            }
            else {
                // Worked check: clearing the 20 defaulted bits from -1 leaves bits 0, 4, 8, 20 and
                // 24 to 31, which is 0xFF100111, or -15728367 as an Int; any absent defaulted key
                // leaves its bit set and skips the direct call.
                reader.endObject()
                // Every defaulted property was present, so the primary constructor can be used directly
                if (mask1 == -15728367) {
                    // On this path every primitive key was read and null-checked, so each !! has a
                    // value.
                    return ModelUserComment(
                            id =  id,
                            mangaPic =  mangaPic,
                            userNickName =  userNickName,
                            userCover =  userCover,
                            userId =  userId,
                            userType =  userType!!,
                            plusIdentity =  plusIdentity!!,
                            isVip =  isVip!!,
                            mangaId =  mangaId,
                            mangaName =  mangaName,
                            mangaCover =  mangaCover,
                            mangaChapterIndex =  mangaChapterIndex,
                            mangaChapterName =  mangaChapterName,
                            chapterId =  chapterId,
                            mangaChapterCover =  mangaChapterCover,
                            type =  type!!,
                            author =  author,
                            hotCount =  hotCount!!,
                            content =  content,
                            replyType =  replyType!!,
                            questionUsers =  questionUsers,
                            sourceCommentId =  sourceCommentId,
                            questionContent =  questionContent,
                            timestamp =  timestamp!!
                    )
                }

                // The volatile field is read once into a local so the check and the use see the
                // same reference.
                var constructorRef = this.constructorRef
                if (constructorRef == null) {
                    // The parameter list is the 24 property types in declaration order, then the
                    // Int default mask and the marker type, which is the shape of the constructor
                    // Kotlin provides for default arguments. Int, Boolean and Long here are
                    // primitive classes and List is the erased type, so this list must change
                    // whenever the data class does.
                    constructorRef = ModelUserComment::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.java,
                            Int::class.java,
                            Boolean::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Int::class.java,
                            String::class.java,
                            Long::class.java,
                            String::class.java,
                            Int::class.java,
                            List::class.java,
                            String::class.java,
                            String::class.java,
                            Long::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = constructorRef
                }
                // Passing mask1 makes the constructor apply the declared default for each
                // parameter whose bit is still set, such as userType = 0 when its key was absent;
                // the final null fills the marker slot.
                return constructorRef.newInstance( id,  mangaPic,  userNickName,  userCover,  userId,  userType,  plusIdentity,  isVip,  mangaId,  mangaName,  mangaCover,  mangaChapterIndex,  mangaChapterName,  chapterId,  mangaChapterCover,  type,  author,  hotCount,  content,  replyType,  questionUsers,  sourceCommentId,  questionContent,  timestamp,  mask1, null)
            }
        }
    }

    /**
     * Writes a name for every property in the order of NAMES, handing each value, nulls included,
     * to its delegate; the mask and defaults play no part in writing.
     */
    override fun toJson(writer: JsonWriter, value_: ModelUserComment?) {
        // A null value is reported through ErrorLogger and nothing is written, rather than
        // throwing.
        if (value_ == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("mangaPic")
        stringAdapter.toJson(writer, value_.mangaPic)

        writer.name("userNickName")
        stringAdapter.toJson(writer, value_.userNickName)

        writer.name("userCover")
        stringAdapter.toJson(writer, value_.userCover)

        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)

        writer.name("userType")
        intAdapter.toJson(writer, value_.userType)

        writer.name("plusIdentity")
        intAdapter.toJson(writer, value_.plusIdentity)

        writer.name("isVip")
        booleanAdapter.toJson(writer, value_.isVip)

        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)

        writer.name("mangaName")
        stringAdapter.toJson(writer, value_.mangaName)

        writer.name("mangaCover")
        stringAdapter.toJson(writer, value_.mangaCover)

        writer.name("mangaChapterIndex")
        stringAdapter.toJson(writer, value_.mangaChapterIndex)

        writer.name("mangaChapterName")
        stringAdapter.toJson(writer, value_.mangaChapterName)

        writer.name("chapterId")
        stringAdapter.toJson(writer, value_.chapterId)

        writer.name("mangaChapterCover")
        stringAdapter.toJson(writer, value_.mangaChapterCover)

        writer.name("type")
        intAdapter.toJson(writer, value_.type)

        writer.name("author")
        stringAdapter.toJson(writer, value_.author)

        writer.name("hotCount")
        longAdapter.toJson(writer, value_.hotCount)

        writer.name("content")
        stringAdapter.toJson(writer, value_.content)

        writer.name("replyType")
        intAdapter.toJson(writer, value_.replyType)

        writer.name("questionUsers")
        // questionUsers goes through the list delegate, which writes each ModelQuestionUser with
        // its own element adapter.
        listAdapter.toJson(writer, value_.questionUsers)

        writer.name("sourceCommentId")
        stringAdapter.toJson(writer, value_.sourceCommentId)

        writer.name("questionContent")
        stringAdapter.toJson(writer, value_.questionContent)

        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)

        writer.endObject()
    }
}
