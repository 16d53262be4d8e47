/*
 * Converts FavoriteComics to and from JSON objects through Moshi. fromJson matches each key
 * against options and decodes its value with the adapter for that property's type, clearing a bit
 * in one of two masks for every key it meets. When all 35 keys were present it calls the
 * constructor directly. Otherwise it hands the masks to Kotlin's synthetic defaults constructor,
 * found by reflection and cached in constructorRef, so absent properties take the class defaults.
 * toJson writes the properties back in declaration order, partly through ReaderUtils helpers that
 * also receive the name of the following key.
 */
package com.elnonix.manga

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

/**
 * The Moshi instance is used only here, to look up the five value adapters once; each adapter
 * instance keeps its own constructor cache.
 */
internal class FavoriteComicsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FavoriteComics>() {
  @Volatile
  private var constructorRef:
      Constructor<FavoriteComics>? = null

  /**
   * A key's position in this list is the index selectName returns, so the when branches in
   * fromJson and the mask bits depend on this exact order. Index 31 (expTime) is the last bit of
   * mask0, and indexes 32 to 34 use bits 0 to 2 of mask1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "mangaId",
      "name",
      "cover",
      "img",
      "pic",
      "lastCpNameInfo",
      "upSign",
      "isTop",
      "readSpeed",
      "chapterId",
      "readCpNameInfo",
      "readChapterTime",
      "lastChapterUpdateTime",
      "lastChapterCount",
      "lastPlusChapterCount",
      "userId",
      "updateState",
      "updateIsIrregular",
      "lastPlusCpNameInfo",
      "language",
      "isWaitFree",
      "waitFreeState",
      "waitFreeLeftTime",
      "waitFreeIntervalTime",
      "waitFreeType",
      "stateType",
      "isSub",
      "nextChapterUpdateTime",
      "lastPlusChapterUpdateTime",
      "favoritesId",
      "expTime",
      "freeCardExpTime",
      "dailyFreeNum",
      "isActivated")

  /**
   * This is the only adapter that accepts JSON null, so id alone may be null; the boxed Long type
   * is required because the property is Long?.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * One adapter per value type serves every property of that type, and the name argument names
   * only the first property that uses it. A JSON null read through any of these non-null adapters
   * makes fromJson throw via Util.unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mangaId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "upSign")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isTop")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "readChapterTime")

  /**
   * Capacity 36 is the exact length of "GeneratedJsonAdapter(FavoriteComics)": 21 characters for
   * the prefix, 14 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FavoriteComics").append(')')
  }

  /**
   * Reads one JSON object, which must start at the reader's current position or beginObject fails.
   * The local initial values below are placeholders only. A property whose key never appears keeps
   * its mask bit set and receives the class default instead, so an absent updateState yields 99
   * rather than 0, and an absent chapterId yields "0" rather than null.
   */
  override fun fromJson(reader: JsonReader): FavoriteComics {
    var id: Long? = null
    var mangaId: String? = null
    var name: String? = null
    var cover: String? = null
    var img: String? = null
    var pic: String? = null
    var lastCpNameInfo: String? = null
    var upSign: Int = 0
    var isTop: Boolean = false
    var readSpeed: Int = 0
    var chapterId: String? = null
    var readCpNameInfo: String? = null
    var readChapterTime: Long = 0L
    var lastChapterUpdateTime: Long = 0L
    var lastChapterCount: Int = 0
    var lastPlusChapterCount: Int = 0
    var userId: String? = null
    var updateState: Int = 0
    var updateIsIrregular: Boolean = false
    var lastPlusCpNameInfo: String? = null
    var language: Int = 0
    var isWaitFree: Boolean = false
    var waitFreeState: Boolean = false
    var waitFreeLeftTime: Long = 0L
    var waitFreeIntervalTime: Long = 0L
    var waitFreeType: Int = 0
    var stateType: Int = 0
    var isSub: Boolean = false
    var nextChapterUpdateTime: Long = 0L
    var lastPlusChapterUpdateTime: Long = 0L
    var favoritesId: String? = null
    var expTime: Long = 0L
    var freeCardExpTime: Long = 0L
    var dailyFreeNum: Int = 0
    var isActivated: Boolean = false
    // A set bit means "not read, use the default". Both masks start with every bit set, and each
    // decoded key clears its own bit: bit n of mask0 for option n below 32, and bit n-32 of mask1
    // for the rest.
    var mask0: Int = -1
    var mask1: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is decoded again and its later value replaces the earlier one; its bit is
      // already clear, so the mask does not change.
      when (reader.selectName(options)) {
        0 -> {
          // Decoding null here is allowed and still clears bit 0, so an explicit null and an
          // absent key both give a null id.
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // A JSON null for any non-null property aborts the whole read with the exception from
          // Util.unexpectedNull, which names the property.
          mangaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "mangaId", "mangaId", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
              "cover", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img",
              "img", reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          pic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pic",
              "pic", reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          lastCpNameInfo =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastCpNameInfo",
              "lastCpNameInfo", reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          upSign = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upSign",
              "upSign", reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          isTop = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTop",
              "isTop", reader)
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          readSpeed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readSpeed",
              "readSpeed", reader)
          mask0 = mask0 and (512.inv())
        }
        10 -> {
          chapterId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "chapterId", "chapterId", reader)
          mask0 = mask0 and (1024.inv())
        }
        11 -> {
          readCpNameInfo =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readCpNameInfo",
              "readCpNameInfo", reader)
          mask0 = mask0 and (2048.inv())
        }
        12 -> {
          readChapterTime =
              longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readChapterTime",
              "readChapterTime", reader)
          mask0 = mask0 and (4096.inv())
        }
        13 -> {
          lastChapterUpdateTime =
              longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterUpdateTime",
              "lastChapterUpdateTime", reader)
          mask0 = mask0 and (8192.inv())
        }
        14 -> {
          lastChapterCount =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastChapterCount",
              "lastChapterCount", reader)
          mask0 = mask0 and (16384.inv())
        }
        15 -> {
          lastPlusChapterCount =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPlusChapterCount",
              "lastPlusChapterCount", reader)
          mask0 = mask0 and (32768.inv())
        }
        16 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
              "userId", reader)
          mask0 = mask0 and (65536.inv())
        }
        17 -> {
          updateState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "updateState", "updateState", reader)
          mask0 = mask0 and (131072.inv())
        }
        18 -> {
          updateIsIrregular =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateIsIrregular",
              "updateIsIrregular", reader)
          mask0 = mask0 and (262144.inv())
        }
        19 -> {
          lastPlusCpNameInfo =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPlusCpNameInfo",
              "lastPlusCpNameInfo", reader)
          mask0 = mask0 and (524288.inv())
        }
        20 -> {
          language = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "language", "language", reader)
          mask0 = mask0 and (1048576.inv())
        }
        21 -> {
          isWaitFree =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWaitFree",
              "isWaitFree", reader)
          mask0 = mask0 and (2097152.inv())
        }
        22 -> {
          waitFreeState =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitFreeState",
              "waitFreeState", reader)
          mask0 = mask0 and (4194304.inv())
        }
        23 -> {
          waitFreeLeftTime =
              longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitFreeLeftTime",
              "waitFreeLeftTime", reader)
          mask0 = mask0 and (8388608.inv())
        }
        24 -> {
          waitFreeIntervalTime =
              longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitFreeIntervalTime",
              "waitFreeIntervalTime", reader)
          mask0 = mask0 and (16777216.inv())
        }
        25 -> {
          waitFreeType =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitFreeType",
              "waitFreeType", reader)
          mask0 = mask0 and (33554432.inv())
        }
        26 -> {
          stateType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "stateType", "stateType", reader)
          mask0 = mask0 and (67108864.inv())
        }
        27 -> {
          isSub = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSub",
              "isSub", reader)
          mask0 = mask0 and (134217728.inv())
        }
        28 -> {
          nextChapterUpdateTime =
              longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextChapterUpdateTime",
              "nextChapterUpdateTime", reader)
          mask0 = mask0 and (268435456.inv())
        }
        29 -> {
          lastPlusChapterUpdateTime =
              longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPlusChapterUpdateTime",
              "lastPlusChapterUpdateTime", reader)
          mask0 = mask0 and (536870912.inv())
        }
        30 -> {
          favoritesId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "favoritesId", "favoritesId", reader)
          mask0 = mask0 and (1073741824.inv())
        }
        31 -> {
          expTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expTime",
              "expTime", reader)
          // Int.MIN_VALUE is 1 shl 31, the highest bit, so this clears the last of mask0's 32
          // bits.
          mask0 = mask0 and (Int.MIN_VALUE.inv())
        }
        32 -> {
          freeCardExpTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "freeCardExpTime", "freeCardExpTime", reader)
          // From option 32 on, mask0 has no bits left, so counting restarts at bit 0 of mask1.
          mask1 = mask1 and (1.inv())
        }
        33 -> {
          dailyFreeNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dailyFreeNum", "dailyFreeNum", reader)
          mask1 = mask1 and (2.inv())
        }
        34 -> {
          isActivated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isActivated", "isActivated", reader)
          mask1 = mask1 and (4.inv())
        }
        -1 -> {
          // selectName returns -1 for a name not in options. Both the name and its whole value,
          // nested objects included, are skipped, so reading continues at the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when every key was read: mask0 has all 32 bits cleared, and mask1 equals -1 with
    // bits 0, 1 and 2 cleared, which is -8 (0xFFFFFFF8). Each string local is assigned only after
    // a non-null decode clears its bit, so the !! below holds on this path.
    if (mask0 == 0 && mask1 == -8) {
      return FavoriteComics(
        id = id,
        mangaId = mangaId!!,
        name = name!!,
        cover = cover!!,
        img = img!!,
        pic = pic!!,
        lastCpNameInfo = lastCpNameInfo!!,
        upSign = upSign,
        isTop = isTop,
        readSpeed = readSpeed,
        chapterId = chapterId!!,
        readCpNameInfo = readCpNameInfo!!,
        readChapterTime = readChapterTime,
        lastChapterUpdateTime = lastChapterUpdateTime,
        lastChapterCount = lastChapterCount,
        lastPlusChapterCount = lastPlusChapterCount,
        userId = userId!!,
        updateState = updateState,
        updateIsIrregular = updateIsIrregular,
        lastPlusCpNameInfo = lastPlusCpNameInfo!!,
        language = language,
        isWaitFree = isWaitFree,
        waitFreeState = waitFreeState,
        waitFreeLeftTime = waitFreeLeftTime,
        waitFreeIntervalTime = waitFreeIntervalTime,
        waitFreeType = waitFreeType,
        stateType = stateType,
        isSub = isSub,
        nextChapterUpdateTime = nextChapterUpdateTime,
        lastPlusChapterUpdateTime = lastPlusChapterUpdateTime,
        favoritesId = favoritesId!!,
        expTime = expTime,
        freeCardExpTime = freeCardExpTime,
        dailyFreeNum = dailyFreeNum,
        isActivated = isActivated
      )
    }
    // Reached when at least one key was missing. For example, input {"mangaId":"a"} leaves mask0 =
    // -1 and 2.inv() = -3 and mask1 = -1, so every property except mangaId is built from its
    // default.
    val localConstructor: Constructor<FavoriteComics>? = this.constructorRef
    // Either branch yields a constructor, and newInstance is called on it with every local value,
    // the two masks and null for the marker parameter. Null string locals for unread keys are
    // ignored because their bits are set.
    return if (localConstructor == null) {
      // The parameter list is the 35 property types in order, then two Int masks and the marker
      // type, matching Kotlin's synthetic defaults constructor. Primitive types must be used for
      // non-null primitive properties, or getDeclaredConstructor throws NoSuchMethodException.
      val constructor =
          FavoriteComics::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      // Stored so that later calls skip the reflective lookup.
      this.constructorRef = constructor
      constructor
    } else {
      localConstructor
    }.newInstance(id, mangaId, name, cover, img, pic, lastCpNameInfo, upSign, isTop, readSpeed,
        chapterId, readCpNameInfo, readChapterTime, lastChapterUpdateTime, lastChapterCount,
        lastPlusChapterCount, userId, updateState, updateIsIrregular, lastPlusCpNameInfo, language,
        isWaitFree, waitFreeState, waitFreeLeftTime, waitFreeIntervalTime, waitFreeType, stateType,
        isSub, nextChapterUpdateTime, lastPlusChapterUpdateTime, favoritesId, expTime, freeCardExpTime,
        dailyFreeNum, isActivated, mask0, mask1, null)
  }

  /**
   * A null value is reported through ErrorLogger, and nothing is written to the writer.
   */
  override fun toJson(writer: JsonWriter, value_: FavoriteComics?) {
    if (value_ == null) {
      ErrorLogger.reportNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      // Keys are written in the same order as the constructor parameters, and id is the only value
      // passed through the nullable adapter.
      writer.beginObject()
      writer.name("id")
      nullableLongAdapter.toJson(writer, value_.id)
      writer.name("mangaId")
      stringAdapter.toJson(writer, value_.mangaId)
      writer.name("name")
      stringAdapter.toJson(writer, value_.name)
      writer.name("cover")
      stringAdapter.toJson(writer, value_.cover)
      writer.name("img")
      stringAdapter.toJson(writer, value_.img)
      writer.name("pic")
      stringAdapter.toJson(writer, value_.pic)
      writer.name("lastCpNameInfo")
      stringAdapter.toJson(writer, value_.lastCpNameInfo)
      writer.name("upSign")
      // From here on, many keys get no writer.name call. Each ReaderUtils call is given the value,
      // its adapter, the writer and the name of the key that follows; upSign's call, for example,
      // carries "isTop". The next line writes no name of its own, so the name strings and the call
      // order must stay in step with the property order.
      ReaderUtils.writeIntNamed(value_.upSign, intAdapter, writer, "isTop")
      ReaderUtils.writeBooleanNamed(value_.isTop, booleanAdapter, writer, "readSpeed")
      ReaderUtils.writeIntNamed(value_.readSpeed, intAdapter, writer, "chapterId")
      // No name is written before chapterId; the readSpeed call just above carried "chapterId".
      stringAdapter.toJson(writer, value_.chapterId)
      writer.name("readCpNameInfo")
      stringAdapter.toJson(writer, value_.readCpNameInfo)
      writer.name("readChapterTime")
      // Consecutive ReaderUtils calls chain: each receives its own value and the name of the key
      // after it. As a result, readChapterTime through lastPlusChapterCount need no separate
      // writer.name calls.
      ReaderUtils.writeLongNamed(value_.readChapterTime, longAdapter, writer,
          "lastChapterUpdateTime")
      ReaderUtils.writeLongNamed(value_.lastChapterUpdateTime, longAdapter, writer,
          "lastChapterCount")
      ReaderUtils.writeIntNamed(value_.lastChapterCount, intAdapter, writer, "lastPlusChapterCount")
      ReaderUtils.writeIntNamed(value_.lastPlusChapterCount, intAdapter, writer, "userId")
      stringAdapter.toJson(writer, value_.userId)
      writer.name("updateState")
      // updateState is written as it stands, whether it was read from JSON or is the default 99;
      // no range check is made here or in fromJson.
      ReaderUtils.writeIntNamed(value_.updateState, intAdapter, writer, "updateIsIrregular")
      ReaderUtils.writeBooleanNamed(value_.updateIsIrregular, booleanAdapter, writer,
          "lastPlusCpNameInfo")
      stringAdapter.toJson(writer, value_.lastPlusCpNameInfo)
      writer.name("language")
      ReaderUtils.writeIntNamed(value_.language, intAdapter, writer, "isWaitFree")
      ReaderUtils.writeBooleanNamed(value_.isWaitFree, booleanAdapter, writer, "waitFreeState")
      ReaderUtils.writeBooleanNamed(value_.waitFreeState, booleanAdapter, writer,
          "waitFreeLeftTime")
      ReaderUtils.writeLongNamed(value_.waitFreeLeftTime, longAdapter, writer,
          "waitFreeIntervalTime")
      ReaderUtils.writeLongNamed(value_.waitFreeIntervalTime, longAdapter, writer, "waitFreeType")
      ReaderUtils.writeIntNamed(value_.waitFreeType, intAdapter, writer, "stateType")
      ReaderUtils.writeIntNamed(value_.stateType, intAdapter, writer, "isSub")
      ReaderUtils.writeBooleanNamed(value_.isSub, booleanAdapter, writer, "nextChapterUpdateTime")
      ReaderUtils.writeLongNamed(value_.nextChapterUpdateTime, longAdapter, writer,
          "lastPlusChapterUpdateTime")
      ReaderUtils.writeLongNamed(value_.lastPlusChapterUpdateTime, longAdapter, writer,
          "favoritesId")
      // favoritesId's name came from the preceding lastPlusChapterUpdateTime call, the same
      // pattern used for chapterId and userId.
      stringAdapter.toJson(writer, value_.favoritesId)
      writer.name("expTime")
      ReaderUtils.writeLongNamed(value_.expTime, longAdapter, writer, "freeCardExpTime")
      ReaderUtils.writeLongNamed(value_.freeCardExpTime, longAdapter, writer, "dailyFreeNum")
      ReaderUtils.writeIntNamed(value_.dailyFreeNum, intAdapter, writer, "isActivated")
      // isActivated is the last property, so its helper is given no following key name.
      ReaderUtils.writeBoolean(value_.isActivated, booleanAdapter, writer)
    }
  }
}
