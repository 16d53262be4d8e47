/*
 * Converts between JSON objects and ModelReader instances. fromJson reads the 38 keys listed in
 * options, passing each value through one of the shared per-type adapters built from the Moshi
 * instance. For each defaulted field it sees, it clears a bit in one of two int masks. After the
 * object closes, the masks choose the path. When every defaulted field was present, the primary
 * constructor is called directly; otherwise the Kotlin default-argument constructor is found once
 * by reflection, cached in constructorCache and passed the masks, so absent fields get their
 * declared defaults. toJson writes the same keys back in the same order.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.model.detail.ModelAuthor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.TypeUtils
import java.lang.reflect.Constructor

/**
 * moshi is a plain constructor parameter, not a property, so it is only used by the field
 * initializers below to obtain the value adapters.
 */
class ModelReaderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelReader>() {

    @Volatile
    var constructorCache: Constructor<ModelReader>? = null
    
    /**
     * The index of each name here is the case number selectName returns in fromJson, and it also
     * fixes the mask bit: indices 0 to 31 use bit n of currentMask and 32 to 37 use bit n-32 of
     * currentMaskExt. Reordering or inserting names shifts both, so the when branches, the mask
     * constants and the reflective parameter list must move with them.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "isComics", "mangaId", "_id", "preCpId", "nextCpId", 
        "chapterIndex", "chapterName", "mangaName", "mangaCover", "mangaPic", 
        "type", "chapterCover", "author", "pages", "category", 
        "cpNameInfo", "isLimit", "isFavorites", "isEnd", "description", 
        "copyright", "nextChapterTime", "isAreaLimit", "popCover", "updateDetail", 
        "isPay", "priceGoods", "priceGiftGoods", "isPaid", "goods", 
        "giftGoods", "timeGoods", "isVip", "isAutoPay", "isPaying", 
        "freeType", "isPlusCp", "isWaitFree"
    )
    
    /**
     * Shared by every Boolean field, not only isComics. The trailing string only names a property
     * for Moshi's error reporting.
     */
    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet<Annotation>(), "isComics"
    )
    
    /**
     * Used only for mangaId, the one String field that is null-checked and has no mask bit.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "mangaId"
    )
    
    /**
     * Serves every optional String key, including _id and the name, cover and text fields, and its
     * results are stored without a null check.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "_id"
    )
    
    /**
     * Shared by chapterIndex and freeType, and both results are null-checked in fromJson.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet<Annotation>(), "chapterIndex"
    )
    
    /**
     * Uses the boxed Int type, unlike intAdapter, because type is the only Int field stored
     * without a null check.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet<Annotation>(), "type"
    )
    
    /**
     * The author, pages and category results are stored as returned, with no null check.
     */
    val authorAdapter: JsonAdapter<ModelAuthor> = moshi.adapter(
        ModelAuthor::class.java,
        emptySet<Annotation>(), "author"
    )
    
    /**
     * Produces a List whose elements are read and written through the adapter Moshi supplies for
     * ModelReaderPage.
     */
    val pagesAdapter: JsonAdapter<List<ModelReaderPage>> = moshi.adapter(
        TypeUtils.newParameterizedType(List::class.java, ModelReaderPage::class.java),
        emptySet<Annotation>(), "pages"
    )
    
    val categoryAdapter: JsonAdapter<List<String>> = moshi.adapter(
        TypeUtils.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation>(), "category"
    )
    
    /**
     * Shared by nextChapterTime and timeGoods.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet<Annotation>(), "nextChapterTime"
    )
    
    /**
     * Shared by priceGoods, priceGiftGoods, goods and giftGoods.
     */
    val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet<Annotation>(), "priceGoods"
    )

    /**
     * The reader must be positioned at an object start, or beginObject throws. A key that appears
     * twice keeps its last value, and keys not in options are skipped. A null from any
     * null-checked adapter throws through Util.unexpectedNull. A missing mangaId throws through
     * Util.missingProperty, but only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): ModelReader {
        // A set bit marks a defaulted field that was absent from the JSON
        var currentMask = -1
        // Second mask for the six fields past index 31, from bit 0 for isVip to bit 5 for
        // isWaitFree, because a single int holds only 32 bits.
        var currentMaskExt = -1
        
        // Placeholders for primitive parameters; absent fields are flagged in the masks
        var isComics: Boolean? = false
        // mangaId gets no placeholder and no mask bit because it has no default. It stays null
        // until read, and the check after the loop turns that into a missing-property error.
        var mangaId: String? = null
        var chapterId: String? = null
        var preCpId: String? = null
        var nextCpId: String? = null
        var chapterIndex: Int? = 0
        var chapterName: String? = null
        var mangaName: String? = null
        var mangaCover: String? = null
        var mangaPic: String? = null
        // type is the one Int field whose placeholder is null, matching its boxed Int in the
        // reflective lookup.
        var type: Int? = null
        var chapterCover: String? = null
        var author: ModelAuthor? = null
        var pages: List<ModelReaderPage>? = null
        var category: List<String>? = null
        var cpNameInfo: String? = null
        var isLimit: Boolean? = false
        var isFavorites: Boolean? = false
        var isEnd: Boolean? = false
        var description: String? = null
        var copyright: String? = null
        var nextChapterTime: Long? = 0L
        var isAreaLimit: Boolean? = false
        var popCover: String? = null
        var updateDetail: String? = null
        var isPay: Boolean? = false
        var priceGoods: Float? = 0f
        var priceGiftGoods: Float? = 0f
        var isPaid: Boolean? = false
        var goods: Float? = 0f
        var giftGoods: Float? = 0f
        var timeGoods: Long? = 0L
        var isVip: Boolean? = false
        var isAutoPay: Boolean? = false
        var isPaying: Boolean? = false
        var freeType: Int? = 0
        var isPlusCp: Boolean? = false
        var isWaitFree: Boolean? = false

        // The loop runs until hasNext reports the closing brace. For an empty object, both masks
        // stay at -1, and the parse then fails on the missing mangaId.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index of the current key. For a name not in options
            // it returns -1 and leaves the name unconsumed for the -1 branch.
            when (reader.selectName(options)) {
                0 -> {
                    isComics = booleanAdapter.fromJson(reader)
                    // The null check keeps a JSON null from ever reaching the !! in the direct
                    // constructor call. Clearing bit 0 then marks isComics as supplied, so the
                    // default constructor will not replace it.
                    if (isComics == null) throw Util.unexpectedNull("isComics", "isComics", reader)
                    currentMask = currentMask and 0x00000001.inv()
                }
                1 -> {
                    mangaId = stringAdapter.fromJson(reader)
                    // mangaId is null-checked but clears no mask bit, since it has no default to
                    // skip.
                    if (mangaId == null) throw Util.unexpectedNull("mangaId", "mangaId", reader)
                }
                2 -> {
                    // _id clears no mask bit, so bit 2 of currentMask, like bit 1, stays set after
                    // every parse.
                    chapterId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    preCpId = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00000008.inv()
                }
                4 -> {
                    nextCpId = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00000010.inv()
                }
                5 -> {
                    chapterIndex = intAdapter.fromJson(reader)
                    if (chapterIndex == null) throw Util.unexpectedNull("chapterIndex", "chapterIndex", reader)
                    // 0x00000020.inv() is 0xFFFFFFDF, so the and clears only bit 5, the same
                    // position chapterIndex has in options.
                    currentMask = currentMask and 0x00000020.inv()
                }
                6 -> {
                    chapterName = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00000040.inv()
                }
                7 -> {
                    mangaName = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00000080.inv()
                }
                8 -> {
                    mangaCover = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00000100.inv()
                }
                9 -> {
                    mangaPic = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00000200.inv()
                }
                10 -> {
                    // A null type is accepted and stored, since the field is nullable; only its
                    // mask bit is cleared.
                    type = nullableIntAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00000400.inv()
                }
                11 -> {
                    chapterCover = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00000800.inv()
                }
                12 -> {
                    author = authorAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00001000.inv()
                }
                13 -> {
                    // pages and category keep the list the adapter returned. Only the direct
                    // constructor path copies them with toMutableList.
                    pages = pagesAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00002000.inv()
                }
                14 -> {
                    category = categoryAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00004000.inv()
                }
                15 -> {
                    cpNameInfo = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00008000.inv()
                }
                16 -> {
                    isLimit = booleanAdapter.fromJson(reader)
                    if (isLimit == null) throw Util.unexpectedNull("isLimit", "isLimit", reader)
                    currentMask = currentMask and 0x00010000.inv()
                }
                17 -> {
                    isFavorites = booleanAdapter.fromJson(reader)
                    if (isFavorites == null) throw Util.unexpectedNull("isFavorites", "isFavorites", reader)
                    currentMask = currentMask and 0x00020000.inv()
                }
                18 -> {
                    isEnd = booleanAdapter.fromJson(reader)
                    if (isEnd == null) throw Util.unexpectedNull("isEnd", "isEnd", reader)
                    currentMask = currentMask and 0x00040000.inv()
                }
                19 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00080000.inv()
                }
                20 -> {
                    copyright = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00100000.inv()
                }
                21 -> {
                    nextChapterTime = longAdapter.fromJson(reader)
                    if (nextChapterTime == null) throw Util.unexpectedNull("nextChapterTime", "nextChapterTime", reader)
                    currentMask = currentMask and 0x00200000.inv()
                }
                22 -> {
                    isAreaLimit = booleanAdapter.fromJson(reader)
                    if (isAreaLimit == null) throw Util.unexpectedNull("isAreaLimit", "isAreaLimit", reader)
                    currentMask = currentMask and 0x00400000.inv()
                }
                23 -> {
                    popCover = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x00800000.inv()
                }
                24 -> {
                    updateDetail = nullableStringAdapter.fromJson(reader)
                    currentMask = currentMask and 0x01000000.inv()
                }
                25 -> {
                    isPay = booleanAdapter.fromJson(reader)
                    if (isPay == null) throw Util.unexpectedNull("isPay", "isPay", reader)
                    currentMask = currentMask and 0x02000000.inv()
                }
                26 -> {
                    priceGoods = floatAdapter.fromJson(reader)
                    if (priceGoods == null) throw Util.unexpectedNull("priceGoods", "priceGoods", reader)
                    currentMask = currentMask and 0x04000000.inv()
                }
                27 -> {
                    priceGiftGoods = floatAdapter.fromJson(reader)
                    if (priceGiftGoods == null) throw Util.unexpectedNull("priceGiftGoods", "priceGiftGoods", reader)
                    currentMask = currentMask and 0x08000000.inv()
                }
                28 -> {
                    isPaid = booleanAdapter.fromJson(reader)
                    if (isPaid == null) throw Util.unexpectedNull("isPaid", "isPaid", reader)
                    currentMask = currentMask and 0x10000000.inv()
                }
                29 -> {
                    goods = floatAdapter.fromJson(reader)
                    if (goods == null) throw Util.unexpectedNull("goods", "goods", reader)
                    currentMask = currentMask and 0x20000000.inv()
                }
                30 -> {
                    giftGoods = floatAdapter.fromJson(reader)
                    if (giftGoods == null) throw Util.unexpectedNull("giftGoods", "giftGoods", reader)
                    currentMask = currentMask and 0x40000000.inv()
                }
                31 -> {
                    timeGoods = longAdapter.fromJson(reader)
                    if (timeGoods == null) throw Util.unexpectedNull("timeGoods", "timeGoods", reader)
                    // 0x80000000 is too large for an Int literal, so it is a Long converted with
                    // toInt to Int.MIN_VALUE. Its inverse, 0x7FFFFFFF, clears bit 31, the last bit
                    // of currentMask.
                    currentMask = currentMask and 0x80000000.toInt().inv()
                }
                32 -> {
                    isVip = booleanAdapter.fromJson(reader)
                    if (isVip == null) throw Util.unexpectedNull("isVip", "isVip", reader)
                    // Index 32 starts currentMaskExt at bit 0, so each extended bit is the index
                    // minus 32.
                    currentMaskExt = currentMaskExt and 0x00000001.inv()
                }
                33 -> {
                    isAutoPay = booleanAdapter.fromJson(reader)
                    if (isAutoPay == null) throw Util.unexpectedNull("isAutoPay", "isAutoPay", reader)
                    currentMaskExt = currentMaskExt and 0x00000002.inv()
                }
                34 -> {
                    isPaying = booleanAdapter.fromJson(reader)
                    if (isPaying == null) throw Util.unexpectedNull("isPaying", "isPaying", reader)
                    currentMaskExt = currentMaskExt and 0x00000004.inv()
                }
                35 -> {
                    freeType = intAdapter.fromJson(reader)
                    if (freeType == null) throw Util.unexpectedNull("freeType", "freeType", reader)
                    currentMaskExt = currentMaskExt and 0x00000008.inv()
                }
                36 -> {
                    isPlusCp = booleanAdapter.fromJson(reader)
                    if (isPlusCp == null) throw Util.unexpectedNull("isPlusCp", "isPlusCp", reader)
                    currentMaskExt = currentMaskExt and 0x00000010.inv()
                }
                37 -> {
                    isWaitFree = booleanAdapter.fromJson(reader)
                    if (isWaitFree == null) throw Util.unexpectedNull("isWaitFree", "isWaitFree", reader)
                    currentMaskExt = currentMaskExt and 0x00000020.inv()
                }
                -1 -> {
                    // Skipping both the name and its value keeps the reader aligned on the next
                    // key. Unknown keys, including nested objects or arrays, are therefore ignored
                    // rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // 0x00000006 means only bits 1 and 2 remain set, and no branch ever clears those two, so
        // it is exactly the state after every defaulted key of the first mask was read. 0xFFFFFFC0
        // means bits 0 to 5 of the extended mask are all cleared. For example, if only isEnd
        // (index 18) is missing, currentMask is 0x00040006 and the reflective path is taken.
        if (currentMask == 0x00000006 && currentMaskExt == 0xFFFFFFC0.toInt()) {
            // This check runs on both paths because mangaId has no mask bit. An absent mangaId
            // fails here even when every other key was present.
            if (mangaId == null) throw Util.missingProperty("mangaId", "mangaId", reader)
            
            // Every !! below is reached only after its mask bit was cleared, which happens only
            // after that value passed its null check, so none can throw on this path.
            return ModelReader(
                isComics = isComics!!,
                mangaId = mangaId,
                _id = chapterId,
                preCpId = preCpId,
                nextCpId = nextCpId,
                chapterIndex = chapterIndex!!,
                chapterName = chapterName,
                mangaName = mangaName,
                mangaCover = mangaCover,
                mangaPic = mangaPic,
                type = type,
                chapterCover = chapterCover,
                author = author,
                pages = pages?.toMutableList(),
                category = category?.toMutableList(),
                cpNameInfo = cpNameInfo,
                isLimit = isLimit!!,
                isFavorites = isFavorites!!,
                isEnd = isEnd!!,
                description = description,
                copyright = copyright,
                nextChapterTime = nextChapterTime!!,
                isAreaLimit = isAreaLimit!!,
                popCover = popCover,
                updateDetail = updateDetail,
                isPay = isPay!!,
                priceGoods = priceGoods!!,
                priceGiftGoods = priceGiftGoods!!,
                isPaid = isPaid!!,
                goods = goods!!,
                giftGoods = giftGoods!!,
                timeGoods = timeGoods!!,
                isVip = isVip!!,
                isAutoPay = isAutoPay!!,
                isPaying = isPaying!!,
                freeType = freeType!!,
                isPlusCp = isPlusCp!!,
                isWaitFree = isWaitFree!!
            )
        } else {
            // The parameter types must list ModelReader's constructor parameters in order: the 38
            // field types, then two Int masks, then the DefaultConstructorMarker Kotlin appends to
            // its default-argument constructor. Primitive fields must use javaPrimitiveType and
            // type must use javaObjectType. If the list does not match, getDeclaredConstructor
            // throws NoSuchMethodException on the first parse that misses a key.
            val constructor = constructorCache ?: ModelReader::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                ModelAuthor::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorCache = it }
            
            // This check runs after the constructor lookup, so a parse that fails here has still
            // filled constructorCache.
            if (mangaId == null) throw Util.missingProperty("mangaId", "mangaId", reader)
            
            // Arguments follow the lookup order. Reflection unboxes each primitive argument, and
            // none can be null here, since each starts non-null and any value read passed its null
            // check. The false and 0 placeholders at positions whose mask bits are still set are
            // replaced by the declared defaults. The final null fills the DefaultConstructorMarker
            // slot.
            return constructor.newInstance(
                isComics,
                mangaId,
                chapterId,
                preCpId,
                nextCpId,
                chapterIndex,
                chapterName,
                mangaName,
                mangaCover,
                mangaPic,
                type,
                chapterCover,
                author,
                pages,
                category,
                cpNameInfo,
                isLimit,
                isFavorites,
                isEnd,
                description,
                copyright,
                nextChapterTime,
                isAreaLimit,
                popCover,
                updateDetail,
                isPay,
                priceGoods,
                priceGiftGoods,
                isPaid,
                goods,
                giftGoods,
                timeGoods,
                isVip,
                isAutoPay,
                isPaying,
                freeType,
                isPlusCp,
                isWaitFree,
                currentMask,
                currentMaskExt,
                null
            )
        }
    }

    /**
     * Writes all 38 keys on every call, defaults included, under the same names and in the same
     * order as options, so fromJson can read the output back. A null value_ is rejected rather
     * than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ModelReader?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isComics")
        booleanAdapter.toJson(writer, value_.isComics)
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("_id")
        // The _id property is written under the _id key, which fromJson stores in its chapterId
        // local.
        nullableStringAdapter.toJson(writer, value_._id)
        writer.name("preCpId")
        nullableStringAdapter.toJson(writer, value_.preCpId)
        writer.name("nextCpId")
        nullableStringAdapter.toJson(writer, value_.nextCpId)
        writer.name("chapterIndex")
        intAdapter.toJson(writer, value_.chapterIndex)
        writer.name("chapterName")
        nullableStringAdapter.toJson(writer, value_.chapterName)
        writer.name("mangaName")
        nullableStringAdapter.toJson(writer, value_.mangaName)
        writer.name("mangaCover")
        nullableStringAdapter.toJson(writer, value_.mangaCover)
        writer.name("mangaPic")
        nullableStringAdapter.toJson(writer, value_.mangaPic)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("chapterCover")
        nullableStringAdapter.toJson(writer, value_.chapterCover)
        writer.name("author")
        authorAdapter.toJson(writer, value_.author)
        writer.name("pages")
        pagesAdapter.toJson(writer, value_.pages)
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("cpNameInfo")
        nullableStringAdapter.toJson(writer, value_.cpNameInfo)
        writer.name("isLimit")
        booleanAdapter.toJson(writer, value_.isLimit)
        writer.name("isFavorites")
        booleanAdapter.toJson(writer, value_.isFavorites)
        writer.name("isEnd")
        booleanAdapter.toJson(writer, value_.isEnd)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("copyright")
        nullableStringAdapter.toJson(writer, value_.copyright)
        writer.name("nextChapterTime")
        longAdapter.toJson(writer, value_.nextChapterTime)
        writer.name("isAreaLimit")
        booleanAdapter.toJson(writer, value_.isAreaLimit)
        writer.name("popCover")
        nullableStringAdapter.toJson(writer, value_.popCover)
        writer.name("updateDetail")
        nullableStringAdapter.toJson(writer, value_.updateDetail)
        writer.name("isPay")
        booleanAdapter.toJson(writer, value_.isPay)
        writer.name("priceGoods")
        floatAdapter.toJson(writer, value_.priceGoods)
        writer.name("priceGiftGoods")
        floatAdapter.toJson(writer, value_.priceGiftGoods)
        writer.name("isPaid")
        booleanAdapter.toJson(writer, value_.isPaid)
        writer.name("goods")
        floatAdapter.toJson(writer, value_.goods)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value_.giftGoods)
        writer.name("timeGoods")
        longAdapter.toJson(writer, value_.timeGoods)
        writer.name("isVip")
        booleanAdapter.toJson(writer, value_.isVip)
        writer.name("isAutoPay")
        booleanAdapter.toJson(writer, value_.isAutoPay)
        writer.name("isPaying")
        booleanAdapter.toJson(writer, value_.isPaying)
        writer.name("freeType")
        intAdapter.toJson(writer, value_.freeType)
        writer.name("isPlusCp")
        booleanAdapter.toJson(writer, value_.isPlusCp)
        writer.name("isWaitFree")
        booleanAdapter.toJson(writer, value_.isWaitFree)
        writer.endObject()
    }

    /**
     * 33 is the exact length of GeneratedJsonAdapter(ModelReader): 21 characters of prefix, 11 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("ModelReader").append(')')
        }
    }
}
