/*
 * Reads and writes ModelFavoriteComics as JSON, typed as its FavoriteComics parent. Reading
 * matches each key against a fixed name table, decodes it with one of five shared delegate
 * adapters, and holds every value in a local until the object closes. Only waitFree goes through
 * the constructor. It is passed directly when present, or through a reflected default-value
 * constructor driven by a bitmask when absent. The other 34 values are then assigned onto the new
 * object's inherited properties. Writing emits all 35 keys in the same order as the table.
 */
package com.elnonix.manga.mine.subscribe

import com.elnonix.manga.FavoriteComics
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Resolves its delegate adapters once from the given Moshi instance. Apart from those, the only
 * state kept between calls is the cached constructor.
 */
class ModelFavoriteComicsJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteComics>() {
    /**
     * The capacity 41 is the exact length of the result: 20 characters for GeneratedJsonAdapter, 2
     * for the parentheses and 19 for ModelFavoriteComics.
     */
    override fun toString() = buildString(41) {
        append("GeneratedJsonAdapter").append('(').append("ModelFavoriteComics").append(')')
    }

    /**
     * A key's position in this list is the index selectName returns, so "waitFree" is 0 and
     * "isActivated" is 34. Reordering or inserting names shifts every branch in fromJson, so this
     * list and the when branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waitFree", "mangaId", "name", "cover",
            "img", "pic", "lastCpNameInfo", "upSign", "isTop", "readSpeed", "chapterId", "readCpNameInfo", "readChapterTime",
            "lastChapterUpdateTime", "lastChapterCount", "lastPlusChapterCount", "userId", "updateState",
            "updateIsIrregular", "lastPlusCpNameInfo", "language", "isWaitFree", "waitFreeState", "waitFreeLeftTime",
            "waitFreeIntervalTime", "waitFreeType", "stateType", "isSub", "nextChapterUpdateTime",
            "lastPlusChapterUpdateTime", "favoritesId", "expTime", "freeCardExpTime", "dailyFreeNum", "isActivated")
    /**
     * The target type is nullable, so a JSON null for waitFree is stored as null rather than
     * rejected.
     */
    private val modelFavoriteComicsWaitFreeAdapter: JsonAdapter<ModelFavoriteComicsWaitFree?> = moshi.adapter(ModelFavoriteComicsWaitFree::class.java,
            emptySet(), "waitFree")
    /**
     * One String adapter serves every String property, not only mangaId; the Int, Boolean and Long
     * adapters below are likewise shared across all properties of their type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mangaId")
    /**
     * Requesting the primitive type gives the adapter for the primitive int. Reading with it
     * yields a non-null value or fails, and the result boxes to Int here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "upSign")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTop")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "readChapterTime")
    @Volatile private var constructorRef: Constructor<ModelFavoriteComics>? = null

    override fun fromJson(reader: JsonReader): FavoriteComics {
        // Each local starts null, meaning "key not seen yet". A later duplicate key simply
        // overwrites the earlier value, so the last occurrence wins.
        var modelFavoriteComicsWaitFree: ModelFavoriteComicsWaitFree? = null
        var mangaId: String? = null
        var name: String? = null
        var cover: String? = null
        var img: String? = null
        var pic: String? = null
        var lastCpNameInfo: String? = null
        var upSign: Int? = null
        var isTop: Boolean? = null
        var readSpeed: Int? = null
        var chapterId: String? = null
        var readCpNameInfo: String? = null
        var readChapterTime: Long? = null
        var lastChapterUpdateTime: Long? = null
        var lastChapterCount: Int? = null
        var lastPlusChapterCount: Int? = null
        var userId: String? = null
        var updateState: Int? = null
        var updateIsIrregular: Boolean? = null
        var lastPlusCpNameInfo: String? = null
        var language: Int? = null
        var isWaitFree: Boolean? = null
        var waitFreeState: Boolean? = null
        var waitFreeLeftTime: Long? = null
        var waitFreeIntervalTime: Long? = null
        var waitFreeType: Int? = null
        var stateType: Int? = null
        var isSub: Boolean? = null
        var nextChapterUpdateTime: Long? = null
        var lastPlusChapterUpdateTime: Long? = null
        var favoritesId: String? = null
        var expTime: Long? = null
        var freeCardExpTime: Long? = null
        var dailyFreeNum: Int? = null
        var isActivated: Boolean? = null
        // Bitmask for the default-value constructor. A set bit tells Kotlin to use the parameter's
        // default. Starting at -1 sets every bit, so waitFree is defaulted unless its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index into options for a known key, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its whole value, including nested objects or
                    // arrays, keeps the reader positioned at the next key, so unknown fields are
                    // ignored rather than failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is accepted and still counts as present. Bit 0 is
                    // cleared below either way, so the object gets null rather than the
                    // constructor default, which is also null.
                    modelFavoriteComicsWaitFree = modelFavoriteComicsWaitFreeAdapter.fromJson(reader)
                    // 0xfffffffe.toInt() is -2, whose binary form has only bit 0 clear. The AND
                    // therefore clears bit 0 (waitFree) and leaves every other bit set.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // Every non-waitFree property rejects null. If the adapter returns null,
                // unexpectedNull builds an exception naming the property, and it is thrown,
                // aborting the whole parse.
                1 -> mangaId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mangaId",
                    "mangaId", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                3 -> cover = stringAdapter.fromJson(reader) ?: throw unexpectedNull("cover",
                    "cover", reader)
                4 -> img = stringAdapter.fromJson(reader) ?: throw unexpectedNull("img", "img",
                    reader)
                5 -> pic = stringAdapter.fromJson(reader) ?: throw unexpectedNull("pic", "pic",
                    reader)
                6 -> lastCpNameInfo = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastCpNameInfo",
                        "lastCpNameInfo", reader)
                // Int-typed keys such as upSign share intAdapter. A JSON value that is not an
                // integer fails inside the adapter before the null check is reached.
                7 -> upSign = intAdapter.fromJson(reader) ?: throw unexpectedNull("upSign", "upSign",
                    reader)
                8 -> isTop = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isTop",
                    "isTop", reader)
                9 -> readSpeed = intAdapter.fromJson(reader) ?: throw unexpectedNull("readSpeed",
                    "readSpeed", reader)
                10 -> chapterId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("chapterId",
                    "chapterId", reader)
                11 -> readCpNameInfo = stringAdapter.fromJson(reader) ?: throw unexpectedNull("readCpNameInfo",
                        "readCpNameInfo", reader)
                // Time-like values are read as Long, so values beyond the Int range (e.g.
                // 1,700,000,000,000) are kept intact.
                12 -> readChapterTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("readChapterTime",
                        "readChapterTime", reader)
                13 -> lastChapterUpdateTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("lastChapterUpdateTime",
                        "lastChapterUpdateTime", reader)
                14 -> lastChapterCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("lastChapterCount",
                        "lastChapterCount", reader)
                15 -> lastPlusChapterCount = intAdapter.fromJson(reader) ?: throw unexpectedNull("lastPlusChapterCount",
                        "lastPlusChapterCount", reader)
                16 -> userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId",
                    "userId", reader)
                17 -> updateState = intAdapter.fromJson(reader) ?: throw unexpectedNull("updateState",
                    "updateState", reader)
                18 -> updateIsIrregular = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("updateIsIrregular",
                        "updateIsIrregular", reader)
                19 -> lastPlusCpNameInfo = stringAdapter.fromJson(reader) ?: throw unexpectedNull("lastPlusCpNameInfo",
                        "lastPlusCpNameInfo", reader)
                20 -> language = intAdapter.fromJson(reader) ?: throw unexpectedNull("language",
                    "language", reader)
                21 -> isWaitFree = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isWaitFree",
                        "isWaitFree", reader)
                22 -> waitFreeState = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("waitFreeState",
                        "waitFreeState", reader)
                23 -> waitFreeLeftTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("waitFreeLeftTime",
                        "waitFreeLeftTime", reader)
                24 -> waitFreeIntervalTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("waitFreeIntervalTime",
                        "waitFreeIntervalTime", reader)
                25 -> waitFreeType = intAdapter.fromJson(reader) ?: throw unexpectedNull("waitFreeType",
                    "waitFreeType", reader)
                26 -> stateType = intAdapter.fromJson(reader) ?: throw unexpectedNull("stateType",
                    "stateType", reader)
                27 -> isSub = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isSub",
                    "isSub", reader)
                28 -> nextChapterUpdateTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("nextChapterUpdateTime",
                        "nextChapterUpdateTime", reader)
                29 -> lastPlusChapterUpdateTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("lastPlusChapterUpdateTime",
                        "lastPlusChapterUpdateTime", reader)
                30 -> favoritesId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("favoritesId",
                    "favoritesId", reader)
                31 -> expTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("expTime", "expTime",
                    reader)
                32 -> freeCardExpTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("freeCardExpTime",
                        "freeCardExpTime", reader)
                33 -> dailyFreeNum = intAdapter.fromJson(reader) ?: throw unexpectedNull("dailyFreeNum",
                    "dailyFreeNum", reader)
                34 -> isActivated = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isActivated",
                        "isActivated", reader)
            }
        }
        // Consumes the closing brace. This must happen after the loop so the reader is left
        // positioned after this object for the caller.
        reader.endObject()
        // -2 means bit 0 was cleared, i.e. the waitFree key was present. The plain constructor can
        // then take the parsed value without reflection.
        return (if (mask0 == -2) {
            ModelFavoriteComics(waitFree = modelFavoriteComicsWaitFree)
        } else {
            // Reads the volatile field once into a local. The null check and the use below then
            // see the same reference.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Kotlin's synthetic default-value constructor takes the declared parameters, then
                // an int mask, then a DefaultConstructorMarker. Here that is (waitFree, mask,
                // marker).
                localConstructor = ModelFavoriteComics::class.java.getDeclaredConstructor(ModelFavoriteComicsWaitFree::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // Called with waitFree null and mask -1. Bit 0 is set, so Kotlin substitutes
            // waitFree's declared default of null. The marker argument is passed as null.
            localConstructor.newInstance(modelFavoriteComicsWaitFree, mask0, null)
        }).apply {
            // Each line pairs a parsed local with the matching property. A non-null local replaces
            // the object's value, while a null local means "not in JSON" and keeps it.
            this.mangaId = mangaId ?: this.mangaId as String
            this.name = name ?: this.name as String
            this.cover = cover ?: this.cover as String
            this.img = img ?: this.img as String
            this.pic = pic ?: this.pic as String
            this.lastCpNameInfo = lastCpNameInfo ?: this.lastCpNameInfo as String
            // Int, Boolean and Long properties follow the same keep-if-absent rule, with the cast
            // matching the adapter type used when reading.
            this.upSign = upSign ?: this.upSign as Int
            this.isTop = isTop ?: this.isTop as Boolean
            this.readSpeed = readSpeed ?: this.readSpeed as Int
            this.chapterId = chapterId ?: this.chapterId as String
            this.readCpNameInfo = readCpNameInfo ?: this.readCpNameInfo as String
            this.readChapterTime = readChapterTime ?: this.readChapterTime as Long
            this.lastChapterUpdateTime = lastChapterUpdateTime ?: this.lastChapterUpdateTime as Long
            this.lastChapterCount = lastChapterCount ?: this.lastChapterCount as Int
            this.lastPlusChapterCount = lastPlusChapterCount ?: this.lastPlusChapterCount as Int
            this.userId = userId ?: this.userId as String
            this.updateState = updateState ?: this.updateState as Int
            this.updateIsIrregular = updateIsIrregular ?: this.updateIsIrregular as Boolean
            this.lastPlusCpNameInfo = lastPlusCpNameInfo ?: this.lastPlusCpNameInfo as String
            this.language = language ?: this.language as Int
            this.isWaitFree = isWaitFree ?: this.isWaitFree as Boolean
            this.waitFreeState = waitFreeState ?: this.waitFreeState as Boolean
            this.waitFreeLeftTime = waitFreeLeftTime ?: this.waitFreeLeftTime as Long
            this.waitFreeIntervalTime = waitFreeIntervalTime ?: this.waitFreeIntervalTime as Long
            this.waitFreeType = waitFreeType ?: this.waitFreeType as Int
            this.stateType = stateType ?: this.stateType as Int
            this.isSub = isSub ?: this.isSub as Boolean
            this.nextChapterUpdateTime = nextChapterUpdateTime ?: this.nextChapterUpdateTime as Long
            this.lastPlusChapterUpdateTime = lastPlusChapterUpdateTime ?: this.lastPlusChapterUpdateTime as Long
            this.favoritesId = favoritesId ?: this.favoritesId as String
            this.expTime = expTime ?: this.expTime as Long
            this.freeCardExpTime = freeCardExpTime ?: this.freeCardExpTime as Long
            this.dailyFreeNum = dailyFreeNum ?: this.dailyFreeNum as Int
            this.isActivated = isActivated ?: this.isActivated as Boolean
        }
    }

    /**
     * Writes one object holding every property. Absent or default values are still emitted, so the
     * output always has all 35 keys.
     */
    override fun toJson(writer: JsonWriter, value: FavoriteComics?) {
        // This adapter does not accept null itself; a caller that needs null handling must wrap it
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waitFree")
        // The value must be a ModelFavoriteComics; any other FavoriteComics subtype makes this
        // cast throw ClassCastException. After the cast, value is smart-cast for the remaining
        // lines.
        modelFavoriteComicsWaitFreeAdapter.toJson(writer, (value as ModelFavoriteComics).waitFree)
        // Keys are written in the same order as the options table, so output from toJson parses
        // back through matching indices in fromJson.
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("img")
        stringAdapter.toJson(writer, value.img)
        writer.name("pic")
        stringAdapter.toJson(writer, value.pic)
        writer.name("lastCpNameInfo")
        stringAdapter.toJson(writer, value.lastCpNameInfo)
        writer.name("upSign")
        intAdapter.toJson(writer, value.upSign)
        writer.name("isTop")
        booleanAdapter.toJson(writer, value.isTop)
        writer.name("readSpeed")
        intAdapter.toJson(writer, value.readSpeed)
        writer.name("chapterId")
        stringAdapter.toJson(writer, value.chapterId)
        writer.name("readCpNameInfo")
        stringAdapter.toJson(writer, value.readCpNameInfo)
        writer.name("readChapterTime")
        // Long properties go through longAdapter, so they are written as JSON numbers without
        // narrowing.
        longAdapter.toJson(writer, value.readChapterTime)
        writer.name("lastChapterUpdateTime")
        longAdapter.toJson(writer, value.lastChapterUpdateTime)
        writer.name("lastChapterCount")
        intAdapter.toJson(writer, value.lastChapterCount)
        writer.name("lastPlusChapterCount")
        intAdapter.toJson(writer, value.lastPlusChapterCount)
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("updateState")
        intAdapter.toJson(writer, value.updateState)
        writer.name("updateIsIrregular")
        booleanAdapter.toJson(writer, value.updateIsIrregular)
        writer.name("lastPlusCpNameInfo")
        stringAdapter.toJson(writer, value.lastPlusCpNameInfo)
        writer.name("language")
        intAdapter.toJson(writer, value.language)
        writer.name("isWaitFree")
        booleanAdapter.toJson(writer, value.isWaitFree)
        writer.name("waitFreeState")
        booleanAdapter.toJson(writer, value.waitFreeState)
        writer.name("waitFreeLeftTime")
        longAdapter.toJson(writer, value.waitFreeLeftTime)
        writer.name("waitFreeIntervalTime")
        longAdapter.toJson(writer, value.waitFreeIntervalTime)
        writer.name("waitFreeType")
        intAdapter.toJson(writer, value.waitFreeType)
        writer.name("stateType")
        intAdapter.toJson(writer, value.stateType)
        writer.name("isSub")
        booleanAdapter.toJson(writer, value.isSub)
        writer.name("nextChapterUpdateTime")
        longAdapter.toJson(writer, value.nextChapterUpdateTime)
        writer.name("lastPlusChapterUpdateTime")
        longAdapter.toJson(writer, value.lastPlusChapterUpdateTime)
        writer.name("favoritesId")
        stringAdapter.toJson(writer, value.favoritesId)
        writer.name("expTime")
        longAdapter.toJson(writer, value.expTime)
        writer.name("freeCardExpTime")
        longAdapter.toJson(writer, value.freeCardExpTime)
        writer.name("dailyFreeNum")
        intAdapter.toJson(writer, value.dailyFreeNum)
        writer.name("isActivated")
        booleanAdapter.toJson(writer, value.isActivated)
        // Closes the object after the last key. Any property added to the read path also needs a
        // write pair here, or it will be dropped on output.
        writer.endObject()
    }
}
