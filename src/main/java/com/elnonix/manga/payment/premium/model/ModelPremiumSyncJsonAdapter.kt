/*
 * Converts ModelPremiumSync to and from a JSON object with Moshi. fromJson decodes the seven
 * constructor values plus msg and code, clearing one bit of mask0 for each constructor key it
 * sees. Only when all seven arrive does it call the constructor directly. Otherwise it calls the
 * cached synthetic default-argument constructor, so missing values take their declared defaults.
 * msg and code are assigned onto the built object afterward, and toJson writes all nine properties
 * in a fixed order.
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.libbase.model.ModelOrderInfoForPurchase
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ModelPremiumSyncJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumSync>() {
  /**
   * The capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ModelPremiumSync").append(')')
    }

  /**
   * Index order must match the when branches in fromJson; msg and code are read here but are not
   * constructor parameters.
   */
  private val options: Options = Options.of("type", "timeGoods", "plusIdentity",
      "premiumNum", "giftBag", "subStatus", "userOrderInfo", "msg", "code")

  /**
   * Shared by type, plusIdentity, premiumNum, subStatus and code.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timeGoods")

  /**
   * This adapter and the next accept JSON null, and the value is passed on as null.
   */
  private val nullableListOfModelPremiumGiftAdapter: JsonAdapter<List<ModelPremiumGift>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModelPremiumGift::class.java),
      emptySet(), "giftBag")

  private val nullableModelOrderInfoForPurchaseAdapter: JsonAdapter<ModelOrderInfoForPurchase?> =
      moshi.adapter(ModelOrderInfoForPurchase::class.java, emptySet(), "userOrderInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  @Volatile
  private var constructorRef: Constructor<ModelPremiumSync>? = null

  public override fun fromJson(reader: JsonReader): ModelPremiumSync {
    var type: Int = 0
    var timeGoods: Long = 0
    var plusIdentity: Int = 0
    var premiumNum: Int = 0
    var giftBag: List<ModelPremiumGift>? = null
    // This local 0 is used only if the key arrives; when it is absent, bit 5 stays set and the
    // declared default of 4 applies.
    var subStatus: Int = 0
    var userOrderInfo: ModelOrderInfoForPurchase? = null
    var msg: String? = null
    // Bits 0 to 6 track the seven constructor parameters; a set bit means use the default.
    var mask0 = -1
    // Nullable so that an absent code leaves the constructed object's value unchanged.
    var code: Int? = null
    // Drops to 0 once msg is seen, even if its value is null.
    var mask1 = 0x1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null field throws the error built by Util.unexpectedNull.
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timeGoods = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeGoods",
              "timeGoods", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          plusIdentity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plusIdentity",
              "plusIdentity", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          premiumNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumNum",
              "premiumNum", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit null still clears bit 4, so null is passed rather than the default.
          giftBag = nullableListOfModelPremiumGiftAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          subStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subStatus",
              "subStatus", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          userOrderInfo = nullableModelOrderInfoForPurchaseAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          msg = nullableStringAdapter.fromJson(reader)
          mask1 = 0
        }
        // code clears no mask bit because it is assigned after construction.
        8 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
      }
    }
    reader.endObject()
    // Every defaulted parameter was present, so the plain constructor is enough
    val result = if (mask0 == 0xffffff80.toInt()) {
      ModelPremiumSync(
        type = type,
        timeGoods = timeGoods,
        plusIdentity = plusIdentity,
        premiumNum = premiumNum,
        giftBag = giftBag,
        subStatus = subStatus,
        userOrderInfo = userOrderInfo
      )
    } else {
      // Signature is the seven parameter types, then the int mask, then the default marker.
      val localConstructor: Constructor<ModelPremiumSync> = this.constructorRef ?:
          ModelPremiumSync::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
          ModelOrderInfoForPurchase::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          type,
          timeGoods,
          plusIdentity,
          premiumNum,
          giftBag,
          subStatus,
          userOrderInfo,
          mask0,
          null
      )
    }
    // msg is overwritten only when its key appeared, so an absent msg keeps the object's own
    // value.
    if (mask1 == 0) {
      result.msg = msg
    }
    result.code = code ?: result.code
    return result
  }

  /**
   * A null value is refused; wrap with nullSafe() to allow it. The two non-constructor fields are
   * written last.
   */
  public override fun toJson(writer: JsonWriter, value_: ModelPremiumSync?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("timeGoods")
    longAdapter.toJson(writer, value_.timeGoods)
    writer.name("plusIdentity")
    intAdapter.toJson(writer, value_.plusIdentity)
    writer.name("premiumNum")
    intAdapter.toJson(writer, value_.premiumNum)
    writer.name("giftBag")
    nullableListOfModelPremiumGiftAdapter.toJson(writer, value_.giftBag)
    writer.name("subStatus")
    intAdapter.toJson(writer, value_.subStatus)
    writer.name("userOrderInfo")
    nullableModelOrderInfoForPurchaseAdapter.toJson(writer, value_.userOrderInfo)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
