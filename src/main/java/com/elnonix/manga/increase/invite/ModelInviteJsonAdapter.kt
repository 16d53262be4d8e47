/*
 * Reads and writes ModelInvite, including the msg and code fields it inherits from APIModel.
 * fromJson collects the three own fields with a bit mask that follows constructor parameter order
 * and builds the object. It then assigns msg and code afterwards, because they are not constructor
 * parameters. inviteContent is never read, so its bit stays set and it always takes its default.
 * toJson writes inviteCode, inviteUrl, bookList, msg and code, leaving inviteContent out.
 */
package com.elnonix.manga.increase.invite

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ModelInvite] objects. The ignored `inviteContent` keeps its default.
 */
class ModelInviteJsonAdapter(moshi: Moshi) : JsonAdapter<ModelInvite>() {

  /**
   * Indexes 0 to 4 match the when branches below; inviteContent has no entry.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("inviteCode", "inviteUrl", "bookList",
      "msg", "code")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "inviteCode")

  private val listAdapter: JsonAdapter<List<ModelInviteBook>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelInviteBook::class.java), emptySet(), "bookList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<ModelInvite>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ModelInvite)"

  override fun fromJson(reader: JsonReader): ModelInvite {
    reader.beginObject()
    var localInviteCode: String? = null
    var localInviteUrl: String? = null
    var localBookList: List<ModelInviteBook>? = null
    var msg: String? = null
    // msgSet separates an explicit null msg, which is applied, from an absent one, which leaves
    // the inherited value.
    var msgSet = false
    var code: Int? = null
    // Bit numbers follow constructor parameter order: 0 is inviteCode, 1 is inviteContent, 2 is
    // inviteUrl and 3 is bookList, so inviteUrl clears 0x4, not 0x2.
    var mask0: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localInviteCode = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          localInviteUrl = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        2 -> {
          localBookList = this.listAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        3 -> {
          msg = this.stringAdapter.fromJson(reader)
          msgSet = true
        }
        4 -> {
          code = this.intAdapter.fromJson(reader)
          // A null code is rejected with an error, unlike the other fields, because code is read
          // as a non-null Int.
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff2 leaves only bit 1 (inviteContent) and the unused high bits set, which means all
    // three own keys appeared.
    val result = if (mask0 == 0xfffffff2.toInt()) {
      ModelInvite(
        inviteCode = localInviteCode,
        inviteUrl = localInviteUrl,
        bookList = localBookList
      )
    } else {
      val localConstructor: Constructor<ModelInvite> =
          this.constructorRef ?: ModelInvite::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // null fills the inviteContent slot; its set bit makes the constructor use the default
      // instead.
      localConstructor.newInstance(
          localInviteCode,
          null,
          localInviteUrl,
          localBookList,
          mask0,
          null
      )
    }
    if (msgSet) {
      result.msg = msg
    }
    // When code is absent, the value already held by the constructed object is kept.
    result.code = code ?: result.code
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ModelInvite?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inviteCode")
    this.stringAdapter.toJson(writer, value_.inviteCode)
    writer.name("inviteUrl")
    this.stringAdapter.toJson(writer, value_.inviteUrl)
    writer.name("bookList")
    this.listAdapter.toJson(writer, value_.bookList)
    writer.name("msg")
    this.stringAdapter.toJson(writer, value_.msg)
    writer.name("code")
    this.intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
