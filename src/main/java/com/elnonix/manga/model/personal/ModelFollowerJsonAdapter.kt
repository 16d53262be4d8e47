/*
 * Converts ModelFollower to and from JSON with Moshi. fromJson collects the five fields and clears
 * a bit in mask0 for each present field that has a class default. It then uses the primary
 * constructor when all four such fields were present, or the reflected defaults-aware constructor
 * otherwise. toJson writes all five fields in declaration order.
 */
package com.elnonix.manga.model.personal

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class ModelFollowerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelFollower>() {
    /**
     * Positions here are the indices fromJson's when branches switch on.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("userId", "userType", "nickName", "cover", "follower")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "userId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "userType")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "follower")
    /**
     * Cached defaults-aware constructor, looked up on the first read that lacks a defaulted field.
     */
    @Volatile
    private var constructorRef: Constructor<ModelFollower>? = null

    override fun toString(): String = StringBuilder(35)
            .append("GeneratedJsonAdapter(").append("ModelFollower").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): ModelFollower {
        var userId: String? = null
        // Placeholders for absent fields. When their bits stay set, the defaults constructor
        // substitutes userType 1 and follower false.
        var userType: Int? = 0
        var nickName: String? = null
        var cover: String? = null
        var follower: Boolean? = false
        // Bits 1 to 4 track userType, nickName, cover and follower. userId's bit 0 is never
        // cleared because userId has no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> userId = stringAdapter.fromJson(reader)

                1 -> {
                    userType = intAdapter.fromJson(reader)
                    if (userType == null) {
                        throw Util.unexpectedNull("userType", "userType", reader)
                    } else {
                        mask0 = mask0 and 2.inv()
                    }
                }

                // An explicit null for nickName or cover still clears the bit, so the object gets
                // null instead of the empty-string default.
                2 -> {
                    nickName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    follower = booleanAdapter.fromJson(reader)
                    if (follower == null) {
                        throw Util.unexpectedNull("follower", "follower", reader)
                    } else {
                        mask0 = mask0 and 16.inv()
                    }
                }
            }
        }
        reader.endObject()
        // -31 is -1 with bits 1 to 4 cleared (2+4+8+16 = 30). Example: {"userId":"a","userType":2}
        // clears only bit 1, so mask0 is -3 and the defaults branch yields nickName "", cover ""
        // and follower false.
        return if (mask0 == -31) {
            ModelFollower(
                    userId,
                    userType!!,
                    nickName,
                    cover,
                    follower!!
            )
        } else {
            var localConstructor: Constructor<ModelFollower>?
            if (constructorRef == null) {
                // The parameter list must match the constructor: the five fields in order, then an
                // Int mask and the marker type.
                constructorRef = ModelFollower::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType,  String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
            }
            localConstructor = constructorRef
            localConstructor!!.newInstance(userId,
                    userType,  nickName, cover, follower, mask0, null)
        }
    }

    /**
     * A null value_ throws; otherwise all five fields are written.
     */
    override fun toJson(writer: JsonWriter, value_: ModelFollower?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("userType")
        intAdapter.toJson(writer, value_.userType)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("follower")
        booleanAdapter.toJson(writer, value_.follower)
        writer.endObject()
    }
}
