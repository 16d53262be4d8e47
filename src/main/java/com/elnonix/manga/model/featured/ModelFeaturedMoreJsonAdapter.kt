/*
 * Converts JSON objects to ModelFeaturedMore and back, using one Moshi adapter per value type,
 * each requested from the given Moshi when the adapter is built. fromJson matches each key against
 * options by index, stores the value in a local and clears that field's bit in mask0; unknown keys
 * are skipped. If every defaulted key arrived, it calls the regular constructor. Otherwise it
 * calls Kotlin's synthetic default-aware constructor, found once by reflection and cached in
 * constructorRef, and passes mask0 so absent fields take their declared defaults. toJson writes
 * all seventeen keys in a fixed order.
 */
package com.elnonix.manga.model.featured

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelFeaturedMoreJsonAdapter(moshi: Moshi) : JsonAdapter<ModelFeaturedMore>() {
    /**
     * Each name's position is the index selectName returns and the branch number in fromJson, so
     * reordering this list means renumbering those branches.
     */
    private val options: Options = Options.of("mangaId", "name", "title", "subTitle",
        "cover", "hotCount", "allCommentCount", "lastChapterCount", "description", "lastCpNameInfo", "category",
        "type", "linkContent", "isLike", "updateDetail", "label", "specialTag")
    /**
     * One String adapter serves all ten nullable text fields. The third argument only names the
     * field in Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        kotlin.collections.emptySet(), "mangaId")
    /**
     * Serves both hotCount and allCommentCount.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        kotlin.collections.emptySet(), "hotCount")
    /**
     * Serves both lastChapterCount and type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
        kotlin.collections.emptySet(), "lastChapterCount")
    private val listOfStringAdapter: JsonAdapter<MutableList<String>?> =
        moshi.adapter<MutableList<String>?>(Types.newParameterizedType(MutableList::class.java,
        String::class.java), kotlin.collections.emptySet(), "category")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        kotlin.collections.emptySet(), "isLike")
    private val listOfSpecialTagAdapter: JsonAdapter<MutableList<ModelSpecialTag>?> =
        moshi.adapter<MutableList<ModelSpecialTag>?>(Types.newParameterizedType(MutableList::class.java,
        ModelSpecialTag::class.java), kotlin.collections.emptySet(), "specialTag")

    /**
     * Holds the default-aware constructor after its first reflective lookup, so later partial
     * objects skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<ModelFeaturedMore>? = null

    /**
     * Capacity 39 is the exact length of "GeneratedJsonAdapter(ModelFeaturedMore)".
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("ModelFeaturedMore").append(')')
        }

    override fun fromJson(reader: JsonReader): com.elnonix.manga.model.featured.ModelFeaturedMore {
        var mangaId: String? = null
        reader.beginObject()
        // A set bit marks a field that was absent, so the constructor's default is used for it.
        var mask0 = -1
        var name: String? = null
        var title: String? = null
        var subTitle: String? = null
        var cover: String? = null
        // These starting zeros only initialise the locals. When a key is missing, the mask makes
        // the constructor use the declared default instead.
        var hotCount: Long = 0L
        var allCommentCount: Long = 0L
        var lastChapterCount: Int = 0
        var description: String? = null
        var lastCpNameInfo: String? = null
        var category: MutableList<String>? = null
        var type: Int = 0
        var linkContent: String? = null
        var isLike: Boolean = false
        var updateDetail: String? = null
        var label: String? = null
        var specialTag: MutableList<ModelSpecialTag>? = null
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options. Those names are skipped along with
            // their values, so extra keys don't break parsing.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // mangaId has no constructor default, so it uses no mask bit and bit 0 is never
                // cleared. A missing or null value simply leaves it null.
                0 -> mangaId = this.stringAdapter.fromJson(reader)
                1 -> {
                    // A JSON null still clears the bit, so the field ends up null rather than the
                    // empty-string default; only a missing key yields "".
                    name = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    title = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    subTitle = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    cover = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // Unlike the text fields, a JSON null for a primitive throws an error naming
                    // the field and the reader's path.
                    hotCount = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotCount", "hotCount", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    allCommentCount = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allCommentCount", "allCommentCount", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    lastChapterCount = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastChapterCount", "lastChapterCount", reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    description = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    lastCpNameInfo = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    // Absent and null give the same result here, because the declared default of
                    // category is also null.
                    category = this.listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    type = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    linkContent = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    isLike = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLike", "isLike", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    updateDetail = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    label = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    specialTag = this.listOfSpecialTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
            }
        }
       // Consumes the closing brace, which leaves the reader positioned after this object for any
       // enclosing structure.
       reader.endObject()
        // 0x1fffe covers bits 1 to 16, one for each defaulted field, so the check passes only when
        // all sixteen of those keys were read. Example: JSON lacking only "label" leaves 0x8000
        // set, so the else branch runs and label becomes "".
        if (mask0 == 0x1fffe.inv()) {
            return ModelFeaturedMore(mangaId, name, title, subTitle, cover, hotCount, allCommentCount, lastChapterCount,
                description, lastCpNameInfo, category, type, linkContent, isLike, updateDetail, label, specialTag)
        } else {
            // The parameter types mirror the 17 constructor fields in order, followed by the Int
            // mask and the marker Kotlin adds to constructors with default values. Any change to a
            // field's type or order in ModelFeaturedMore must be copied here.
            val localConstructor: Constructor<ModelFeaturedMore> = this.constructorRef
                ?: ModelFeaturedMore::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, MutableList::class.java, Int::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                    MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Bits still set in mask0 tell the constructor which arguments to replace with their
            // declared defaults. Bit 0 has no effect because mangaId has no default, and the
            // marker is passed as null.
            return localConstructor.newInstance(mangaId, name, title, subTitle, cover, hotCount, allCommentCount,
                lastChapterCount, description, lastCpNameInfo, category, type, linkContent, isLike, updateDetail,
                label, specialTag, mask0, null)
        }
    }

    /**
     * Writes every field in constructor order, including the current value of the mutable isLike.
     * Whether null fields appear as JSON null depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: com.elnonix.manga.model.featured.ModelFeaturedMore?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        this.stringAdapter.toJson(writer, value_.mangaId)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("subTitle")
        this.stringAdapter.toJson(writer, value_.subTitle)
        writer.name("cover")
        this.stringAdapter.toJson(writer, value_.cover)
        writer.name("hotCount")
        this.longAdapter.toJson(writer, value_.hotCount)
        writer.name("allCommentCount")
        this.longAdapter.toJson(writer, value_.allCommentCount)
        writer.name("lastChapterCount")
        this.intAdapter.toJson(writer, value_.lastChapterCount)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("lastCpNameInfo")
        this.stringAdapter.toJson(writer, value_.lastCpNameInfo)
        writer.name("category")
        this.listOfStringAdapter.toJson(writer, value_.category)
        writer.name("type")
        this.intAdapter.toJson(writer, value_.type)
        writer.name("linkContent")
        this.stringAdapter.toJson(writer, value_.linkContent)
        writer.name("isLike")
        this.booleanAdapter.toJson(writer, value_.isLike)
        writer.name("updateDetail")
        this.stringAdapter.toJson(writer, value_.updateDetail)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("specialTag")
        listOfSpecialTagAdapter.toJson(writer, value_.specialTag)
        writer.endObject()
        return
    }

}
