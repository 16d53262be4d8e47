/*
 * Reads and writes a ModelSubscriptionList as a JSON object with six keys. While reading, it
 * records which of the first four keys (user, list, contents, isSubed) appeared. With all four
 * present it calls the plain constructor; otherwise it calls the defaults constructor found by
 * reflection, which fills the missing ones. msg and code are set on the built object afterwards,
 * and only when they came in.
 */
package com.elnonix.manga.payment.plus

import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.ModelProduct
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [SubscriptionPresenter.ModelSubscriptionList].
 */
class SubscriptionPresenter_ModelSubscriptionListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionPresenter.ModelSubscriptionList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user", "list", "contents",
      "isSubed", "msg", "code")

  private val userAdapter: JsonAdapter<ModelUserCoin> = moshi.adapter(ModelUserCoin::class.java,
      emptySet(), "user")

  private val listAdapter: JsonAdapter<List<ModelProduct>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelProduct::class.java), emptySet(), "list")

  private val contentsAdapter: JsonAdapter<SubscriptionPresenter.ModelDescription> =
      moshi.adapter(SubscriptionPresenter.ModelDescription::class.java, emptySet(), "contents")

  private val isSubedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSubed")

  private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
       "code")

  override fun toString(): String = buildString(65) { append("GeneratedJsonAdapter(SubscriptionPresenter.ModelSubscriptionList)") }

  override fun fromJson(reader: JsonReader): SubscriptionPresenter.ModelSubscriptionList {
    var user: ModelUserCoin? = null
    var list: List<ModelProduct>? = null
    var contents: SubscriptionPresenter.ModelDescription? = null
    var isSubed: Boolean? = null
    var msg: String? = null
    var msgSet: Boolean = false
    var code: Int? = null
    // All bits start set, and keys 0 to 3 each clear one bit (user is bit 0, through isSubed at
    // bit 3), so a bit still set marks a parameter left to its default.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          user = userAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        1 -> {
          list = listAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        2 -> {
          contents = contentsAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        3 -> {
          isSubed = isSubedAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        4 -> {
          msg = msgAdapter.fromJson(reader)
          // msgSet records that the key was present, so whatever the adapter read replaces msg,
          // while an absent key keeps the object's own value.
          msgSet = true
        }
        5 -> {
          // A null from the adapter throws, while an absent key leaves code null here so that the
          // object's own default stands.
          code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
              "code", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only "user" and "list" read, mask1 is 0xfffffffc rather than 0xfffffff0, so
    // the reflective path runs and contents and isSubed take their defaults.
    return if (mask1 == 0xfffffff0.toInt()) {
    // All parameters with defaults are set, invoke the constructor.
    SubscriptionPresenter.ModelSubscriptionList(
      user = user,
      list = list,
      contents = contents,
      isSubed = isSubed
    ).apply {
          if (msgSet) this.msg = msg
      this.code = code ?: this.code
      }
    } else {
    // Reflectively invoke the synthetic defaults constructor.
    val defaultsConstructorSignature = arrayOf(ModelUserCoin::class.java,
        List::class.java, SubscriptionPresenter.ModelDescription::class.java,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<SubscriptionPresenter.ModelSubscriptionList> =
        this.constructorRef ?: SubscriptionPresenter.ModelSubscriptionList::class.java.getDeclaredConstructor(*defaultsConstructorSignature).also {
        // The looked-up constructor is kept in constructorRef so that later parses reuse it
        // instead of looking it up again.
        this.constructorRef = it }
    // The arguments follow the signature: the four values, mask1 as the default mask, and null in
    // the marker slot.
    localConstructor.newInstance(
      user,
      list,
      contents,
      isSubed,
      mask1,
      null
    ).apply {
          if (msgSet) this.msg = msg
          this.code = code ?: this.code
        }
    }
  }

  /**
   * Volatile, so a constructor cached by one thread is seen by the others.
   */
  @Volatile
  private var constructorRef: Constructor<SubscriptionPresenter.ModelSubscriptionList>? = null

  override fun toJson(writer: JsonWriter, value_: SubscriptionPresenter.ModelSubscriptionList?) {
    // Writes all six keys in the order of options, each through its own adapter.
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    writer.name("list")
    listAdapter.toJson(writer, value_.list)
    writer.name("contents")
    contentsAdapter.toJson(writer, value_.contents)
    writer.name("isSubed")
    isSubedAdapter.toJson(writer, value_.isSubed)
    writer.name("msg")
    msgAdapter.toJson(writer, value_.msg)
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
