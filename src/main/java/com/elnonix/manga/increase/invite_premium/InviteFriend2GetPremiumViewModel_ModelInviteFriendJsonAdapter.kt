/*
 * Converts the invite-friend JSON object to InviteFriend2GetPremiumViewModel.ModelInviteFriend and
 * back, using shared Int, String and list adapters for the field values. fromJson records in a
 * bitmask which of the five constructor fields appeared. It then builds the object either through
 * the plain constructor or through a cached reflective constructor that fills in defaults for the
 * missing ones. The code and msg fields are not constructor arguments and are assigned on the
 * finished object, so a missing key leaves the object's own value in place.
 */
package com.elnonix.manga.increase.invite_premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import jsonutil.JsonUtil

class InviteFriend2GetPremiumViewModel_ModelInviteFriendJsonAdapter (moshi: Moshi):
  JsonAdapter<InviteFriend2GetPremiumViewModel.ModelInviteFriend>() {
    /**
     * The index of each name is what selectName returns and matches the when branches below: 0 is
     * doubleTarget through 6 for msg.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("doubleTarget",
      "count", "list", "shareContent", "shareLink", "code", "msg")

    /**
     * One Int adapter serves doubleTarget, count and code; the last argument is only the field
     * name Moshi uses in error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "doubleTarget")

    private val listAdapter: JsonAdapter<List<InviteFriend2GetPremiumViewModel.ModelInviteUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
        InviteFriend2GetPremiumViewModel.ModelInviteUser::class.java), emptySet(), "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "shareContent")

    @Volatile
    private var constructorRef:
        Constructor<InviteFriend2GetPremiumViewModel.ModelInviteFriend>? = null

    override fun toString(): String =
        "GeneratedJsonAdapter(InviteFriend2GetPremiumViewModel.ModelInviteFriend)"

    override fun fromJson(reader: JsonReader):
        InviteFriend2GetPremiumViewModel.ModelInviteFriend {
        // doubleTarget and count start at 0 only so they are non-null; when their key is missing,
        // the mask bit stays set and the constructor's default is used instead.
        var doubleTarget: Int? = 0
        var count: Int? = 0
        var list: List<InviteFriend2GetPremiumViewModel.ModelInviteUser>? = null
        var shareContent: String? = null
        var shareLink: String? = null
        var code: Int? = null
        var msg: String? = null
        // Bit i stays set while constructor parameter i (doubleTarget, count, list, shareContent,
        // shareLink) has not been read; -1 starts with every bit set.
        var mask0 = -1
        // Separates an absent msg key from an explicit JSON null, since msg is null in both cases.
        var msg0 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values so parsing continues.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    doubleTarget = intAdapter.fromJson(reader)
                    if (doubleTarget == null) {
                        throw JsonUtil.unexpectedNull("doubleTarget", "doubleTarget",
                          reader)
                    }
                    // Clears bit 0; 0xfffffffe is every bit except the lowest.
                    mask0 = mask0 and (0xfffffffe).toInt()
                }
                1 -> {
                    count = intAdapter.fromJson(reader)
                    if (count == null) {
                        throw JsonUtil.unexpectedNull("count", "count", reader)
                    }
                    mask0 = mask0 and (0xfffffffd).toInt()
                }
                2 -> {
                    list = listAdapter.fromJson(reader)
                    // No null check here: list, shareContent and shareLink accept JSON null and
                    // keep it.
                    mask0 = mask0 and (0xfffffffb).toInt()
                }
                3 -> {
                    shareContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffff7).toInt()
                }
                4 -> {
                    shareLink = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffef).toInt()
                }
                5 -> {
                    // code has no mask bit because it is assigned after construction.
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw JsonUtil.unexpectedNull("code", "code", reader)
                    }
                }
                6 -> {
                    msg = stringAdapter.fromJson(reader)
                    msg0 = true
                }
            }
        }
        reader.endObject()
        val result2: InviteFriend2GetPremiumViewModel.ModelInviteFriend
        // 0xffffffe0 means bits 0 to 4 were all cleared, so every constructor field was present,
        // no defaults are needed and the casts cannot fail.
        if (mask0 == (0xffffffe0).toInt()) {
            result2 = InviteFriend2GetPremiumViewModel.ModelInviteFriend(doubleTarget as Int,
              count as Int, list, shareContent, shareLink)
        } else {
            // Example: with only count and list present, mask0 is -1 & ~2 & ~4 = 0xfffffff9, so
            // bits 0, 3 and 4 make the constructor use the defaults for doubleTarget, shareContent
            // and shareLink.
            val localConstructorRef = constructorRef
            val result1 = if (localConstructorRef == null) {
                // The lookup is cached in the volatile field; two threads may both perform it, and
                // either stored result works.
                val constructorRef1: Constructor<InviteFriend2GetPremiumViewModel.ModelInviteFriend>
                        = InviteFriend2GetPremiumViewModel.ModelInviteFriend::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                  Int::class.javaPrimitiveType, List::class.java, String::class.java,
                  String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructorRef1
                constructorRef1
            } else {
                localConstructorRef
            }
            result2 = result1.newInstance(doubleTarget, count, list, shareContent,
              shareLink, mask0, null)
        }
        // A missing code key keeps whatever code the new object already holds.
        result2.code = code ?: result2.code
        if (msg0) {
            // Runs even when msg is null, so an explicit JSON null overwrites the default.
            result2.msg = msg
        }
        return result2
    }

    override fun toJson(writer: JsonWriter,
                        modelInviteFriend: InviteFriend2GetPremiumViewModel.ModelInviteFriend?) {
        // Null models are rejected; callers must wrap the adapter with nullSafe() to write null.
        if (modelInviteFriend == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are written in a fixed order, including code and msg.
        writer.beginObject()
        writer.name("doubleTarget")
        intAdapter.toJson(writer, modelInviteFriend.doubleTarget)
        writer.name("count")
        intAdapter.toJson(writer, modelInviteFriend.count)
        writer.name("list")
        listAdapter.toJson(writer, modelInviteFriend.list)
        writer.name("shareContent")
        stringAdapter.toJson(writer, modelInviteFriend.shareContent)
        writer.name("shareLink")
        stringAdapter.toJson(writer, modelInviteFriend.shareLink)
        writer.name("code")
        intAdapter.toJson(writer, modelInviteFriend.code)
        writer.name("msg")
        stringAdapter.toJson(writer, modelInviteFriend.msg)
        writer.endObject()
    }
}
