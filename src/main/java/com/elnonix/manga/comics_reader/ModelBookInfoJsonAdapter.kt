/*
 * Turns JSON objects into ModelBookInfo and back. fromJson reads keys in any order, skips unknown
 * ones, and tracks which of the four constructor fields it saw in a bit mask. If all four were
 * present it calls the constructor directly. Otherwise it calls a cached synthetic constructor
 * that fills in the missing defaults. The inherited msg and code are set on the finished object
 * afterwards, and toJson always writes all six keys in a fixed order.
 */
package com.elnonix.manga.comics_reader

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * [JsonAdapter] for [ModelBookInfo].
 */
public class ModelBookInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ModelBookInfo>() {
  /**
   * The position of each name in this list is the index that selectName returns and that the when
   * branches in fromJson match. msg and code appear here even though the ModelBookInfo constructor
   * does not take them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "category", "description",
      "copyright", "msg", "code")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val categoryAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(newParameterizedType(List::class.java, String::class.java), emptySet(),
      "category")

  private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "msg")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "code")

  @Volatile
  private var constructorRef: Constructor<ModelBookInfo>? = null

  override fun fromJson(reader: JsonReader): ModelBookInfo {
    val result: ModelBookInfo
    // Every bit starts set. Each constructor field clears its own bit when its key is read, and
    // any bit still set tells the synthetic constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    var name: String? = null
    var category: List<String>? = null
    var description: String? = null
    var copyright: String? = null
    var msg: String? = null
    var msgSet = false
    var code: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed together with their values, so the next hasNext and
          // selectName start at the following key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null String fails here instead of falling back to the default.
          name = nameAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          category = categoryAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          description = nameAdapter.fromJson(reader) ?:
              throw unexpectedNull("description", "description", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          copyright = nameAdapter.fromJson(reader) ?:
              throw unexpectedNull("copyright", "copyright", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // msgSet tells an explicit JSON null apart from a missing key. Only a key that was
          // present overwrites msg after construction.
          msg = msgAdapter.fromJson(reader)
          msgSet = true
        }
        // code has no mask bit because it is not a constructor parameter. The local stays null
        // when the key is absent.
        5 -> code = codeAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code",
            reader)
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff0.toInt()) {
      result = ModelBookInfo(
          name = name!!,
          category = category,
          description = description!!,
          copyright = copyright!!
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor = constructorRef ?:
          ModelBookInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
          }
      // Fields that were not read are passed as null. Their set mask bits make the constructor
      // ignore these nulls and use the declared defaults instead.
      result = localConstructor.newInstance(name, category, description, copyright, mask0, null)
    }
    if (msgSet) {
      result.msg = msg
    }
    // An absent code key keeps whatever value result.code already holds.
    result.code = code ?: result.code
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelBookInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("category")
    categoryAdapter.toJson(writer, value.category)
    writer.name("description")
    nameAdapter.toJson(writer, value.description)
    writer.name("copyright")
    nameAdapter.toJson(writer, value.copyright)
    writer.name("msg")
    msgAdapter.toJson(writer, value.msg)
    writer.name("code")
    codeAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  /**
   * A capacity of 35 is exactly the length of "GeneratedJsonAdapter(ModelBookInfo)".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ModelBookInfo").append(')') }
}
