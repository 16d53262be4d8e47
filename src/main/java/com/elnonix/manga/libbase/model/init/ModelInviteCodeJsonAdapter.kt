/*
 * Turns a JSON object into a ModelInviteCode and back, by hand, using field adapters obtained once
 * from the Moshi instance. Reading walks the object's keys in any order, sends each known key to
 * its adapter and skips unknown keys with their values. Missing keys keep the local defaults,
 * which match the data class defaults, and `code` falls back to null. Writing always emits all
 * four keys in a fixed order. Both directions expect the reader or writer to be positioned at an
 * object boundary.
 */
package com.elnonix.manga.libbase.model.init

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader

class ModelInviteCodeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelInviteCode>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the branch
   * numbers 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("profilePage",
      "inviteReceive", "inviteUserCode", "code")

  private val profilePageAdapter: JsonAdapter<ModelInviteCodePage?> =
      moshi.adapter(ModelInviteCodePage::class.java, emptySet(), "profilePage")

  private val inviteReceiveAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "inviteReceive")

  /**
   * One nullable String adapter serves both inviteUserCode and code; the "inviteUserCode" name is
   * only the label passed at lookup.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "inviteUserCode")

  override fun fromJson(reader: JsonReader): ModelInviteCode {
    var profilePage: ModelInviteCodePage? = null
    var inviteReceive: Boolean = true
    // An absent key leaves "" here, but an explicit JSON null stores null, so callers can see
    // either value.
    var inviteUserCode: String? = ""
    var code: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> profilePage = profilePageAdapter.fromJson(reader)
        // inviteReceive is a non-null Boolean, so {"inviteReceive":null} throws the exception
        // built by ReaderUtils.unexpectedNull instead of falling back to true.
        1 -> inviteReceive = inviteReceiveAdapter.fromJson(reader) ?: throw
            ReaderUtils.unexpectedNull("inviteReceive", "inviteReceive", reader)
        2 -> inviteUserCode = stringAdapter.fromJson(reader)
        3 -> code = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A body of {} yields profilePage null, inviteReceive true, inviteUserCode "" and code null.
    return ModelInviteCode(
        profilePage = profilePage,
        inviteReceive = inviteReceive,
        inviteUserCode = inviteUserCode,
        code = code
    )
  }

  override fun toJson(writer: JsonWriter, value_: ModelInviteCode?) {
    if (value_ == null) {
      // Refuses a null model; wrapping this adapter with nullSafe() handles nulls before this
      // method is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profilePage")
    profilePageAdapter.toJson(writer, value_.profilePage)

    writer.name("inviteReceive")
    inviteReceiveAdapter.toJson(writer, value_.inviteReceive)

    writer.name("inviteUserCode")
    stringAdapter.toJson(writer, value_.inviteUserCode)

    writer.name("code")
    stringAdapter.toJson(writer, value_.code)

    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of "GeneratedJsonAdapter(ModelInviteCode)": 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ModelInviteCode").append(')') }
}
