/*
 * Reads and writes ModelUserInfo as a JSON object through Moshi, with one delegate adapter per
 * value type and nullability. All six properties have defaults, so each one read clears its own
 * bit in a mask, from 1 for nickName up to 0x20 for acId. When every bit was cleared, the primary
 * constructor is called directly. Otherwise the defaults constructor, found by reflection on first
 * need and cached, fills in whatever was absent. toJson writes the six names in a fixed order.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [ModelUserInfo].
 */
class ModelUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelUserInfo>() {
    private val options: Options = Options.of("nickName", "avatar", "sex", "birthday",
            "userEmail", "acId")

    /**
     * Rejects JSON null, so nickName and avatar may be absent but not null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "nickName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "sex")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "birthday")

    /**
     * Shared by userEmail and acId, both of which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "userEmail")

    /**
     * Looked up once by reflection and reused; a race on first use only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelUserInfo>? = null

    override
    @Suppress("UNCHECKED_CAST")
    fun fromJson(reader: JsonReader): ModelUserInfo
    {
        // nickName and avatar start null, not the declared empty string; when they are absent,
        // their set mask bits make the defaults constructor supply the default, so null never
        // reaches the non-null parameters.
        var nickName: String? = null
        var avatar: String? = null
        var sex: Int? = 0
        var birthday: Long? = 0L
        var userEmail: String? = ""
        var acId: String? = "0"
        // A cleared bit marks a defaulted property that was read from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nickName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nickName", "nickName", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    avatar = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    sex = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sex", "sex", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    birthday = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("birthday", "birthday", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // A JSON null here still clears the bit, so an explicit null overrides the
                    // default empty string, while an absent userEmail keeps it.
                    userEmail = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    // Example: {"acId":null} yields acId null, while a missing acId yields the
                    // declared default string.
                    acId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only nickName and sex gives mask 5.inv(), so the reflective path runs
        // and avatar, birthday, userEmail and acId take their defaults.
        if (mask == 0x3f.inv()) {
            // Every defaulted property was present, so the primary constructor applies.
            return ModelUserInfo(
                    nickName = nickName!!,
                    avatar = avatar!!,
                    sex = sex!!,
                    birthday = birthday!!,
                    userEmail = userEmail,
                    acId = acId
            )
        }
        // The parameter list is the six property types, then the int mask, then the marker, which
        // is passed as null.
        val localConstructor: Constructor<ModelUserInfo> = this.constructorRef
            ?: ModelUserInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(nickName, avatar, sex, birthday, userEmail, acId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ModelUserInfo?)  {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("nickName")
        stringAdapter.toJson(writer, value_.nickName)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("sex")
        intAdapter.toJson(writer, value_.sex)
        writer.name("birthday")
        longAdapter.toJson(writer, value_.birthday)
        writer.name("userEmail")
        nullableStringAdapter.toJson(writer, value_.userEmail)
        writer.name("acId")
        nullableStringAdapter.toJson(writer, value_.acId)
        writer.endObject()
    }

    /**
     * 35 matches the built string's length exactly.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ModelUserInfo").append(')')
    }
}
