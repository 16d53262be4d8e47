/*
 * Converts ModelLogin to and from a JSON object whose keys are the seven constructor properties
 * plus msg and code, skipping unknown keys. msg and code are not constructor parameters and are
 * assigned on the built object. Reading records in mask0 which of the three defaulted properties
 * (serverTime, isPayUser, isNewRegister) were present, while nullable properties without defaults
 * simply stay null when absent. With all three present the constructor is called directly;
 * otherwise the cached default-argument constructor supplies the missing defaults. Writing emits
 * all nine keys in a fixed order.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelLoginJsonAdapter(moshi: Moshi) : JsonAdapter<ModelLogin>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "UID", "serverTime", "user",
      "isPayUser", "myCoins", "isNewRegister", "msg", "code")
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet<Annotation>(), "token")
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet<Annotation>(), "serverTime")
  private val userInfoAdapter: JsonAdapter<ModelUserInfo?> =
      moshi.adapter(ModelUserInfo::class.java, emptySet<Annotation>(), "user")
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet<Annotation>(), "isPayUser")
  private val userCoinAdapter: JsonAdapter<ModelUserCoin?> =
      moshi.adapter(ModelUserCoin::class.java, emptySet<Annotation>(), "myCoins")
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet<Annotation>(), "code")

  @Volatile
  private var constructorRef: Constructor<ModelLogin>? = null

  override fun toString(): String = ReaderUtils.buildWithCapacity(32, """GeneratedJsonAdapter(ModelLogin)""")

  override fun fromJson(reader: JsonReader): ModelLogin? {
    // These starting values are passed to the reflective constructor when a key is absent, but the
    // still-set mask bit makes Kotlin use the declared default instead.
    var serverTime: Long? = 0
    var isPayUser: Boolean? = false
    var isNewRegister: Boolean? = false
    reader.beginObject()
    // Separates an absent msg from an explicit null, so only a msg key present in the JSON
    // overwrites the model's own value.
    var msgSet = false
    // Each cleared bit marks a defaulted parameter that was read from the JSON
    var mask0 = -1
    var token: String? = null
    var uid: String? = null
    var user: ModelUserInfo? = null
    var myCoins: ModelUserCoin? = null
    var msg: String? = null
    var code: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          token = stringAdapter.fromJson(reader)
        }
        1 -> {
          uid = stringAdapter.fromJson(reader)
        }
        2 -> {
          serverTime = longAdapter.fromJson(reader)
          // An explicit null for a non-null primitive is rejected rather than treated as missing.
          if (serverTime == null) {
            throw Util.unexpectedNull("serverTime", "serverTime", reader)
          }
          // Bits follow constructor parameter order: serverTime is parameter 2, so bit value 4;
          // isPayUser is 16 and isNewRegister is 64.
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          user = userInfoAdapter.fromJson(reader)
        }
        4 -> {
          isPayUser = booleanAdapter.fromJson(reader)
          if (isPayUser == null) {
            throw Util.unexpectedNull("isPayUser", "isPayUser", reader)
          }
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          myCoins = userCoinAdapter.fromJson(reader)
        }
        6 -> {
          isNewRegister = booleanAdapter.fromJson(reader)
          if (isNewRegister == null) {
            throw Util.unexpectedNull("isNewRegister", "isNewRegister", reader)
          }
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          msg = stringAdapter.fromJson(reader)
          msgSet = true
        }
        8 -> {
          // A JSON null for code is an error, although the key itself may be absent.
          code = intAdapter.fromJson(reader)
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
      }
    }
    reader.endObject()
    // 84 is 4 + 16 + 64, the three defaulted bits; if only isNewRegister is missing, mask0 is
    // 20.inv(), this test fails, and the reflective path defaults isNewRegister to false.
    val localResult: ModelLogin = if (mask0 == 84.inv()) {
      ModelLogin(
        token = token,
        UID = uid,
        serverTime = serverTime!!,
        user = user,
        isPayUser = isPayUser!!,
        myCoins = myCoins,
        isNewRegister = isNewRegister!!
      )
    } else {
      // The reflective lookup happens on first need and is kept in constructorRef; the extra Int
      // and marker parameters belong to Kotlin's default-argument constructor.
      val localConstructor: Constructor<ModelLogin> = this.constructorRef
          ?: ModelLogin::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Long::class.java, ModelUserInfo::class.java, Boolean::class.java, ModelUserCoin::class.java,
          Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
      localConstructor.newInstance(token, uid, serverTime, user, isPayUser, myCoins, isNewRegister,
          mask0, null)
    }
    // msg and code are set after construction; an absent code keeps whatever value the built
    // object already holds.
    if (msgSet) localResult.msg = msg
    localResult.code = code ?: localResult.code
    return localResult
  }

  override fun toJson(writer: JsonWriter, value: ModelLogin?) {
    requireNotNull(value) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("UID")
    stringAdapter.toJson(writer, value.UID)
    writer.name("serverTime")
    // The helper is passed the next key, user, and no separate name call precedes the user value
    // below.
    ReaderUtils.writeLongNamed(value.serverTime, longAdapter, writer,
        "user")
    userInfoAdapter.toJson(writer, value.user)
    writer.name("isPayUser")
    // Likewise passed the next key, myCoins, which gets no name call of its own below.
    ReaderUtils.writeBooleanNamed(value.isPayUser, booleanAdapter, writer,
        "myCoins")
    userCoinAdapter.toJson(writer, value.myCoins)
    writer.name("isNewRegister")
    booleanAdapter.toJson(writer, value.isNewRegister)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("code")
    val code = value.code
    intAdapter.toJson(writer, code)
    writer.endObject()
  }
}
