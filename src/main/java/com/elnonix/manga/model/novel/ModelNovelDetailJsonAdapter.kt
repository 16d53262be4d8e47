/*
 * Converts ModelNovelDetail to and from a JSON object of 21 keys, handing each value to a
 * type-specific adapter that it gets from Moshi when the adapter is built. fromJson records in a
 * bitmask which keys were present. If every key appeared, it calls the primary constructor
 * directly; otherwise it calls Kotlin's synthetic defaults constructor through reflection, so
 * missing properties get their declared defaults. That reflective constructor is looked up the
 * first time it is needed and cached in a volatile field that later calls share. toJson writes all
 * 21 keys in the order of options.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.model.detail.ModelExchangeCode
import java.lang.reflect.Constructor

class ModelNovelDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelNovelDetail>() {
    /**
     * Whichever call first needs the constructor writes this field; if two threads race, each does
     * the lookup and stores an equivalent constructor, so the outcome is the same.
     */
    @Volatile
    private var constructorRef: Constructor<ModelNovelDetail>? = null

    /**
     * A key's position in this list is both the selectName result and its bit in mask0: "cover" is
     * 2 with bit 0x4, and "exchangeCode" is 20 with bit 0x100000.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isNovel",
        "novelId",
        "cover",
        "name",
        "category",
        "hotCount",
        "likeCount",
        "description",
        "source",
        "copyright",
        "authorName",
        "lastCpNameInfo",
        "state",
        "stateType",
        "isFavorited",
        "readSpeed",
        "chapters",
        "tags",
        "traitInfo",
        "isLimitRead",
        "exchangeCode")

    /**
     * This one adapter serves all three boolean properties, not just isNovel.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isNovel")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "novelId")

    /**
     * This is the non-null String adapter, used only for cover; the other text fields go through
     * nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "cover")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Shared by category and traitInfo, both of which accept a JSON null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "category")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "stateType")

    /**
     * Each chapter element is handed to the adapter Moshi resolves for ModelNovelDetailChapter.
     */
    private val listOfChapterAdapter: JsonAdapter<List<ModelNovelDetailChapter>> = moshi.adapter(Types.newParameterizedType(List::class.java, ModelNovelDetailChapter::class.java), emptySet(), "chapters")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    private val exchangeCodeAdapter: JsonAdapter<ModelExchangeCode> = moshi.adapter(ModelExchangeCode::class.java, emptySet(), "exchangeCode")

    override fun fromJson(reader: JsonReader): ModelNovelDetail {
        // Primitive locals start non-null because newInstance must unbox them even for absent
        // keys, where the mask makes the constructor ignore their values.
        var isNovel: Boolean? = false
        var novelId: Long? = 0L
        // cover starts null; when "cover" is missing, this null goes to the defaults constructor,
        // which replaces it because bit 0x4 is still set.
        var cover: String? = null
        var name: String? = null
        var category: List<String>? = null
        var hotCount: Long? = 0L
        var likeCount: Long? = 0L
        var description: String? = null
        var source: String? = null
        var copyright: String? = null
        var authorName: String? = null
        var lastCpNameInfo: String? = null
        var state: String? = null
        var stateType: Int? = 0
        var isFavorited: Boolean? = false
        var readSpeed: Int? = 0
        var chapters: List<ModelNovelDetailChapter>? = null
        var tags: List<String>? = null
        var traitInfo: List<String>? = null
        var isLimitRead: Boolean? = false
        var exchangeCode: ModelExchangeCode? = null
        // One cleared bit per property that was present in the JSON.
        var mask0 = -1

        // Keys are consumed in any order; a repeated key overwrites the earlier value and clears
        // the same bit again, which changes nothing.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isNovel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNovel", "isNovel", reader)
                    // Example: -1 and 0x1.inv() is -2, which has every bit set except bit 0,
                    // marking isNovel as present.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    novelId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("novelId", "novelId", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // An explicit null throws a JsonDataException naming "cover", whereas leaving
                    // the key out falls back to the default.
                    cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover", "cover", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // A JSON null is kept and still counts as present, so the bit is cleared and
                    // the constructor default is not applied.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    category = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    hotCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotCount", "hotCount", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    likeCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeCount", "likeCount", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    copyright = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    authorName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    lastCpNameInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    // Like the other primitive keys, a null stateType throws instead of keeping
                    // the default 0.
                    stateType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateType", "stateType", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    isFavorited = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFavorited", "isFavorited", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    readSpeed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("readSpeed", "readSpeed", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    chapters = listOfChapterAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    tags = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    traitInfo = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    isLimitRead = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLimitRead", "isLimitRead", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    // exchangeCode ends up null after a JSON null; if the key is missing, the
                    // constructor default applies instead.
                    exchangeCode = exchangeCodeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                -1 -> {
                    // Unknown keys are consumed along with their values and clear no bit, so they
                    // cannot affect which constructor is used.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All 21 properties were present, so no constructor defaults are needed.
        if (mask0 == -2097152) {
            // The !! operators and the cast on cover do not throw here, because each of those
            // locals was either non-null from the start or assigned only after a null check.
            return ModelNovelDetail(
                isNovel!!,
                novelId!!,
                cover = cover as String,
                name,
                category,
                hotCount!!,
                likeCount!!,
                description,
                source,
                copyright,
                authorName,
                lastCpNameInfo,
                state,
                stateType!!,
                isFavorited!!,
                readSpeed!!,
                chapters = chapters,
                tags = tags,
                traitInfo,
                isLimitRead!!,
                exchangeCode
            )
        }
        // Some properties were missing: the synthetic defaults constructor fills them in from the mask.
        val localConstructor: Constructor<ModelNovelDetail> = this.constructorRef
            ?: ModelNovelDetail::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                List::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                ModelExchangeCode::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // mask0 is passed as the defaults bitmask and null fills the marker slot; each set low bit
        // makes the constructor use that parameter's default. Example: JSON missing only "tags"
        // gives -2097152 plus 0x20000, which is -1966080, so tags alone takes its default. Bits
        // above 20 stay set but match no parameter.
        return localConstructor.newInstance(
            isNovel,
            novelId,
            cover,
            name,
            category,
            hotCount,
            likeCount,
            description,
            source,
            copyright,
            authorName,
            lastCpNameInfo,
            state,
            stateType,
            isFavorited,
            readSpeed,
            chapters,
            tags,
            traitInfo,
            isLimitRead,
            exchangeCode,
            mask0,
            null
        )
    }

    /**
     * Writes every property whatever its value, so booleans and counts appear even when they are
     * false or zero.
     */
    override fun toJson(writer: JsonWriter, value_: ModelNovelDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isNovel")
        booleanAdapter.toJson(writer, value_.isNovel)
        writer.name("novelId")
        longAdapter.toJson(writer, value_.novelId)
        writer.name("cover")
        stringAdapter.toJson(writer, value_.cover)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("category")
        // category and traitInfo go through the nullable list adapter, so a null list is passed on
        // to the writer rather than rejected.
        nullableListOfStringAdapter.toJson(writer, value_.category)
        writer.name("hotCount")
        longAdapter.toJson(writer, value_.hotCount)
        writer.name("likeCount")
        longAdapter.toJson(writer, value_.likeCount)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("copyright")
        nullableStringAdapter.toJson(writer, value_.copyright)
        writer.name("authorName")
        nullableStringAdapter.toJson(writer, value_.authorName)
        writer.name("lastCpNameInfo")
        nullableStringAdapter.toJson(writer, value_.lastCpNameInfo)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("stateType")
        intAdapter.toJson(writer, value_.stateType)
        writer.name("isFavorited")
        booleanAdapter.toJson(writer, value_.isFavorited)
        writer.name("readSpeed")
        intAdapter.toJson(writer, value_.readSpeed)
        writer.name("chapters")
        listOfChapterAdapter.toJson(writer, value_.chapters)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.name("traitInfo")
        nullableListOfStringAdapter.toJson(writer, value_.traitInfo)
        writer.name("isLimitRead")
        booleanAdapter.toJson(writer, value_.isLimitRead)
        writer.name("exchangeCode")
        exchangeCodeAdapter.toJson(writer, value_.exchangeCode)
        writer.endObject()
    }

    /**
     * This label appears when the adapter itself is printed, for example in logs or Moshi error
     * text.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ModelNovelDetail)"
}
