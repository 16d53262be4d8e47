/*
 * Turns a JSON object into a ModelAnimeDetail and writes one back out, mapping snake_case keys
 * such as pk_discount_ladder onto the Kotlin properties. fromJson reads keys in any order into
 * local variables. It records in a bitmask which of the thirteen constructor arguments were
 * present. If all were present it calls the primary constructor. Otherwise it uses a cached
 * reflective constructor that lets the class supply its own defaults. msg and code are not
 * constructor arguments, so they are assigned on the built object afterwards.
 */
package com.elnonix.manga.short_drama.player

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeCPS
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeDetail
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelDiscountLadder
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class ShortDramaPlayerViewModel_ModelAnimeDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModelAnimeDetail>() {
  /**
   * The position of each name is the index that selectName returns, so this order must match the
   * when branches 0 to 14 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("anime_id", "name", "cover", "completed",
      "category", "cp_count", "descriptions", "diamond_price", "cps", "is_favorite",
      "pk_discount_ladder", "is_auto_pay", "goods", "msg", "code")

  /**
   * The adapters are looked up once per instance. The last argument is the Kotlin property name,
   * which Moshi uses in error messages.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "animeId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!,
      emptySet(), "diamondPrice")

  /**
   * The two list adapters are nullable, so a JSON null yields a null list instead of an error.
   */
  private val nullableMutableListOfModelAnimeCPSAdapter: JsonAdapter<MutableList<ModelAnimeCPS>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, ModelAnimeCPS::class.java), emptySet(),
      "cps")

  private val nullableListOfModelDiscountLadderAdapter:
      JsonAdapter<List<ModelDiscountLadder>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ModelDiscountLadder::class.java), emptySet(), "discountLadder")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  public override fun toString(): String = buildString(64) {
          append("GeneratedJsonAdapter(").append("ShortDramaPlayerViewModel.ModelAnimeDetail")
          append(')')
      }

  public override fun fromJson(reader: JsonReader): ModelAnimeDetail {
    var animeId0: Int? = 0
    var name0: String? = null
    var cover0: String? = null
    var completed0: Int? = 0
    var category0: String? = null
    var cpCount0: Int? = 0
    var descriptions0: String? = null
    var diamondPrice0: Float? = 0f
    var cps0: MutableList<ModelAnimeCPS>? = null
    var isFavorite0: Int? = 0
    var discountLadder0: List<ModelDiscountLadder>? = null
    var isAutoPay0: Int? = 0
    var goods0: Float? = 0f
    var msg0: String? = null
    // msgSet0 tells an explicit "msg": null apart from an absent key: only when it is true is the
    // property overwritten, possibly with null.
    var msgSet0 = false
    // code starts as null so that an absent key can be detected and the object's own code kept.
    var code0: Int? = null
    // All 32 bits start set; each bit 0 to 12 is cleared when the matching constructor argument is
    // read, and a set bit later tells the default-aware constructor to use the class default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value wins; its mask bit is already clear, so the mask
      // is unaffected.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null property throws a JsonDataException naming both the
          // property and the JSON key.
          animeId0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "animeId", "anime_id", reader)
          // Clears bit 0 (animeId). Example: with only anime_id and name present, the mask becomes
          // 0xfffffffc.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cover0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cover", "cover", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          completed0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "completed", "completed", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          category0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "category", "category", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          cpCount0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "cpCount", "cp_count", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          descriptions0 = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("descriptions", "descriptions", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          diamondPrice0 = floatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("diamondPrice", "diamond_price", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // A null list is accepted, and the bit is still cleared, because the value was supplied
          // even though it is null.
          cps0 = nullableMutableListOfModelAnimeCPSAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          isFavorite0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isFavorite", "is_favorite", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          discountLadder0 = nullableListOfModelDiscountLadderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          isAutoPay0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isAutoPay", "is_auto_pay", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          goods0 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods",
              "goods", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // msg is outside the mask because it is not a constructor parameter.
          msg0 = nullableStringAdapter.fromJson(reader)
          msgSet0 = true
        }
        14 -> {
          // code must not be null when present; like msg, it has no mask bit.
          code0 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
              "code", reader)
        }
      }
    }
    reader.endObject()
    // 0xffffe000 has exactly bits 0 to 12 cleared, which means all thirteen constructor arguments
    // were read and no defaults are needed. The !! operators here cannot fail, because each
    // non-null branch either assigned a value or threw.
    return if (mask0 == 0xffffe000.toInt()) {
      @Suppress("UNCHECKED_CAST")
      ModelAnimeDetail(
        animeId = animeId0!!,
        name = name0!!,
        cover = cover0!!,
        completed = completed0!!,
        category = category0!!,
        cpCount = cpCount0!!,
        descriptions = descriptions0!!,
        diamondPrice = diamondPrice0!!,
        cps = cps0,
        isFavorite = isFavorite0!!,
        discountLadder = discountLadder0,
        isAutoPay = isAutoPay0!!,
        goods = goods0!!
      ).apply {
        // Applied after construction so that an absent msg leaves whatever the constructor
        // initialised.
        if (msgSet0) {
          this.msg = msg0
        }
        // Keeps the instance's own code when the JSON had none.
        this.code = code0 ?: this.code
      }
    } else {
      // Kotlin's synthetic default constructor takes the normal parameters plus an Int mask and a
      // DefaultConstructorMarker; its reflective lookup is done once and cached.
      val localConstructor = this.constructorRef ?:
          ModelAnimeDetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Float::class.javaPrimitiveType,
          MutableList::class.java, Int::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The trailing mask and null marker make the constructor substitute defaults for every
      // argument whose bit is still set. Example: mask 0xfffffffc keeps the read animeId and name
      // and uses defaults for cover through goods.
      val result = localConstructor.newInstance(
          animeId0,
          name0,
          cover0,
          completed0,
          category0,
          cpCount0,
          descriptions0,
          diamondPrice0,
          cps0,
          isFavorite0,
          discountLadder0,
          isAutoPay0,
          goods0,
          mask0,
          null
      )
      // The same post-construction assignment as the direct path, so both paths give msg and code
      // identical handling.
      result.apply {
        if (msgSet0) {
          this.msg = msg0
        }
        this.code = code0 ?: this.code
      }
    }
  }

  /**
   * Volatile makes a cached constructor written by one thread visible to readers on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ModelAnimeDetail>? = null

  public override fun toJson(writer: JsonWriter, value_: ModelAnimeDetail?) {
    // Non-null writing only; nullSafe() wraps this adapter to allow null values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("anime_id")
    intAdapter.toJson(writer, value_.animeId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("cover")
    stringAdapter.toJson(writer, value_.cover)
    writer.name("completed")
    intAdapter.toJson(writer, value_.completed)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("cp_count")
    intAdapter.toJson(writer, value_.cpCount)
    writer.name("descriptions")
    stringAdapter.toJson(writer, value_.descriptions)
    writer.name("diamond_price")
    floatAdapter.toJson(writer, value_.diamondPrice)
    writer.name("cps")
    // cps, discountLadder and msg may be null; whether a null is emitted then depends on the
    // writer's serializeNulls setting.
    nullableMutableListOfModelAnimeCPSAdapter.toJson(writer, value_.cps)
    writer.name("is_favorite")
    intAdapter.toJson(writer, value_.isFavorite)
    writer.name("pk_discount_ladder")
    nullableListOfModelDiscountLadderAdapter.toJson(writer, value_.discountLadder)
    writer.name("is_auto_pay")
    intAdapter.toJson(writer, value_.isAutoPay)
    writer.name("goods")
    floatAdapter.toJson(writer, value_.goods)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("code")
    // code is written through the non-null Int adapter, in the same key order that options lists.
    intAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
