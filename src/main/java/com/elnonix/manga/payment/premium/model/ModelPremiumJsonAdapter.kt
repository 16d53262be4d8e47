/*
 * Converts ModelPremium to and from JSON through Moshi, delegating each nested model and list to
 * an adapter obtained from Moshi once at construction. fromJson reads the thirteen keys in any
 * order, clears a mask0 bit for each defaulted constructor property it sees, and demands the
 * "list" key. It builds the object directly when every defaulted property arrived. Otherwise it
 * uses a cached reflective constructor that applies the missing defaults. In both cases it then
 * sets msg and code on the result. toJson writes every property back, with productList under the
 * key "list".
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.model.ModelBookBase
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ModelPremiumJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremium>() {
  /**
   * selectName returns the position in this list, from 0 for "user" to 12 for "code". "list" at
   * index 3 fills the productList property.
   */
  private val options: StringOptions = StringOptions.of("user", "isSubed", "firstSubContents",
      "list", "giftBag", "bookList", "rights", "premiumBookList", "count",
      "premiumBookContent", "nextTime", "msg", "code")

  private val nullableModelUserCoinAdapter: JsonAdapter<ModelUserCoin?> =
      moshi.adapter(ModelUserCoin::class.java, emptySet(), "user")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isSubed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstSubContents")

  private val listOfModelProductAdapter: JsonAdapter<List<ModelProduct>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModelProduct::class.java),
      emptySet(), "list")

  private val nullableListOfModelPremiumGiftAdapter: JsonAdapter<List<ModelPremiumGift>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModelPremiumGift::class.java),
      emptySet(), "giftBag")

  private val nullableListOfModelBookBaseAdapter: JsonAdapter<List<ModelBookBase>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModelBookBase::class.java),
      emptySet(), "bookList")

  private val nullableListOfModelPremiumRightAdapter: JsonAdapter<List<ModelPremiumRight>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModelPremiumRight::class.java),
      emptySet(), "rights")

  private val listOfModelPremiumFreeComicsAdapter: JsonAdapter<List<ModelPremiumFreeComics>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelPremiumFreeComics::class.java), emptySet(), "premiumBookList")

  /**
   * Used for both count and code.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "count")

  /**
   * Cached defaults-mask constructor. Concurrent first lookups only repeat the same work.
   */
  @Volatile
  private var constructorRef: Constructor<ModelPremium>? = null

  override fun fromJson(reader: JsonReader2): ModelPremium {
    reader.beginObject()
    var user: ModelUserCoin? = null
    // false and 0 only fill primitive slots. When isSubed or count is absent, its mask0 bit stays
    // set and the constructor supplies the default.
    var isSubed: Boolean? = false
    var firstSubContents: String? = null
    var list: List<ModelProduct>? = null
    var giftBag: List<ModelPremiumGift>? = null
    var bookList: List<ModelBookBase>? = null
    var rights: List<ModelPremiumRight>? = null
    var premiumBookList: List<ModelPremiumFreeComics>? = null
    var count: Int? = 0
    var premiumBookContent: String? = null
    var nextTime: String? = null
    var msg: String? = null
    // Separates a missing msg from an explicit JSON null, which still overwrites the value.
    var hasMsg: Boolean = false
    var code: Int? = null
    // A bit is cleared once the matching property that has a default value has been read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Reaching here means the key is outside options, so both its name and its value are
          // skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          user = nullableModelUserCoinAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          isSubed = booleanAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("isSubed",
              "isSubed", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // firstSubContents, list, premiumBookContent and nextTime have no defaults, so they
          // clear no bit.
          firstSubContents = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          // list is non-nullable. A JSON null throws here, and a missing key throws at
          // construction.
          list = listOfModelProductAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("list",
              "list", reader)
        }
        4 -> {
          giftBag = nullableListOfModelPremiumGiftAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          bookList = nullableListOfModelBookBaseAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          rights = nullableListOfModelPremiumRightAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          premiumBookList = listOfModelPremiumFreeComicsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          count = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("count", "count",
              reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          premiumBookContent = nullableStringAdapter.fromJson(reader)
        }
        10 -> {
          nextTime = nullableStringAdapter.fromJson(reader)
        }
        11 -> {
          msg = nullableStringAdapter.fromJson(reader)
          hasMsg = true
        }
        12 -> {
          // code is not a constructor argument and clears no bit, but a JSON null is still
          // rejected.
          code = intAdapter.fromJson(reader) ?: throw JsonDataExceptions.unexpectedNull("code", "code", reader)
        }
      }
    }
    reader.endObject()
    // With every defaulted property present the primary constructor is called directly.
    val result: ModelPremium = if (mask0 == 0xfffffe0c.toInt()) {
      // 0xfffffe0c needs bits 0, 1 and 4 to 8 cleared. Bits 2 and 3 stay set because
      // firstSubContents and list have no defaults.
      ModelPremium(
        user = user,
        isSubed = isSubed as Boolean,
        firstSubContents = firstSubContents,
        productList = list ?: throw JsonDataExceptions.missingProperty("list", "list", reader),
        giftBag = giftBag,
        bookList = bookList,
        rights = rights,
        premiumBookList = premiumBookList,
        count = count as Int,
        premiumBookContent = premiumBookContent,
        nextTime = nextTime
      )
    } else {
      // Example: with only user, isSubed, list and count in the JSON, mask0 is 0xfffffefc. This
      // path then runs, and giftBag, bookList, rights and premiumBookList take their constructor
      // defaults. The int after nextTime receives mask0, and the final null fills the marker
      // parameter.
      val localConstructor = constructorRef ?:
          ModelPremium::class.java.getDeclaredConstructor(ModelUserCoin::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER).apply {
        constructorRef = this
      }
      localConstructor.newInstance(
        user,
        isSubed,
        firstSubContents,
        list ?: throw JsonDataExceptions.missingProperty("list", "list", reader),
        giftBag,
        bookList,
        rights,
        premiumBookList,
        count,
        premiumBookContent,
        nextTime,
        mask0,
        null
      )
    }.apply {
      // msg is overwritten only when its key appeared. code keeps the object's own value when
      // absent.
      if (hasMsg) {
      this.msg = msg
      }
      this.code = code ?: this.code
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: ModelPremium?) {
    // A null value is only reported through ErrorLogger, and nothing is written.
    if (value == null) {
      ErrorLogger.reportError("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("user")
    nullableModelUserCoinAdapter.toJson(writer, value.user)
    writer.name("isSubed")
    booleanAdapter.toJson(writer, value.isSubed)
    writer.name("firstSubContents")
    nullableStringAdapter.toJson(writer, value.firstSubContents)
    // productList goes out under "list", the same key fromJson reads it from.
    writer.name("list")
    listOfModelProductAdapter.toJson(writer, value.productList)
    writer.name("giftBag")
    nullableListOfModelPremiumGiftAdapter.toJson(writer, value.giftBag)
    writer.name("bookList")
    nullableListOfModelBookBaseAdapter.toJson(writer, value.bookList)
    writer.name("rights")
    nullableListOfModelPremiumRightAdapter.toJson(writer, value.rights)
    writer.name("premiumBookList")
    listOfModelPremiumFreeComicsAdapter.toJson(writer, value.premiumBookList)
    writer.name("count")
    intAdapter.toJson(writer, value.count)
    writer.name("premiumBookContent")
    nullableStringAdapter.toJson(writer, value.premiumBookContent)
    writer.name("nextTime")
    nullableStringAdapter.toJson(writer, value.nextTime)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.msg)
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.endObject()
  }

  /**
   * 34 is 21 for the prefix, 12 for "ModelPremium" and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(")
    append("ModelPremium")
    append(')')
  }
}
