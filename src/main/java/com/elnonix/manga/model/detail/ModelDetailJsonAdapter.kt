/*
 * Converts between JSON objects and ModelDetail. fromJson matches each key against a fixed table
 * of 39 names and decodes the value with a Moshi adapter chosen by property type. It records which
 * properties arrived by clearing bits in two Int masks. When every masked property was seen, it
 * calls the primary constructor. Otherwise it calls the Kotlin defaulting constructor, resolved by
 * reflection once and cached in a volatile field, and passes the masks so that missing properties
 * take their declared defaults. toJson writes the properties back under the same names, and the
 * per-type adapters are fetched from the given Moshi once, at construction, and shared by every
 * field of that type.
 */
package com.elnonix.manga.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.model.ModelFcm
import com.elnonix.manga.libbase.model.ModelTags
import java.lang.reflect.Constructor

/**
 * Every nested adapter comes from the Moshi instance passed in, so adapters registered on that
 * instance for the nested model types are the ones used here.
 */
internal class ModelDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDetail>() {

    /**
     * A name's position here is the index that selectName returns and fromJson switches on, so
     * inserting or reordering names shifts every case and mask bit after it. Indexes 1 to 31 clear
     * the same bit number in mask0, and indexes 32 to 38 clear bits 0 to 6 of mask1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "isComics", "name",
            "cover", "img", "pic", "pics", "bookTags", "description", "copyright", "traitInfo",
            "state", "stateDetail", "updateDetail", "category", "author", "chapters", "type",
            "favorites", "favoritesId", "hotCount", "likeCount", "isPayBook", "isLimit", "rewards",
            "isPlusCp", "plusCpCount", "grow", "buttonCopy", "descriptiveCopy", "isMainBook",
            "waitFree", "isWaitFree", "speedUpCard", "source", "exchangeCode", "borrowTicketBarInfo",
            "freeCardExpireTimestamp", "freeExpiredTimestamp")

    /**
     * Serves every nullable string property, so a JSON null is stored as null instead of raising
     * an error. The last argument names the property in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "mangaId")

    /**
     * Primitive boolean adapter shared by all Boolean properties. Each call site adds an elvis
     * throw, so a JSON null for any of them aborts the parse.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isComics")

    /**
     * Same type lookup as stringAdapter but typed non-null. fromJson pairs it with an elvis throw,
     * so a JSON null for cover or img fails the whole parse with unexpectedNull.
     */
    private val requiredStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "cover")

    /**
     * Shared by pics, traitInfo and category, and decodes each element as a String.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "pics")

    /**
     * Used for the bookTags key, whose value fromJson keeps in the local named tags.
     */
    private val tagListAdapter: JsonAdapter<List<ModelTags>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelTags::class.java),
            emptySet(), "bookTags")


    private val authorAdapter: JsonAdapter<ModelAuthor> = moshi.adapter(ModelAuthor::class.java,
            emptySet(), "author")

    private val chapterListAdapter: JsonAdapter<List<ModelChapter>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelChapter::class.java),
            emptySet(), "chapters")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "type")

    /**
     * Shared by hotCount, likeCount and both expiry timestamps, each of which rejects a JSON null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "hotCount")

    private val rewardAdapter: JsonAdapter<ModelReward> = moshi.adapter(ModelReward::class.java,
            emptySet(), "rewards")

    /**
     * Bound to the JSON key grow: fromJson stores that value in the local mFcm, and toJson writes
     * it from the property grow.
     */
    private val fcmAdapter: JsonAdapter<ModelFcm?> = moshi.adapter(ModelFcm::class.java,
            emptySet(), "grow")

    private val waitFreeAdapter: JsonAdapter<ModelWaitFree?> = moshi.adapter(ModelWaitFree::class.java,
            emptySet(), "waitFree")
    private val speedUpCardAdapter: JsonAdapter<ComicsPayViewModel.ModelWait4FreeAccelerateCard?> = moshi.adapter(ComicsPayViewModel.ModelWait4FreeAccelerateCard::class.java,
        emptySet(), "speedUpCard")

    private val exchangeCodeAdapter: JsonAdapter<ModelExchangeCode?> = moshi.adapter(ModelExchangeCode::class.java,
            emptySet(), "exchangeCode")

    private val borrowTicketInfoAdapter: JsonAdapter<ModelBorrowTicketInfo?> =
        moshi.adapter(ModelBorrowTicketInfo::class.java, emptySet(), "borrowTicketBarInfo")

    /**
     * The defaulting constructor, looked up on first need and then reused. It is volatile so that
     * a value stored by one thread is seen by others. Two threads racing on the first lookup may
     * each resolve it and store an equivalent Constructor.
     */
    @Volatile
    private var constructor: Constructor<ModelDetail>? = null

    /**
     * The reader must be positioned at the start of an object, since beginObject fails on any
     * other token. Decoding errors from nested adapters propagate unchanged.
     */
    override fun fromJson(reader: JsonReader): ModelDetail? {
        var mangaId: String? = null
        // Primitive-backed locals start with placeholder values rather than null. On the
        // reflective path an absent key still passes its local to newInstance, and a null cannot
        // be unboxed into a primitive parameter. The constructor ignores the placeholder because
        // that property's mask bit is still set.
        var isComics: Boolean? = false
        var name: String? = null
        var cover: String? = null
        var img: String? = null
        var pic: String? = null
        var pics: List<String>? = null
        var tags: List<ModelTags>? = null
        var description: String? = null
        var copyright: String? = null
        var traitInfo: List<String>? = null
        var state: String? = null
        var stateDetail: String? = null
        var updateDetail: String? = null
        var category: List<String>? = null
        var author: ModelAuthor? = null
        var chapters: List<ModelChapter>? = null
        var type: Int? = 0
        var favorites: Boolean? = false
        var favoritesId: String? = null
        var hotCount: Long? = 0
        var likeCount: Long? = 0
        var isPayBook: Boolean? = false
        var isLimit: Boolean? = false
        var rewards: ModelReward? = null
        var isPlusCp: Boolean? = false
        var plusCpCount: Int? = 0
        var mFcm: ModelFcm? = null
        var buttonCopy: String? = null
        var descriptiveCopy: String? = null
        var isMainBook: Boolean? = false
        var waitFree: ModelWaitFree? = null
        var isWaitFree: Boolean? = false
        var speedUpCard: ComicsPayViewModel.ModelWait4FreeAccelerateCard? = null
        var source: String? = null
        var exchangeCode: ModelExchangeCode? = null
        var borrowTicketInfo: ModelBorrowTicketInfo? = null
        var freeCardExpireTimestamp: Long? = 0
        var freeExpiredTimestamp: Long? = 0
        // Both masks start with all 32 bits set, meaning "absent", and each key read clears its
        // bit. Example: a payload with every key except type leaves bit 17 set, so mask0 ends as
        // 0x20001 instead of 0x1, and the defaulting constructor supplies type's declared default.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values, so nested objects
            // or arrays under them are consumed whole. A repeated key is decoded again, and its
            // later value replaces the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // mangaId clears no mask bit, so bit 0 of mask0 stays set whatever the payload
                // holds. This is why the primary-constructor check compares with 0x1 rather than
                // 0.
                0 -> mangaId = stringAdapter.fromJson(reader)
                1 -> {
                    // For required properties, an explicit JSON null aborts with unexpectedNull
                    // naming the key and its path. A missing key only leaves the bit set so that
                    // the default applies.
                    isComics = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isComics",
                            "isComics", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // Nullable properties clear their bit even when the JSON value is null, so an
                    // explicit null is kept as null instead of being replaced by the declared
                    // default.
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    cover = requiredStringAdapter.fromJson(reader) ?: throw unexpectedNull("cover",
                            "cover", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    img = requiredStringAdapter.fromJson(reader) ?: throw unexpectedNull("img",
                            "img", reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    pic = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    pics = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    tags = tagListAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    description = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    copyright = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                10 -> {
                    traitInfo = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 1024.inv()
                }
                11 -> {
                    state = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    stateDetail = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    updateDetail = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    category = stringListAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    author = authorAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                16 -> {
                    chapters = chapterListAdapter.fromJson(reader)
                    mask0 = mask0 and 65536.inv()
                }
                17 -> {
                    type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                            reader)
                    mask0 = mask0 and 131072.inv()
                }
                18 -> {
                    favorites = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("favorites",
                            "favorites", reader)
                    mask0 = mask0 and 262144.inv()
                }
                19 -> {
                    favoritesId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 524288.inv()
                }
                20 -> {
                    hotCount = longAdapter.fromJson(reader) ?: throw unexpectedNull("hotCount",
                            "hotCount", reader)
                    mask0 = mask0 and 1048576.inv()
                }
                21 -> {
                    likeCount = longAdapter.fromJson(reader) ?: throw unexpectedNull("likeCount",
                            "likeCount", reader)
                    mask0 = mask0 and 2097152.inv()
                }
                22 -> {
                    isPayBook = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isPayBook",
                            "isPayBook", reader)
                    mask0 = mask0 and 4194304.inv()
                }
                23 -> {
                    isLimit = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isLimit",
                            "isLimit", reader)
                    mask0 = mask0 and 8388608.inv()
                }
                24 -> {
                    rewards = rewardAdapter.fromJson(reader)
                    mask0 = mask0 and 16777216.inv()
                }
                25 -> {
                    isPlusCp = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("isPlusCp",
                            "isPlusCp", reader)
                    mask0 = mask0 and 33554432.inv()
                }
                26 -> {
                    plusCpCount = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "plusCpCount", "plusCpCount", reader)
                    mask0 = mask0 and 67108864.inv()
                }
                27 -> {
                    mFcm = fcmAdapter.fromJson(reader)
                    mask0 = mask0 and 134217728.inv()
                }
                28 -> {
                    buttonCopy = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 268435456.inv()
                }
                29 -> {
                    descriptiveCopy = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 536870912.inv()
                }
                30 -> {
                    isMainBook = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "isMainBook", "isMainBook", reader)
                    mask0 = mask0 and 1073741824.inv()
                }
                31 -> {
                    waitFree = waitFreeAdapter.fromJson(reader)
                    // Index 31 owns bit 31. The inverse of 1 shl 31 is 0x7fffffff, written in hex
                    // because 2147483648 does not fit in an Int.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    isWaitFree = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "isWaitFree", "isWaitFree", reader)
                    // mask0 has no bits left, so from index 32 the bits move to mask1 and start
                    // again at bit 0.
                    mask1 = mask1 and 1.inv()
                }
                33 -> {
                    speedUpCard = speedUpCardAdapter.fromJson(reader)
                    mask1 = mask1 and 2.inv()
                }
                34 -> {
                    source = stringAdapter.fromJson(reader)
                    mask1 = mask1 and 4.inv()
                }
                35 -> {
                    exchangeCode = exchangeCodeAdapter.fromJson(reader)
                    mask1 = mask1 and 8.inv()
                }
                36 -> {
                    borrowTicketInfo = borrowTicketInfoAdapter.fromJson(reader)
                    mask1 = mask1 and 16.inv()
                }
                37 -> {
                    freeCardExpireTimestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "freeCardExpireTimestamp", "freeCardExpireTimestamp", reader
                    )
                    mask1 = mask1 and 32.inv()
                }
                38 -> {
                    freeExpiredTimestamp = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "freeExpiredTimestamp", "freeExpiredTimestamp", reader)
                    mask1 = mask1 and 64.inv()
                }
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for the caller's
        // next token.
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used directly
        if (mask0 == 0x1 && mask1 == -0x80) {
            // Every required local was assigned by a branch that throws on null, so none of these
            // !! checks can fail here. mask1 equals -0x80 when bits 0 to 6 are cleared: -1 minus
            // 127 is -128.
            return ModelDetail(
                    mangaId,
                    isComics!!,
                    name,
                    cover!!,
                    img!!,
                    pic,
                    pics,
                    tags,
                    description,
                    copyright,
                    traitInfo,
                    state,
                    stateDetail,
                    updateDetail,
                    category,
                    author,
                    chapters,
                    type!!,
                    favorites!!,
                    favoritesId,
                    hotCount!!,
                    likeCount!!,
                    isPayBook!!,
                    isLimit!!,
                    rewards,
                    isPlusCp!!,
                    plusCpCount!!,
                    mFcm,
                    buttonCopy,
                    descriptiveCopy,
                    isMainBook!!,
                    waitFree,
                    isWaitFree!!,
                    speedUpCard,
                    source,
                    exchangeCode,
                    borrowTicketInfo,
                    freeCardExpireTimestamp!!,
                    freeExpiredTimestamp!!
            )
        } else {
            // Reads the volatile field once, so the null check and the later call use the same
            // value.
            var localConstructor = constructor
            if (localConstructor == null) {
                // The parameter list must match the defaulting constructor exactly: the 39
                // property types in the order fromJson passes them (primitives as TYPE), then one
                // Int mask per 32 properties (two here), then the marker class. If ModelDetail's
                // parameters change without this list changing too, getDeclaredConstructor throws
                // NoSuchMethodException.
                localConstructor = ModelDetail::class.java.getDeclaredConstructor(
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        ModelAuthor::class.java,
                        List::class.java,
                        Integer.TYPE,
                        java.lang.Boolean.TYPE,
                        String::class.java,
                        java.lang.Long.TYPE,
                        java.lang.Long.TYPE,
                        java.lang.Boolean.TYPE,
                        java.lang.Boolean.TYPE,
                        ModelReward::class.java,
                        java.lang.Boolean.TYPE,
                        Integer.TYPE,
                        ModelFcm::class.java,
                        String::class.java,
                        String::class.java,
                        java.lang.Boolean.TYPE,
                        ModelWaitFree::class.java,
                        java.lang.Boolean.TYPE,
                        ComicsPayViewModel.ModelWait4FreeAccelerateCard::class.java,
                        String::class.java,
                        ModelExchangeCode::class.java,
                        ModelBorrowTicketInfo::class.java,
                        java.lang.Long.TYPE,
                        java.lang.Long.TYPE,
                        Integer.TYPE,
                        Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructor = localConstructor
            }
            // Any argument whose mask bit is still set is replaced by that parameter's declared
            // default, so the placeholder locals never reach the object. The trailing null fills
            // the marker slot.
            return localConstructor.newInstance(mangaId,
                    isComics,
                    name,
                    cover,
                    img,
                    pic,
                    pics,
                    tags,
                    description,
                    copyright,
                    traitInfo,
                    state,
                    stateDetail,
                    updateDetail,
                    category,
                    author,
                    chapters,
                    type,
                    favorites,
                    favoritesId,
                    hotCount,
                    likeCount,
                    isPayBook,
                    isLimit,
                    rewards,
                    isPlusCp,
                    plusCpCount,
                    mFcm,
                    buttonCopy,
                    descriptiveCopy,
                    isMainBook,
                    waitFree,
                    isWaitFree,
                    speedUpCard,
                    source,
                    exchangeCode,
                    borrowTicketInfo,
                    freeCardExpireTimestamp,
                    freeExpiredTimestamp,
                    mask0,
                    mask1,
                    null)
        }
    }

    /**
     * Writes a non-null ModelDetail as one object with all 39 keys in the order of the options
     * table. Whether null-valued properties appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ModelDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value.mangaId)
        writer.name("isComics")
        booleanAdapter.toJson(writer, value.isComics)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        requiredStringAdapter.toJson(writer, value.cover)
        writer.name("img")
        requiredStringAdapter.toJson(writer, value.img)
        writer.name("pic")
        stringAdapter.toJson(writer, value.pic)
        writer.name("pics")
        stringListAdapter.toJson(writer, value.pics)
        writer.name("bookTags")
        tagListAdapter.toJson(writer, value.bookTags)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("copyright")
        stringAdapter.toJson(writer, value.copyright)
        writer.name("traitInfo")
        stringListAdapter.toJson(writer, value.traitInfo)
        writer.name("state")
        stringAdapter.toJson(writer, value.state)
        writer.name("stateDetail")
        stringAdapter.toJson(writer, value.stateDetail)
        writer.name("updateDetail")
        stringAdapter.toJson(writer, value.updateDetail)
        writer.name("category")
        stringListAdapter.toJson(writer, value.category)
        writer.name("author")
        authorAdapter.toJson(writer, value.author)
        writer.name("chapters")
        chapterListAdapter.toJson(writer, value.chapters)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("favorites")
        booleanAdapter.toJson(writer, value.favorites)
        writer.name("favoritesId")
        stringAdapter.toJson(writer, value.favoritesId)
        writer.name("hotCount")
        longAdapter.toJson(writer, value.hotCount)
        writer.name("likeCount")
        longAdapter.toJson(writer, value.likeCount)
        writer.name("isPayBook")
        booleanAdapter.toJson(writer, value.isPayBook)
        writer.name("isLimit")
        booleanAdapter.toJson(writer, value.isLimit)
        writer.name("rewards")
        rewardAdapter.toJson(writer, value.rewards)
        writer.name("isPlusCp")
        booleanAdapter.toJson(writer, value.isPlusCp)
        writer.name("plusCpCount")
        intAdapter.toJson(writer, value.plusCpCount)
        // The property grow is written under the key grow, which is the same key fromJson reads
        // into mFcm.
        writer.name("grow")
        fcmAdapter.toJson(writer, value.grow)
        writer.name("buttonCopy")
        stringAdapter.toJson(writer, value.buttonCopy)
        writer.name("descriptiveCopy")
        stringAdapter.toJson(writer, value.descriptiveCopy)
        writer.name("isMainBook")
        booleanAdapter.toJson(writer, value.isMainBook)
        writer.name("waitFree")
        waitFreeAdapter.toJson(writer, value.waitFree)
        writer.name("isWaitFree")
        booleanAdapter.toJson(writer, value.isWaitFree)
        writer.name("speedUpCard")
        speedUpCardAdapter.toJson(writer, value.speedUpCard)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("exchangeCode")
        exchangeCodeAdapter.toJson(writer, value.exchangeCode)
        writer.name("borrowTicketBarInfo")
        borrowTicketInfoAdapter.toJson(writer, value.borrowTicketBarInfo)
        writer.name("freeCardExpireTimestamp")
        longAdapter.toJson(writer, value.freeCardExpireTimestamp)
        writer.name("freeExpiredTimestamp")
        longAdapter.toJson(writer, value.freeExpiredTimestamp)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter itself is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelDetail)"
    }
}
