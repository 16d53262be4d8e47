/*
 * Converts UserViewModel.ModelCheckInInit to and from JSON with Moshi. While reading, it matches
 * each key against a fixed name list and decodes the value with a delegate adapter for its type.
 * It also records in a bitmask which of the six constructor fields appeared. When all six are
 * present, the primary constructor is called directly. Otherwise a reflected Kotlin
 * default-argument constructor, looked up once and cached, fills in the missing ones. The two
 * remaining fields, msg and code, are assigned as properties after construction, and writing emits
 * all eight keys in a fixed order.
 */
package com.elnonix.manga.libbase.viewmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserViewModel_ModelCheckInInitJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserViewModel.ModelCheckInInit>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list would remap the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isShow",
        "id",
        "isReceived",
        "isNewUser",
        "borrowTickets",
        "nextReceiveTimestamp",
        "msg",
        "code"
    )

    /**
     * Shared by all three Boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isShow")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Used for both borrowTickets and code.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "borrowTickets")

    /**
     * Requested as the boxed Long type because nextReceiveTimestamp is nullable.
     */
    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "nextReceiveTimestamp")

    /**
     * Holds the reflected default-argument constructor and stays null until a decode finds a
     * constructor field missing; volatile so a value stored by one thread is visible to others.
     */
    @Volatile
    private var constructor: Constructor<UserViewModel.ModelCheckInInit>? = null

    override fun toString(): String = "GeneratedJsonAdapter(UserViewModel.ModelCheckInInit)"

    override fun fromJson(reader: JsonReader): UserViewModel.ModelCheckInInit {
        var isShow: Boolean = false
        var id: String? = null
        var isReceived: Boolean = false
        var isNewUser: Boolean = false
        var borrowTickets: Int = 0
        var nextReceiveTimestamp: Long? = null
        var msg: String? = null
        // Tracks presence separately from the value, because an explicit JSON null for msg must
        // still overwrite the instance's value.
        var msg_set = false
        // Nullable so that an absent code key can be told apart from a decoded number.
        var code: Int? = null
        // Starts with every bit set; bits 0 to 5 are cleared as the matching constructor parameter
        // is read, and any bit still set tells the synthetic constructor to use that parameter's
        // default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isShow = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isShow", "isShow", reader)

                    // Clears bit 0; for example, after isShow and id are both read, mask0 is
                    // 0xfffffffc.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null is accepted and still counts as present, so id becomes null
                    // instead of taking its default.
                    id = stringAdapter.fromJson(reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    isReceived = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isReceived", "isReceived", reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    isNewUser = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNewUser", "isNewUser", reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    borrowTickets = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "borrowTickets",
                            "borrowTickets",
                            reader
                        )

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    nextReceiveTimestamp = longAdapter.fromJson(reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    msg = stringAdapter.fromJson(reader)

                    msg_set = true
                }
                7 -> {
                    // code is not a constructor parameter, so it leaves mask0 untouched; an
                    // explicit null is rejected.
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)

                }
            }
        }
        reader.endObject()

        var localConstructor: Constructor<UserViewModel.ModelCheckInInit>? = constructor
        // 0xffffffc0 has exactly the low six bits cleared, meaning every constructor field was
        // present; if only borrowTickets was missing, mask0 is 0xffffffd0 and the reflective path
        // runs instead.
        val result: UserViewModel.ModelCheckInInit = if (mask0 == 0xffffffc0.toInt()) {
            UserViewModel.ModelCheckInInit(
                isShow,
                id,
                isReceived,
                isNewUser,
                borrowTickets,
                nextReceiveTimestamp
            )
        } else {
            if (localConstructor == null) {
                // The synthetic constructor takes the six parameters, then the mask as an Int,
                // then a marker argument; the result is cached for later calls.
                localConstructor = UserViewModel.ModelCheckInInit::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this@UserViewModel_ModelCheckInInitJsonAdapter.constructor = it }
            }
            // The trailing null fills the marker slot, and values passed for positions whose bit
            // is set are replaced by defaults.
            localConstructor.newInstance(
                isShow,
                id,
                isReceived,
                isNewUser,
                borrowTickets,
                nextReceiveTimestamp,
                mask0,
                null
            )
        }

        // Skipped when the key was absent, so the instance keeps its own msg.
        if (msg_set) {
            result.msg = msg
        }

        // A missing code key leaves the value the instance was built with.
        result.code = code ?: result.code

        return result
    }

    override fun toJson(writer: JsonWriter, value_: UserViewModel.ModelCheckInInit?) {
        // Null values are refused; callers who need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("isShow")
        booleanAdapter.toJson(writer, value_.isShow)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("isReceived")
        booleanAdapter.toJson(writer, value_.isReceived)
        writer.name("isNewUser")
        booleanAdapter.toJson(writer, value_.isNewUser)
        writer.name("borrowTickets")
        intAdapter.toJson(writer, value_.borrowTickets)
        writer.name("nextReceiveTimestamp")
        longAdapter.toJson(writer, value_.nextReceiveTimestamp)
        writer.name("msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
