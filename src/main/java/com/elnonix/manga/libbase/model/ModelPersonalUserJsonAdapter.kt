/*
 * Reads and writes ModelPersonalUser as a JSON object of sixteen keys. fromJson keeps a local for
 * each key and clears a mask bit for each of the twelve defaulted constructor parameters it meets;
 * it skips unknown keys. It then calls the plain constructor when all twelve came, or else the
 * reflected default-arguments constructor kept in constructorCache. On either path vipLevel and
 * role are set on the new instance afterwards.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ModelPersonalUserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelPersonalUser>() {

    /**
     * selectName returns the index of a key here, from 0 for userId to 15 for role; the when
     * branches in fromJson rely on this order.
     */
    private val options: Options
        = Options.of("userId", "acId", "nickName", "type", "cover", "isVip",
        "isLike", "sex", "following", "followers", "privacy", "privacyLike", "plusIdentity", "describe", "vipLevel", "role")

    /**
     * One adapter per value type serves every field of that type, so userId, acId, nickName, cover
     * and describe all go through this one.
     */
    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    private val intAdapter : JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    private val booleanAdapter : JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isVip")

    private val longAdapter : JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "following")

    @Volatile
    private var constructorCache: Constructor<ModelPersonalUser>? = null


    override fun fromJson(reader: JsonReader): ModelPersonalUser {

        var userId: String? = null
        var acId: String? = null
        var nickName: String? = null
        // Primitive locals start at 0 or false. When a key is absent its bit stays set and the
        // constructor's default replaces the local, so these start values never reach the
        // instance.
        var type: Int = 0
        var cover: String? = null
        var isVip: Boolean = false
        var isLike: Boolean = false
        var sex: Int = 0
        var following: Long = 0
        var followers: Long = 0
        var privacy: Boolean = false
        var privacyLike: Boolean = false
        var plusIdentity: Int = 0
        var describe: String? = null
        var vipLevel = 0
        var role = 0



        // A cleared bit marks a parameter read from JSON; set bits make the synthetic constructor use defaults.
        var mask = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // userId and acId have no default, so they clear no bit; a missing or null one
                    // is passed on as null.
                    userId = stringAdapter.fromJson(reader)
                }
                1 -> {
                    acId = stringAdapter.fromJson(reader)
                }
                2 -> {
                    nickName = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // A JSON null for a non-null primitive field fails with the exception
                    // Util.unexpectedNull builds, naming the property and the reader's path. A
                    // missing key is not an error.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    cover = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    isVip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isVip", "isVip", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    isLike = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLike", "isLike", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    sex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    following = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("following", "following", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    followers = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followers", "followers", reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    privacy = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacy", "privacy", reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    privacyLike = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacyLike", "privacyLike", reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    plusIdentity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plusIdentity", "plusIdentity", reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    describe = stringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                // vipLevel and role read null as 0 instead of failing, and they clear no bit
                // because they are assigned after construction.
                14 -> vipLevel = intAdapter.fromJson(reader) ?: 0
                15 -> role = intAdapter.fromJson(reader) ?: 0
            }
        }
        reader.endObject()

        // -16381 is -1 with bits 0x4 through 0x2000 cleared, so every defaulted parameter came
        // from JSON. Bits 0x1 and 0x2 stay set, but userId and acId have no default for them to
        // select. For {"userId":"a","nickName":"n","type":2} the mask is -13, and the branch below
        // supplies the other defaults, such as cover "" and following 0.
        if (mask == -16381) {
            return ModelPersonalUser(
                userId, acId, nickName, type, cover, isVip, isLike, sex, following,
                followers, privacy, privacyLike, plusIdentity, describe
            ).also { it.vipLevel = vipLevel; it.role = role }
        } else {
            // The list is the fourteen field types, one Int mask and the compiler's marker type;
            // it must match the constructor's parameter order and types.
            val localConstructor: Constructor<ModelPersonalUser> = constructorCache
                ?: ModelPersonalUser::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorCache = it }

            // null fills the marker slot, and vipLevel and role are applied after construction, as
            // on the direct path.
            return localConstructor.newInstance(userId, acId, nickName, type, cover, isVip, isLike, sex,
                following, followers, privacy, privacyLike, plusIdentity, describe, mask, null).also { it.vipLevel = vipLevel; it.role = role }

        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelPersonalUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("acId")
        stringAdapter.toJson(writer, value_.acId)
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("isVip")
        booleanAdapter.toJson(writer, value_.isVip)
        writer.name("isLike")
        booleanAdapter.toJson(writer, value_.isLike)
        writer.name("sex")
        intAdapter.toJson(writer, value_.sex)
        writer.name("following")
        longAdapter.toJson(writer, value_.following)
        writer.name("followers")
        longAdapter.toJson(writer, value_.followers)
        writer.name("privacy")
        booleanAdapter.toJson(writer, value_.privacy)
        writer.name("privacyLike")
        booleanAdapter.toJson(writer, value_.privacyLike)
        writer.name("plusIdentity")
        intAdapter.toJson(writer, value_.plusIdentity)
        writer.name("describe")
        stringAdapter.toJson(writer, value_.describe)
        // vipLevel and role are written too, so a round trip through toJson and fromJson keeps
        // them.
        writer.name("vipLevel")
        intAdapter.toJson(writer, value_.vipLevel)
        writer.name("role")
        intAdapter.toJson(writer, value_.role)

        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 39 is the length of the fixed string.
        return buildString(39) { append("GeneratedJsonAdapter(ModelPersonalUser)") }
    }

}
