/*
 * Converts the gift JSON object to NewUserInvitedGiftViewModel.ModelNewUserGift and back.
 * featuredList, cardBagId and inviteUser are constructor values. They are tracked in a bit mask
 * and passed to either the plain constructor or a reflected defaults constructor cached in
 * cachedConstructor. code and msg are not constructor values, so they are set on the built object
 * afterwards. Each value has its own adapter obtained from the Moshi instance, and toJson writes
 * all five keys in a fixed order.
 */
package com.elnonix.manga.increase.invite_premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as AdapterUtil

class NewUserInvitedGiftViewModel_ModelNewUserGiftJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserInvitedGiftViewModel.ModelNewUserGift>() {
    /**
     * The order sets the selectName indices 0 to 4 matched by the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("featuredList", "cardBagId", "inviteUser", "code", "msg")

    /**
     * A parameterized List<ModelFeatured> type, so each element is read by the adapter Moshi
     * returns for ModelFeatured.
     */
    private val featuredListAdapter: JsonAdapter<List<NewUserInvitedGiftViewModel.ModelFeatured>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NewUserInvitedGiftViewModel.ModelFeatured::class.java),
            emptySet(), "featuredList")

    private val cardBagIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cardBagId")

    /**
     * Declared nullable, so a JSON null for inviteUser is accepted rather than rejected.
     */
    private val inviteUserAdapter: JsonAdapter<NewUserInvitedGiftViewModel.ModelInviteUser?> =
        moshi.adapter(NewUserInvitedGiftViewModel.ModelInviteUser::class.java, emptySet(), "inviteUser")

    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "code")

    private val msgAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    private var cachedConstructor: Constructor<NewUserInvitedGiftViewModel.ModelNewUserGift>? =
        null

    override fun toString(): String = buildString(66) {
        append("GeneratedJsonAdapter(")
        append("NewUserInvitedGiftViewModel.ModelNewUserGift")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NewUserInvitedGiftViewModel.ModelNewUserGift {
        reader.beginObject()

        var featuredList: List<NewUserInvitedGiftViewModel.ModelFeatured>? = null
        var cardBagId: String? = null
        var inviteUser: NewUserInvitedGiftViewModel.ModelInviteUser? = null
        var code: Int? = null
        var msg: String? = null
        // Bits are featuredList 1, cardBagId 2 and inviteUser 4; code and msg have no bit because
        // they are not constructor values.
        var mask = -1
        // Set once "msg" has been read, so an absent msg keeps the model's default
        var _break = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    featuredList = featuredListAdapter.fromJson(reader)
                    if (featuredList == null) {
                        throw AdapterUtil.unexpectedNull(
                            "featuredList", "featuredList", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    cardBagId = cardBagIdAdapter.fromJson(reader)
                    if (cardBagId == null) {
                        throw AdapterUtil.unexpectedNull("cardBagId", "cardBagId", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    // There is no null check: a null is stored and still counts as present, so it
                    // clears bit 4.
                    inviteUser = inviteUserAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    // code clears no bit, and after construction it is null only when the key was
                    // absent.
                    code = codeAdapter.fromJson(reader)
                    if (code == null) {
                        throw AdapterUtil.unexpectedNull("code", "code", reader)
                    }
                }
                4 -> {
                    // A JSON null sets msg to null and still marks it as read.
                    msg = msgAdapter.fromJson(reader)
                    _break = true
                }
            }
        }
        reader.endObject()
        // All constructor fields present: primary constructor; otherwise the synthetic defaults constructor
        val localResult = if (mask == -8) {
             // -8 is -1 & ~7, which is reached only when all three constructor keys were read.
             NewUserInvitedGiftViewModel.ModelNewUserGift(
                featuredList = featuredList as MutableList<NewUserInvitedGiftViewModel.ModelFeatured>,
                cardBagId = cardBagId!!,
                inviteUser = inviteUser
            )
        } else {
            // If only featuredList and cardBagId were read, mask is -1 & ~1 & ~2 = -4, so bit 4
            // stays set and inviteUser takes its default.
            val localConstructor: Constructor<NewUserInvitedGiftViewModel.ModelNewUserGift> =
                cachedConstructor ?: NewUserInvitedGiftViewModel.ModelNewUserGift::class.java.getDeclaredConstructor(
                    List::class.java,
                    String::class.java,
                    NewUserInvitedGiftViewModel.ModelInviteUser::class.java,
                    Integer.TYPE,
                    AdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            localConstructor.newInstance(
                featuredList,
                cardBagId,
                inviteUser,
                mask,
                null
            )
        }
        // An absent code keeps the value the constructor gave it.
        localResult.code = code ?: localResult.code
        if (_break) {
            // Runs for a present msg even when its value is null, which replaces the default with
            // null.
            localResult.msg = msg
        }
        return localResult
    }

    override fun toJson(writer: JsonWriter, value_: NewUserInvitedGiftViewModel.ModelNewUserGift?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written, including code and msg, which are set outside the
        // constructor.
        writer.beginObject()
        writer.name("featuredList")
        featuredListAdapter.toJson(writer, value_.featuredList)

        writer.name("cardBagId")
        cardBagIdAdapter.toJson(writer, value_.cardBagId)

        writer.name("inviteUser")
        inviteUserAdapter.toJson(writer, value_.inviteUser)

        writer.name("code")
        codeAdapter.toJson(writer, value_.code)

        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)

        writer.endObject()
    }
}
