/*
 * Maps ModelExperienceCardActivity to and from a JSON object with five keys. fromJson reads each
 * known key through the int, long or list adapter and clears that field's mask bit, skipping
 * unknown names. When all four numeric fields were present, it calls the primary constructor.
 * Otherwise it passes the mask to the defaults constructor, cached in constructorRef, so absent
 * numbers fall back to zero. toJson writes all five keys in a fixed order.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelExperienceCardActivityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelExperienceCardActivity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accountGoods", "freeBookNum",
      "expireTimestamp", "newInviteUsers", "inviteUserList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "accountGoods")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "expireTimestamp")

  private val listAdapter: JsonAdapter<List<ModelAvatar>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelAvatar::class.java), emptySet(), "inviteUserList")

  /**
   * Filled on the first call that lacks a numeric field. Concurrent first calls may each look it
   * up, and the last write wins.
   */
  @Volatile
  private var constructorRef: Constructor<ModelExperienceCardActivity>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ModelExperienceCardActivity").append(')') }

  override fun fromJson(reader: JsonReader): ModelExperienceCardActivity {
    var accountGoods: Int? = 0
    // Starts with all bits set. Bits 0 to 3 are cleared as accountGoods, freeBookNum,
    // expireTimestamp and newInviteUsers are read.
    var mask0 = -1
    var freeBookNum: Int? = 0
    var expireTimestamp: Long? = 0
    var newInviteUsers: Int? = 0
    var inviteUserList: List<ModelAvatar>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          accountGoods = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountGoods",
              "accountGoods", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          freeBookNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeBookNum",
              "freeBookNum", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          expireTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "expireTimestamp", "expireTimestamp", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          newInviteUsers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newInviteUsers",
              "newInviteUsers", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        // A JSON null is accepted here, and no mask bit is cleared because this parameter has no
        // default. When the key is absent, the field stays null.
        4 -> {
          inviteUserList = listAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object holding only accountGoods and expireTimestamp leaves the mask at
    // 0xfffffffa, not 0xfffffff0, so the defaults constructor runs and freeBookNum and
    // newInviteUsers become 0.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ModelExperienceCardActivity(
        accountGoods = accountGoods!!,
        freeBookNum = freeBookNum!!,
        expireTimestamp = expireTimestamp!!,
        newInviteUsers = newInviteUsers!!,
        inviteUserList = inviteUserList
      )
    } else {
      val localConstructor: Constructor<ModelExperienceCardActivity> =
          this.constructorRef ?: ModelExperienceCardActivity::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed after the five values, followed by a null marker, matching the
      // parameter types listed in the lookup.
      return localConstructor.newInstance(
          accountGoods,
          freeBookNum,
          expireTimestamp,
          newInviteUsers,
          inviteUserList,
          mask0,
          null)
    }
  }

  /**
   * Writes every field even when it holds its default, so keys absent from the input come back as
   * zeros on output.
   */
  override fun toJson(writer: JsonWriter, value_: ModelExperienceCardActivity?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
      writer.beginObject()
      writer.name("accountGoods")
      intAdapter.toJson(writer, value_.accountGoods)
      writer.name("freeBookNum")
      intAdapter.toJson(writer, value_.freeBookNum)
      writer.name("expireTimestamp")
      longAdapter.toJson(writer, value_.expireTimestamp)
      writer.name("newInviteUsers")
      intAdapter.toJson(writer, value_.newInviteUsers)
      writer.name("inviteUserList")
      listAdapter.toJson(writer, value_.inviteUserList)
      writer.endObject()
  }
}
