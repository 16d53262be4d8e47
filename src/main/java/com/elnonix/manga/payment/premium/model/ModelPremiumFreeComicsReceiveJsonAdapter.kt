/*
 * Converts ModelPremiumFreeComicsReceive to and from JSON through Moshi. fromJson reads keys in
 * any order and records in a bitmask which defaulted constructor properties arrived. It then
 * builds the object with the primary constructor, or with a cached reflective constructor that
 * fills in the absent defaults. msg and code are set on the finished object afterwards. toJson
 * writes all ten fields in a fixed order, using field adapters fetched from Moshi once at
 * construction.
 */
package com.elnonix.manga.payment.premium.model

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ModelPremiumFreeComicsReceiveJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumFreeComicsReceive>() {
  /**
   * Name order fixes the index selectName returns: 0 for "id" through 9 for "code", matching the
   * when branches below.
   */
  private val options: StringOptions = StringOptions.of("id", "cover", "name", "category",
      "description", "expireTime", "count", "premiumNum", "msg", "code")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by cover, name, description and msg in both directions.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "cover")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java)
      , emptySet(), "category")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "expireTime")

  /**
   * Serves count, premiumNum and code.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  /**
   * Holds the constructor that takes a defaults mask, found by reflection on the first read that
   * lacks a defaulted field. Concurrent first reads may each do the lookup, which only repeats
   * work.
   */
  @Volatile
  private var constructorRef: Constructor<ModelPremiumFreeComicsReceive>? = null

  override fun fromJson(reader: JsonReader2): ModelPremiumFreeComicsReceive {
    reader.beginObject()
    var id: String? = null
    var cover: String? = null
    var name: String? = null
    var category: List<String>? = null
    var description: String? = null
    // These zeros only fill primitive constructor slots. When a field is absent, its mask0 bit
    // stays set and the constructor applies its own default instead.
    var expireTime: Long? = 0L
    var count: Int? = 0
    var premiumNum: Int? = 0
    var msg: String? = null
    // Tells an absent msg apart from an explicit JSON null, which must still overwrite the value.
    var hasMsg = false
    var code: Int? = null
    // A bit is cleared once the matching property that has a default value has been read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Reaching here means selectName returned -1 for a name outside options. Both the name
          // and the value are skipped, so unknown keys are tolerated.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = idAdapter.fromJson(reader)
          // A present but null value is rejected for id, expireTime, count and premiumNum. An
          // absent key only leaves its bit set.
          if (id == null) {
            throw JsonDataExceptions.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          cover = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          category = listOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          description = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          expireTime = longAdapter.fromJson(reader)
          if (expireTime == null) {
            throw JsonDataExceptions.unexpectedNull("expireTime", "expireTime", reader)
          }
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          count = intAdapter.fromJson(reader)
          if (count == null) {
            throw JsonDataExceptions.unexpectedNull("count", "count", reader)
          }
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          premiumNum = intAdapter.fromJson(reader)
          if (premiumNum == null) {
            throw JsonDataExceptions.unexpectedNull("premiumNum", "premiumNum", reader)
          }
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          msg = stringAdapter.fromJson(reader)
          hasMsg = true
        }
        9 -> {
          // code is not a constructor argument, so it clears no mask bit.
          code = intAdapter.fromJson(reader)
          if (code == null) {
            throw JsonDataExceptions.unexpectedNull("code", "code", reader)
          }
        }
      }
    }
    reader.endObject()
    // With every defaulted property present the primary constructor is called directly.
    val result: ModelPremiumFreeComicsReceive = if (mask0 == 0xffffff00.toInt()) {
      // 0xffffff00 is -1 with the low eight bits cleared, one each for id through premiumNum, so
      // this branch needs all eight keys in the JSON.
      ModelPremiumFreeComicsReceive(
        id = id as String,
        cover = cover,
        name = name,
        category = category,
        description = description,
        expireTime = expireTime as Long,
        count = count as Int,
        premiumNum = premiumNum as Int
      )
    } else {
      // The mask tells the constructor which arguments to default. With only id and count in the
      // JSON, mask0 is 0xffffffbe, so cover, name, category, description, expireTime and
      // premiumNum take their defaults. The final null fills the marker parameter.
      val localConstructor = constructorRef ?:
          ModelPremiumFreeComicsReceive::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, String::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).apply {
        constructorRef = this
      }
      localConstructor.newInstance(
        id,
        cover,
        name,
        category,
        description,
        expireTime,
        count,
        premiumNum,
        mask0,
        null
      )
    }.apply {
      // msg and code are assigned after construction. An absent msg or code leaves whatever value
      // the new object already holds.
      if (hasMsg) {
      this.msg = msg
      }
      this.code = code ?: this.code
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelPremiumFreeComicsReceive?) {
    // A null value is only reported through ErrorLogger, and nothing is written.
    if (value == null) {
      ErrorLogger.reportError("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("cover")
    stringAdapter.toJson(writer, value.cover)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("category")
    listOfStringAdapter.toJson(writer, value.category)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("expireTime")
    longAdapter.toJson(writer, value.expireTime)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("premiumNum")
    intAdapter.toJson(writer, value.premiumNum)
    writer.name("msg")
    stringAdapter.toJson(writer, value.msg)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  /**
   * Capacity 51 is the exact length: 21 for the prefix, 29 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
    append("GeneratedJsonAdapter(")
    append("ModelPremiumFreeComicsReceive")
    append(')')
  }
}
