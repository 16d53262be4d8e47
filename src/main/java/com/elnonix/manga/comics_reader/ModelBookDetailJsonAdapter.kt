/*
 * Converts ModelBookDetail to and from a JSON object. Each value is handed to a Moshi adapter that
 * is fetched once in the constructor, and one adapter serves every field of the same type.
 * fromJson keeps each recognized value in a local variable and clears that key's mask bit. When
 * every key was present, it calls the ordinary constructor. Otherwise it calls a reflective
 * constructor that takes the masks, cached in constructorCache, so absent keys fall back to their
 * declared defaults. toJson needs no masks and writes all 34 keys.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.model.detail.ModelAuthor
import com.elnonix.manga.model.detail.ModelExchangeCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Reads and writes ModelBookDetail for the 34 keys in options. A key's position in options is the
 * index selectName returns, the branch taken in fromJson and the mask bit that branch clears.
 * Adding, removing or reordering a key means changing all three together, plus the constructor
 * lookup below.
 */
class ModelBookDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModelBookDetail>() {
    /**
     * selectName matches names by exact string, so a key that differs in case or spelling reaches
     * the -1 branch and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isComics", "mangaId", "mangaName", "mangaCover", "mangaPic", "mangaImg",
        "author", "category", "isFavorites", "favoriteId", "isAutoPayType",
        "state", "isPayBook", "isBookMoneySaving", "stateDetail", "lastPlusChapterCount",
        "lastPlusCpNameInfo", "lastPlusChapterUpdateTime", "isMainBook", "isWaitFree", "surplusFreeExpireTime",
        "speedUpCard", "source", "isAd", "originalPayTxt", "nextChapterUpdateTime",
        "exchangeCode", "freeCardExpireTimestamp", "premiumBook", "adFreePurchased", "sex",
        "allowRead", "isAdMode", "hasGuessLike"
    )

    /**
     * This one instance reads and writes every Boolean field, not only isComics; the name argument
     * is just the first field that uses it. Each branch that uses it checks the result for null
     * and throws, because the target is a primitive.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isComics"
    )

    /**
     * This is the same String type as nullableStringAdapter, but it is used only for mangaId,
     * where a null result throws; keeping it separate lets its type stay non-null.
     */
    private val mangaIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "mangaId")

    /**
     * Shared by the nine String fields that may hold null: mangaName, mangaCover, mangaPic,
     * mangaImg, favoriteId, stateDetail, lastPlusCpNameInfo, source and originalPayTxt. Their
     * branches store null without any check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mangaName")

    private val authorAdapter: JsonAdapter<ModelAuthor?> =
        moshi.adapter(ModelAuthor::class.java, emptySet(), "author")

    /**
     * Built as a parameterized List<String> type so that elements are read as String. The raw
     * List.class appears only in the reflective constructor lookup, where generic types are
     * erased.
     */
    private val categoryAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "category"
    )

    /**
     * Reads isAutoPayType, lastPlusChapterCount and sex. Each of those branches throws on a null
     * result.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "isAutoPayType"
    )

    /**
     * Reads lastPlusChapterUpdateTime, surplusFreeExpireTime, nextChapterUpdateTime and
     * freeCardExpireTimestamp, and each of those branches throws on a null result.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "lastPlusChapterUpdateTime"
    )

    /**
     * This adapter, and the three below it, have nullable result types. Their branches therefore
     * store whatever comes back, null included, instead of throwing.
     */
    private val speedUpCardAdapter: JsonAdapter<ComicsPayViewModel.ModelWait4FreeAccelerateCard?> =
        moshi.adapter(ComicsPayViewModel.ModelWait4FreeAccelerateCard::class.java, emptySet(), "speedUpCard")

    private val exchangeCodeAdapter: JsonAdapter<ModelExchangeCode?> =
        moshi.adapter(ModelExchangeCode::class.java, emptySet(), "exchangeCode")

    private val premiumBookAdapter: JsonAdapter<ModelBookDetail.ModelPremiumBook?> =
        moshi.adapter(ModelBookDetail.ModelPremiumBook::class.java, emptySet(), "premiumBook")

    private val adFreePurchasedAdapter: JsonAdapter<ModelBookDetail.ModelAdFreePurchased?> =
        moshi.adapter(ModelBookDetail.ModelAdFreePurchased::class.java, emptySet(), "adFreePurchased")

    @Volatile
    private var constructorCache: Constructor<ModelBookDetail>? = null

    /**
     * The reader must be positioned at a JSON object, because beginObject is called first. If a
     * key appears twice, the later value overwrites the earlier one; its mask bit is already
     * clear, so the masks come out the same as after a single read.
     */
    override fun fromJson(jsonReader: JsonReader): ModelBookDetail {
        // Each cleared bit marks a field that was read; fields left unread use the constructor defaults.
        var mask0 = -1
        // 34 fields do not fit in one Int. Bits 0 to 31 of mask0 cover fields 0 to 31, and bits 0
        // and 1 of mask1 cover isAdMode and hasGuessLike.
        var mask1 = -1

        // The starting values of primitive fields are placeholders. If a key is absent, its mask
        // bit stays set and the constructor substitutes its own default, so these false, 0 and 0L
        // values never reach the object.
        var isComics: Boolean? = false
        // mangaId starts as null. The fast path's !! is reached only once bit 1 is clear, and bit
        // 1 is cleared only after a non-null value was stored.
        var mangaId: String? = null
        var mangaName: String? = null
        var mangaCover: String? = null
        var mangaPic: String? = null
        var mangaImg: String? = null
        var author: ModelAuthor? = null
        var category: List<String>? = null
        var isFavorites: Boolean? = false
        var favoriteId: String? = null
        var isAutoPayType: Int? = 0
        var state: Boolean? = false
        var isPayBook: Boolean? = false
        var isBookMoneySaving: Boolean? = false
        var stateDetail: String? = null
        var lastPlusChapterCount: Int? = 0
        var lastPlusCpNameInfo: String? = null
        var lastPlusChapterUpdateTime: Long? = 0L
        var isMainBook: Boolean? = false
        var isWaitFree: Boolean? = false
        var surplusFreeExpireTime: Long? = 0L
        var speedUpCard: ComicsPayViewModel.ModelWait4FreeAccelerateCard? = null
        var source: String? = null
        var isAd: Boolean? = false
        var originalPayTxt: String? = null
        var nextChapterUpdateTime: Long? = 0L
        var exchangeCode: ModelExchangeCode? = null
        var freeCardExpireTimestamp: Long? = 0L
        var premiumBook: ModelBookDetail.ModelPremiumBook? = null
        var adFreePurchased: ModelBookDetail.ModelAdFreePurchased? = null
        var sex: Int? = 0
        var allowRead: Boolean? = false
        var isAdMode: Boolean? = false
        var hasGuessLike: Boolean? = false

        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            // Example: for the key "source", selectName returns 22; the branch stores the value
            // and clears bit 22 with 0xffbfffff, which is ~(1 shl 22).
            when (jsonReader.selectName(options)) {
                0 -> {
                    isComics = booleanAdapter.fromJson(jsonReader)
                    if (isComics == null) {
                        // An explicit JSON null throws here. An absent key instead leaves bit 0
                        // set and gets the constructor default, so null and absence lead to
                        // different outcomes.
                        throw unexpectedNull(
                            "isComics", "isComics", jsonReader
                        )
                    }

                    // 0xfffffffe is a Long literal in Kotlin because it exceeds Int.MAX_VALUE.
                    // toInt keeps its low 32 bits, giving -2, which is ~1 and clears only bit 0.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    mangaId = mangaIdAdapter.fromJson(jsonReader)
                    if (mangaId == null) {
                        throw unexpectedNull(
                            "mangaId", "mangaId", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // There is no null check here: an explicit null is stored and still clears bit
                    // 2, so a JSON null overrides the constructor default for mangaName rather
                    // than falling back to it.
                    mangaName = nullableStringAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    mangaCover = nullableStringAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    mangaPic = nullableStringAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    mangaImg = nullableStringAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    author = authorAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    category = categoryAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // isFavorites is field 8, so its bit is 8, and 0xfffffeff is ~(1 shl 8), that
                    // is ~256.
                    isFavorites = booleanAdapter.fromJson(jsonReader)
                    if (isFavorites == null) {
                        throw unexpectedNull(
                            "isFavorites", "isFavorites", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    favoriteId = nullableStringAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // A JSON value that intAdapter cannot read as an Int makes it throw before the
                    // null check is reached; the same holds for longAdapter in the Long branches.
                    isAutoPayType = intAdapter.fromJson(jsonReader)
                    if (isAutoPayType == null) {
                        throw unexpectedNull(
                            "isAutoPayType", "isAutoPayType", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    state = booleanAdapter.fromJson(jsonReader)
                    if (state == null) {
                        throw unexpectedNull("state", "state", jsonReader)
                    }

                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    isPayBook = booleanAdapter.fromJson(jsonReader)
                    if (isPayBook == null) {
                        throw unexpectedNull(
                            "isPayBook", "isPayBook", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    isBookMoneySaving = booleanAdapter.fromJson(jsonReader)
                    if (isBookMoneySaving == null) {
                        throw unexpectedNull(
                            "isBookMoneySaving", "isBookMoneySaving", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    stateDetail = nullableStringAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    lastPlusChapterCount = intAdapter.fromJson(jsonReader)
                    if (lastPlusChapterCount == null) {
                        throw unexpectedNull(
                            "lastPlusChapterCount", "lastPlusChapterCount", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    lastPlusCpNameInfo = nullableStringAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    lastPlusChapterUpdateTime = longAdapter.fromJson(jsonReader)
                    if (lastPlusChapterUpdateTime == null) {
                        throw unexpectedNull(
                            "lastPlusChapterUpdateTime", "lastPlusChapterUpdateTime", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    isMainBook = booleanAdapter.fromJson(jsonReader)
                    if (isMainBook == null) {
                        throw unexpectedNull(
                            "isMainBook", "isMainBook", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    isWaitFree = booleanAdapter.fromJson(jsonReader)
                    if (isWaitFree == null) {
                        throw unexpectedNull("isWaitFree", "isWaitFree", jsonReader)
                    }

                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    surplusFreeExpireTime = longAdapter.fromJson(jsonReader)
                    if (surplusFreeExpireTime == null) {
                        throw unexpectedNull(
                            "surplusFreeExpireTime", "surplusFreeExpireTime",
                            jsonReader
                        )
                    }

                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    speedUpCard = speedUpCardAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    source = nullableStringAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    isAd = booleanAdapter.fromJson(jsonReader)
                    if (isAd == null) {
                        throw unexpectedNull("isAd", "isAd", jsonReader)
                    }

                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    originalPayTxt = nullableStringAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    nextChapterUpdateTime = longAdapter.fromJson(jsonReader)
                    if (nextChapterUpdateTime == null) {
                        throw unexpectedNull(
                            "nextChapterUpdateTime", "nextChapterUpdateTime", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    exchangeCode = exchangeCodeAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    freeCardExpireTimestamp = longAdapter.fromJson(jsonReader)
                    if (freeCardExpireTimestamp == null) {
                        throw unexpectedNull(
                            "freeCardExpireTimestamp", "freeCardExpireTimestamp", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                // 解析 “premiumBook” 字段
                28 -> {
                    // premiumBook is whatever Moshi's adapter for ModelPremiumBook returns. A JSON
                    // null leaves the field null with bit 28 cleared, so no default is applied.
                    premiumBook = premiumBookAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                // 解析 “adFreePurchased” 字段
                29 -> {
                    adFreePurchased = adFreePurchasedAdapter.fromJson(jsonReader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    sex = intAdapter.fromJson(jsonReader)
                    if (sex == null) {
                        throw unexpectedNull("sex", "sex", jsonReader)
                    }

                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    allowRead = booleanAdapter.fromJson(jsonReader)
                    if (allowRead == null) {
                        throw unexpectedNull("allowRead", "allowRead", jsonReader)
                    }

                    // 0x7fffffff already fits in an Int, so no toInt is needed. It clears bit 31,
                    // the sign bit; once every other bit is also clear, mask0 becomes exactly 0.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    isAdMode = booleanAdapter.fromJson(jsonReader)
                    if (isAdMode == null) {
                        throw unexpectedNull("isAdMode", "isAdMode", jsonReader)
                    }

                    // Field 32 is the first field tracked in mask1, so its bit index restarts at
                    // 0: field n, for n of 32 or more, uses bit n - 32 of mask1.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    hasGuessLike = booleanAdapter.fromJson(jsonReader)
                    if (hasGuessLike == null) {
                        throw unexpectedNull("hasGuessLike", "hasGuessLike", jsonReader)
                    }

                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace, so the caller's reader ends up just past this
        // object.
        jsonReader.endObject()
        // The fast path needs every key to have been read, so all 32 bits of mask0 must be
        // cleared. In mask1 only bits 0 and 1 are ever cleared and its other 30 bits stay set, hence
        // 0xfffffffc rather than 0.
        if (mask0 == 0 && mask1 == 0xfffffffc.toInt()) {

            // Every key was read, so each !! below applies to a variable whose branch has already
            // rejected null.
            return ModelBookDetail(
                isComics = isComics!!,
                mangaId = mangaId!!,
                mangaName = mangaName,
                mangaCover = mangaCover,
                mangaPic = mangaPic,
                mangaImg = mangaImg,
                author = author,
                category = category,
                isFavorites = isFavorites!!,
                favoriteId = favoriteId,
                isAutoPayType = isAutoPayType!!,
                state = state!!,
                isPayBook = isPayBook!!,
                isBookMoneySaving = isBookMoneySaving!!,
                stateDetail = stateDetail,
                lastPlusChapterCount = lastPlusChapterCount!!,
                lastPlusCpNameInfo = lastPlusCpNameInfo,
                lastPlusChapterUpdateTime = lastPlusChapterUpdateTime!!,
                isMainBook = isMainBook!!,
                isWaitFree = isWaitFree!!,
                surplusFreeExpireTime = surplusFreeExpireTime!!,
                speedUpCard = speedUpCard,
                source = source,
                isAd = isAd!!,
                originalPayTxt = originalPayTxt,
                nextChapterUpdateTime = nextChapterUpdateTime!!,
                exchangeCode = exchangeCode,
                freeCardExpireTimestamp = freeCardExpireTimestamp!!,
                premiumBook = premiumBook,
                adFreePurchased = adFreePurchased,
                sex = sex!!,
                allowRead = allowRead!!,
                isAdMode = isAdMode!!,
                hasGuessLike = hasGuessLike!!
            )
        } else {

            // Reading constructorCache into a local once means the null check and the later
            // newInstance call see the same value, even if another thread writes the field in
            // between.
            @Suppress("DEPRECATION")
            var localConstructor = constructorCache
            if (localConstructor == null) {

                // Parameter types must match ModelBookDetail's constructor in order: 34 fields,
                // then mask0 and mask1 as Int, then the marker. A mismatch throws
                // NoSuchMethodException here at run time, not at compile time.
                localConstructor = ModelBookDetail::class.java.getDeclaredConstructor(
                    java.lang.Boolean.TYPE, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    ModelAuthor::class.java, List::class.java, java.lang.Boolean.TYPE,
                    String::class.java, java.lang.Integer.TYPE, java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, String::class.java,
                    java.lang.Integer.TYPE, String::class.java, java.lang.Long.TYPE,
                    java.lang.Boolean.TYPE, java.lang.Boolean.TYPE, java.lang.Long.TYPE,
                    ComicsPayViewModel.ModelWait4FreeAccelerateCard::class.java, String::class.java,
                    java.lang.Boolean.TYPE, String::class.java, java.lang.Long.TYPE,
                    ModelExchangeCode::class.java, java.lang.Long.TYPE,
                    ModelBookDetail.ModelPremiumBook::class.java,
                    ModelBookDetail.ModelAdFreePurchased::class.java,
                    java.lang.Integer.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // The cache is written only after getDeclaredConstructor succeeds. A failed lookup
                // leaves it null, so the next call tries again.
                constructorCache = localConstructor
            }
            // Arguments follow the lookup order: the 34 values, then mask0 and mask1, then null
            // for the marker. Example: if only isComics and mangaId were present, mask0 is
            // 0xfffffffc and mask1 is -1, so the other 32 fields take their defaults. Any
            // exception thrown by the constructor arrives wrapped in InvocationTargetException.
            return localConstructor.newInstance(
                isComics,
                mangaId,
                mangaName,
                mangaCover,
                mangaPic,
                mangaImg,
                author,
                category,
                isFavorites,
                favoriteId,
                isAutoPayType,
                state,
                isPayBook,
                isBookMoneySaving,
                stateDetail,
                lastPlusChapterCount,
                lastPlusCpNameInfo,
                lastPlusChapterUpdateTime,
                isMainBook,
                isWaitFree,
                surplusFreeExpireTime,
                speedUpCard,
                source,
                isAd,
                originalPayTxt,
                nextChapterUpdateTime,
                exchangeCode,
                freeCardExpireTimestamp,
                premiumBook,
                adFreePurchased,
                sex,
                allowRead,
                isAdMode,
                hasGuessLike,
                mask0,
                mask1,
                null
            )
        }
    }

    /**
     * Writes every field regardless of its value. No mask is involved, so a field that holds its
     * default is written like any other.
     */
    override fun toJson(jsonWriter: JsonWriter, value_: ModelBookDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the order used by options, although fromJson accepts them in any
        // order.
        jsonWriter.beginObject()
        jsonWriter.name("isComics")
        booleanAdapter.toJson(jsonWriter, value_.isComics)
        jsonWriter.name("mangaId")
        mangaIdAdapter.toJson(jsonWriter, value_.mangaId)
        jsonWriter.name("mangaName")
        nullableStringAdapter.toJson(jsonWriter, value_.mangaName)
        jsonWriter.name("mangaCover")
        nullableStringAdapter.toJson(jsonWriter, value_.mangaCover)
        jsonWriter.name("mangaPic")
        nullableStringAdapter.toJson(jsonWriter, value_.mangaPic)
        jsonWriter.name("mangaImg")
        nullableStringAdapter.toJson(jsonWriter, value_.mangaImg)
        jsonWriter.name("author")
        authorAdapter.toJson(jsonWriter, value_.author)
        jsonWriter.name("category")
        categoryAdapter.toJson(jsonWriter, value_.category)
        jsonWriter.name("isFavorites")
        booleanAdapter.toJson(jsonWriter, value_.isFavorites)
        jsonWriter.name("favoriteId")
        nullableStringAdapter.toJson(jsonWriter, value_.favoriteId)
        jsonWriter.name("isAutoPayType")
        intAdapter.toJson(jsonWriter, value_.isAutoPayType)
        jsonWriter.name("state")
        booleanAdapter.toJson(jsonWriter, value_.state)
        jsonWriter.name("isPayBook")
        booleanAdapter.toJson(jsonWriter, value_.isPayBook)
        jsonWriter.name("isBookMoneySaving")
        booleanAdapter.toJson(jsonWriter, value_.isBookMoneySaving)
        jsonWriter.name("stateDetail")
        nullableStringAdapter.toJson(jsonWriter, value_.stateDetail)
        jsonWriter.name("lastPlusChapterCount")
        intAdapter.toJson(jsonWriter, value_.lastPlusChapterCount)
        jsonWriter.name("lastPlusCpNameInfo")
        nullableStringAdapter.toJson(jsonWriter, value_.lastPlusCpNameInfo)
        jsonWriter.name("lastPlusChapterUpdateTime")
        longAdapter.toJson(jsonWriter, value_.lastPlusChapterUpdateTime)
        jsonWriter.name("isMainBook")
        booleanAdapter.toJson(jsonWriter, value_.isMainBook)
        jsonWriter.name("isWaitFree")
        booleanAdapter.toJson(jsonWriter, value_.isWaitFree)
        jsonWriter.name("surplusFreeExpireTime")
        longAdapter.toJson(jsonWriter, value_.surplusFreeExpireTime)
        jsonWriter.name("speedUpCard")
        speedUpCardAdapter.toJson(jsonWriter, value_.speedUpCard)
        jsonWriter.name("source")
        nullableStringAdapter.toJson(jsonWriter, value_.source)
        jsonWriter.name("isAd")
        booleanAdapter.toJson(jsonWriter, value_.isAd)
        jsonWriter.name("originalPayTxt")
        nullableStringAdapter.toJson(jsonWriter, value_.originalPayTxt)
        jsonWriter.name("nextChapterUpdateTime")
        longAdapter.toJson(jsonWriter, value_.nextChapterUpdateTime)
        jsonWriter.name("exchangeCode")
        exchangeCodeAdapter.toJson(jsonWriter, value_.exchangeCode)
        jsonWriter.name("freeCardExpireTimestamp")
        longAdapter.toJson(jsonWriter, value_.freeCardExpireTimestamp)
        jsonWriter.name("premiumBook")
        premiumBookAdapter.toJson(jsonWriter, value_.premiumBook)
        jsonWriter.name("adFreePurchased")
        adFreePurchasedAdapter.toJson(jsonWriter, value_.adFreePurchased)
        jsonWriter.name("sex")
        intAdapter.toJson(jsonWriter, value_.sex)
        jsonWriter.name("allowRead")
        booleanAdapter.toJson(jsonWriter, value_.allowRead)
        jsonWriter.name("isAdMode")
        booleanAdapter.toJson(jsonWriter, value_.isAdMode)
        jsonWriter.name("hasGuessLike")
        booleanAdapter.toJson(jsonWriter, value_.hasGuessLike)
        jsonWriter.endObject()
    }

    /**
     * A capacity of 37 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 15 for "ModelBookDetail" and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(37)
        .append("GeneratedJsonAdapter(").append("ModelBookDetail").append(')').toString()
}
