/*
 * Reads and writes ModelUser JSON objects with Moshi. fromJson matches each name against the
 * option table, keeps the value in a local, and clears one mask bit for each defaulted field that
 * appears. userId alone is required and raises missingProperty when absent. When every defaulted
 * field is present the plain constructor is used; otherwise a reflectively found constructor,
 * cached in constructorRef, fills in defaults for the missing fields. toJson writes all eight
 * properties in a fixed order.
 */
package com.elnonix.manga.libbase.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelUserJsonAdapter(moshi: Moshi) : JsonAdapter<ModelUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "nickName",
        "cover", "coverType", "type",
        "isVip", "plusIdentity", "isLike")

    /**
     * Used for userId, where a null result throws; the nullable adapter below serves nickName,
     * cover and coverType, where a JSON null is kept.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nickName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isVip")

    /**
     * Cached the first time the default-filling path runs; a race between threads only repeats the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelUser>? = null

    override fun fromJson(reader: JsonReader): ModelUser? {
        reader.beginObject()

        var userId: String? = null
        var nickName: String? = null
        var cover: String? = null
        var coverType: String? = null
        var type = 0
        var isVip = false
        var plusIdentity = 0
        var isLike = false
        // Each cleared bit marks a defaulted constructor parameter that was read from the JSON.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // userId clears no mask bit because it has no default value; a JSON null here
                // throws unexpectedNull.
                0 -> userId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> {
                    nickName = nullableStringAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so the field becomes null rather than
                    // its empty-string default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    coverType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isVip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVip", "isVip", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    plusIdentity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plusIdentity", "plusIdentity", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    isLike = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLike", "isLike", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // Bit 0 stays set, so having all seven defaulted keys gives 0xffffff01. For example, JSON
        // with only userId and nickName leaves mask0 at 0xfffffffd, so the else branch supplies
        // the defaults for cover, coverType, type, isVip, plusIdentity and isLike.
        if (mask0 == 0xffffff01.toInt()) {
            return ModelUser(userId ?: throw Util.missingProperty("userId", "userId", reader),
                nickName, cover, coverType, type, isVip, plusIdentity, isLike)
        } else {
            // Missing fields fall back to the class defaults through the synthetic constructor.
            val localConstructor = this.constructorRef ?: ModelUser::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // userId is checked on this path too, so an absent userId throws whichever branch is
            // taken; the trailing null fills the marker parameter.
            return localConstructor.newInstance(userId ?: throw Util.missingProperty("userId", "userId", reader),
                nickName, cover, coverType, type, isVip, plusIdentity, isLike, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Nullable strings go through the nullable adapter; isLike is written as it currently
        // stands, including changes made after parsing.
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("nickName")
        nullableStringAdapter.toJson(writer, value.nickName)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value.cover)
        writer.name("coverType")
        nullableStringAdapter.toJson(writer, value.coverType)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("isVip")
        booleanAdapter.toJson(writer, value.isVip)
        writer.name("plusIdentity")
        intAdapter.toJson(writer, value.plusIdentity)
        writer.name("isLike")
        booleanAdapter.toJson(writer, value.isLike)
        writer.endObject()

    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelUser)"
    }

}
