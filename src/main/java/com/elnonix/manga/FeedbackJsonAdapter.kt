/*
 * Converts Feedback to and from JSON objects whose keys match its property names. Reading records
 * in a bitmask which of the fourteen keys appeared. When all of them appeared it calls the primary
 * constructor. Otherwise it calls the Kotlin default-arguments constructor, found by reflection
 * once and then cached, so absent properties take their declared defaults. Writing always emits
 * all fourteen keys in declaration order. The member adapters are resolved once from the Moshi
 * instance passed in and are shared by every call.
 */
package com.elnonix.manga

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

/**
 * JSON adapter for [Feedback]
 */
class FeedbackJsonAdapter(moshi: Moshi) : JsonAdapter<Feedback>() {
    /**
     * Key order fixes the index selectName returns, so it must stay in step with the when branches
     * in fromJson and with the mask bit each branch clears: index n clears bit 1 shl n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "feedbackId",
            "userType",
            "userNickName",
            "userCover",
            "content",
            "contentType",
            "action",
            "actionType",
            "timestamp",
            "state",
            "email",
            "sourceType",
            "language"
        )

    /**
     * The boxed Long type lets a JSON null be read for id instead of being rejected.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

    /**
     * This one adapter serves all six String properties, not only feedbackId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "feedbackId")

    /**
     * Shared by all six Int properties.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType as Type, emptySet(), "userType")

    /**
     * Used only for timestamp; id goes through the nullable adapter above.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType as Type, emptySet(), "timestamp")

    @Volatile
    private var constructorRef: Constructor<Feedback>? = null

    /**
     * Builds a Feedback from one JSON object, clearing a mask bit for each known key it reads,
     * then picks the constructor path from the final mask.
     */
    override fun fromJson(reader: JsonReader): Feedback {
        reader.beginObject()
        var id: Long? = null
        var feedbackId: String? = null
        // The zeros and nulls are placeholders: a missing key leaves its bit set and the
        // constructor uses the declared default, so userType becomes 2 even though this local
        // starts at 0.
        var userType: Int? = 0
        var userNickName: String? = null
        var userCover: String? = null
        var content: String? = null
        var contentType: Int? = 0
        var action: String? = null
        var actionType: Int? = 0
        var timestamp: Long? = 0L
        var state: Int? = 0
        var email: String? = null
        var sourceType: Int? = 0
        var language: Int? = 0
        // A bit stays set for every property missing from the JSON, so its default is used
        var mask = -1
        // Keys are handled in any order; a key seen twice is read twice and the later value wins,
        // its bit already clear.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects
                    // included, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // id is the only property whose JSON null is kept as null rather than raising
                    // an error.
                    id = nullableLongAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null for a non-null property raises JsonDataException naming the
                    // property and the reader path.
                    feedbackId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedbackId",
                        "feedbackId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userType", "userType",
                        reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    userNickName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNickName",
                        "userNickName", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    userCover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCover",
                        "userCover", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content",
                        reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    contentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
                        "contentType", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    actionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType", "actionType",
                        reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp",
                        reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    sourceType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType",
                        "sourceType", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language",
                        reader)
                    mask = mask and 0x2000.inv()
                }
            }
        }
        reader.endObject()
        // -16384 is -1 with the low fourteen bits cleared, meaning every key was present; e.g. if
        // only timestamp was missing, bit 0x200 stays set, mask is -15872 and the reflective path
        // runs.
        if (mask == -16384) {
            // Each cast holds here because every branch either stored a non-null value or threw.
            return Feedback(
                id = id,
                feedbackId = feedbackId as String,
                userType = userType as Int,
                userNickName = userNickName as String,
                userCover = userCover as String,
                content = content as String,
                contentType = contentType as Int,
                action = action as String,
                actionType = actionType as Int,
                timestamp = timestamp as Long,
                state = state as Int,
                email = email as String,
                sourceType = sourceType as Int,
                language = language as Int
            )
        }
        // The parameter list mirrors the Kotlin default-arguments constructor: the fourteen
        // property types, then an Int bitmask of arguments to default, then
        // DefaultConstructorMarker; it must change whenever Feedback's properties change.
        val localConstructor: Constructor<Feedback> = constructorRef
            ?: Feedback::class.java.getDeclaredConstructor(
                Long::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Set bits in mask make the constructor ignore the passed placeholder and use the default;
        // the final null fills the marker slot.
        return localConstructor.newInstance(
            id,
            feedbackId,
            userType,
            userNickName,
            userCover,
            content,
            contentType,
            action,
            actionType,
            timestamp,
            state,
            email,
            sourceType,
            language,
            mask,
            null
        )
    }

    /**
     * Writes all fourteen keys in the same order as the options list, defaults included; a null id
     * is handed to the writer, whose serializeNulls setting decides whether that key appears.
     */
    override fun toJson(writer: JsonWriter, value_: Feedback?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableLongAdapter.toJson(writer, value_.id)
        writer.name("feedbackId")
        stringAdapter.toJson(writer, value_.feedbackId)
        writer.name("userType")
        intAdapter.toJson(writer, value_.userType)
        writer.name("userNickName")
        stringAdapter.toJson(writer, value_.userNickName)
        writer.name("userCover")
        stringAdapter.toJson(writer, value_.userCover)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("contentType")
        intAdapter.toJson(writer, value_.contentType)
        writer.name("action")
        stringAdapter.toJson(writer, value_.action)
        writer.name("actionType")
        intAdapter.toJson(writer, value_.actionType)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("sourceType")
        intAdapter.toJson(writer, value_.sourceType)
        writer.name("language")
        intAdapter.toJson(writer, value_.language)
        writer.endObject()
    }

    /**
     * The 30 only presizes the builder for this 30-character label.
     */
    override fun toString(): String {
        return buildString(30) { append("GeneratedJsonAdapter(Feedback)") }
    }
}
