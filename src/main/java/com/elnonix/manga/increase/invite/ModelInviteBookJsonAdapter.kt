/*
 * Reads and writes ModelInviteBook as a JSON object with name, img and bookId keys. fromJson
 * records which keys appeared in a bit mask. When all three appeared, it builds the object through
 * the plain constructor. Otherwise it uses the default-arguments constructor, found reflectively
 * and cached, so missing keys get their declared defaults. toJson writes all three keys in a fixed
 * order.
 */
package com.elnonix.manga.increase.invite

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [ModelInviteBook] objects.
 */
class ModelInviteBookJsonAdapter(moshi: Moshi) : JsonAdapter<ModelInviteBook>() {

  /**
   * Key order fixes the indexes that selectName returns: 0 for name, 1 for img, 2 for bookId, and
   * -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "img", "bookId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Default-arguments constructor, looked up once and reused; the volatile marker makes a stored
   * reference visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ModelInviteBook>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ModelInviteBook)"

  override fun fromJson(reader: JsonReader): ModelInviteBook {
    reader.beginObject()
    var localName: String? = null
    var localImg: String? = null
    var localBookId: String? = null
    // All bits start set; each key read clears its bit, and a bit still set later means the
    // default value is used.
    var mask0: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so the field ends up null rather than the
          // empty default.
          localName = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          localImg = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          localBookId = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared, which happens only when every key was present.
    if (mask0 == 0xfffffff8.toInt()) {
      return ModelInviteBook(
        name = localName,
        img = localImg,
        bookId = localBookId
      )
    } else {
      // With only name present, for example, the mask is 0xfffffffe, so img and bookId take their
      // empty-string defaults.
      val localConstructor: Constructor<ModelInviteBook> =
          this.constructorRef ?: ModelInviteBook::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          localName,
          localImg,
          localBookId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ModelInviteBook?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("img")
    this.stringAdapter.toJson(writer, value_.img)
    writer.name("bookId")
    this.stringAdapter.toJson(writer, value_.bookId)
    writer.endObject()
  }
}
