/*
 * Converts one JSON object to a ModelTemplateDetail and back. fromJson reads each known key into a
 * local variable through the adapter for its value type, and clears that constructor parameter's
 * bit in mask0. After the object closes, the mask decides the path. If all 22 mapped keys were
 * present, the constructor is called directly. Otherwise the cached reflective defaults
 * constructor is called, and it fills each parameter whose bit is still set with its declared
 * default. rankShift is assigned to the built object afterwards on both paths. toJson writes the
 * fields back in options order, and passes some key names to ReaderUtils helpers instead of
 * writer.name.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

import com.elnonix.manga.model.featured.ModelSpecialTag
import java.lang.reflect.Constructor
import unnamed.ActivityNavigator
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils

/**
 * Reads and writes ModelTemplateDetail as a JSON object keyed by the 22 names in options (and reads
 * rankShift, which it does not write). Unknown keys are skipped when reading. Nested "list" items reuse this same type through the adapter that
 * moshi supplies.
 */
class ModelTemplateDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelTemplateDetail>() {

    /**
     * selectName returns the position of a name in this list, and each when branch in fromJson is
     * keyed by that position. Reordering or inserting a name here shifts every later branch, so
     * fromJson must change with it. rankShift sits at index 22, after the 22 constructor keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "picture",
        "type",
        "typeId",
        "linkContent",
        "linkVal",
        "mainTitle",
        "category",
        "bookTags",
        "specialTag",
        "description",
        "name",
        "list",
        "secondTag",
        "chapterInfo",
        "authorName",
        "hotCount",
        "likeCount",
        "traitInfo",
        "subTitle",
        "describe",
        "bookDescription",
        "isWaitFree",
        "rankShift"
    )

    /**
     * There is one adapter per value type, shared by every field of that type: stringAdapter
     * serves all the String fields from picture to bookDescription. The last argument only names
     * the field in moshi's lookup errors; it is not the JSON key that gets read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "picture"
    )
    /**
     * Used for type, the only Int field in this object.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "type"
    )
    /**
     * This List<String> adapter is shared by category, bookTags and traitInfo, and each of them
     * stores its own list.
     */
    private val categoryAdapter: JsonAdapter<MutableList<String>> = moshi.adapter(
        ActivityNavigator.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "category"
    )
    /**
     * Shared by specialTag and secondTag, which are both lists of ModelSpecialTag.
     */
    private val specialTagAdapter: JsonAdapter<MutableList<ModelSpecialTag>> = moshi.adapter(
        ActivityNavigator.newParameterizedType(
            List::class.java, ModelSpecialTag::class.java
        ),
        emptySet(),
        "specialTag"
    )
    /**
     * Items of list are ModelTemplateDetail themselves, so nested objects go through whatever
     * adapter moshi returns for this type, to any depth the JSON nests.
     */
    private val templateDetailListAdapter: JsonAdapter<MutableList<ModelTemplateDetail>> = moshi.adapter(
        ActivityNavigator.newParameterizedType(
            List::class.java, ModelTemplateDetail::class.java
        ),
        emptySet(),
        "list"
    )
    /**
     * Serves both hotCount and likeCount.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "hotCount"
    )
    /**
     * Serves isWaitFree and also the rankShift read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isWaitFree"
    )

    @Volatile
    private var constructorRef: Constructor<ModelTemplateDetail>? = null

    /**
     * Keys may arrive in any order and may repeat. A repeated key overwrites the earlier value,
     * and clearing its bit again changes nothing. Example: {"picture":"a","type":3} clears bits 0
     * and 1 and leaves mask0 = 0xfffffffc. That is not the full mask, so the reflective path runs
     * and every other parameter takes its declared default.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): ModelTemplateDetail {
        var picture: String? = null
        // Primitive-backed locals start at 0 or false instead of null because the reflective path
        // passes them to primitive parameters, where a null cannot be unboxed. The constructor
        // ignores these values while the matching bit is still set.
        var type: Int? = 0
        var typeId: String? = null
        var linkContent: String? = null
        var linkVal: String? = null
        var mainTitle: String? = null
        var category: MutableList<String>? = null
        var bookTags: MutableList<String>? = null
        var specialTag: MutableList<ModelSpecialTag>? = null
        var description: String? = null
        var name: String? = null
        var detailList: MutableList<ModelTemplateDetail>? = null
        var secondTag: MutableList<ModelSpecialTag>? = null
        var chapterInfo: String? = null
        var authorName: String? = null
        var hotCount: Long? = 0
        var likeCount: Long? = 0
        var traitInfo: MutableList<String>? = null
        var subTitle: String? = null
        var describe: String? = null
        var bookDescription: String? = null
        var isWaitFree: Boolean? = false
        var rankShift = false
        // A set bit i means constructor parameter i was not read and must take its default.
        // Starting at -1 marks all 32 bits as missing, and each branch below clears exactly one
        // bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name matched nothing in options. selectName leaves that name
            // unconsumed, so the name and its whole value, including any nested array or object,
            // are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here is stored as null and still clears the bit. An explicit
                    // null therefore replaces the declared default, while an absent key keeps the
                    // default.
                    picture = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // type, hotCount, likeCount and isWaitFree must not be null. A JSON null for
                    // any of them throws the JsonDataException built by Util.unexpectedNull, which
                    // names the field and the reader's path.
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "type",
                            "type",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    typeId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    linkContent = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    linkVal = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    mainTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    category = categoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    bookTags = categoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    specialTag = specialTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    description = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    name = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // The local is detailList, but the JSON key is list, at options index 11.
                    detailList = templateDetailListAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    secondTag = specialTagAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    chapterInfo = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    authorName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // hotCount and likeCount are read as Long, so counts beyond the Int range are
                    // kept.
                    hotCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "hotCount",
                            "hotCount",
                            reader
                        )
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    likeCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "likeCount",
                            "likeCount",
                            reader
                        )
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    traitInfo = categoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    subTitle = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    describe = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    // bookDescription follows an int constructor parameter, so it uses bit 21
                    bookDescription = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                21 -> {
                    // isWaitFree clears bit 22, one above the bit used by bookDescription.
                    isWaitFree = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isWaitFree",
                            "isWaitFree",
                            reader
                        )
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                // Set on the built detail below; not a constructor parameter, so no mask bit.
                22 -> rankShift = booleanAdapter.fromJson(reader) ?: false
            }
        }
        // endObject must come after the loop so the reader is left just past this object for the
        // caller or the enclosing list adapter.
        reader.endObject()
        // 0xff900000 is what mask0 holds once all 22 mapped keys are read: bits 0–19, 21 and 22
        // are cleared. Bit 20 and bits 23–25 stay set, along with the unused high bits; these
        // belong to the extra Int and Boolean parameters that are never read. Any missing key,
        // such as isWaitFree, leaves its bit set and sends control to the reflective branch.
        if (mask0 == 0xff900000.toInt()) {
            // The !! calls cannot fail: these locals start non-null, and the branches above throw
            // instead of assigning null.
            return ModelTemplateDetail(
                picture = picture,
                type = type!!,
                typeId = typeId,
                linkContent = linkContent,
                linkVal = linkVal,
                mainTitle = mainTitle,
                category = category,
                bookTags = bookTags,
                specialTag = specialTag,
                description = description,
                name = name,
                detailList = detailList,
                secondTag = secondTag,
                chapterInfo = chapterInfo,
                authorName = authorName,
                hotCount = hotCount!!,
                likeCount = likeCount!!,
                traitInfo = traitInfo,
                subTitle = subTitle,
                describe = describe,
                bookDescription = bookDescription,
                isWaitFree = isWaitFree!!
            ).also { it.rankShift = rankShift }
        } else {
            // These types mirror Kotlin's synthetic defaults constructor: the 26 declared
            // parameter types in order, then the int mask and the marker class. Any change to the
            // ModelTemplateDetail constructor must be repeated here, or getDeclaredConstructor
            // throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: ModelTemplateDetail::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Cached so later calls skip the reflective lookup.
                this.constructorRef = it
            }
            // The arguments follow the same order. The 0, 0, false, false in slots 20, 23, 24 and
            // 25 are ignored because their bits are always still set, and the trailing null fills
            // the marker slot. An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            return localConstructor.newInstance(
                picture,
                type,
                typeId,
                linkContent,
                linkVal,
                mainTitle,
                category,
                bookTags,
                specialTag,
                description,
                name,
                detailList,
                secondTag,
                chapterInfo,
                authorName,
                hotCount,
                likeCount,
                traitInfo,
                subTitle,
                describe,
                0,
                bookDescription,
                isWaitFree,
                0,
                false,
                false,
                mask0,
                null
            ).also { it.rankShift = rankShift }
        }
    }

    /**
     * Writes the 22 constructor fields in options order. rankShift is not written, so reading the
     * output back sets it to false.
     */
    override fun toJson(writer: JsonWriter, value: ModelTemplateDetail?) {
        // A null value is refused: the message goes to ErrorLogger.throwNullPointer, and nothing
        // is written.
        if (value == null) {
            ErrorLogger.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }

        writer.beginObject()
        writer.name("picture")
        stringAdapter.toJson(writer, value.picture)

        writer.name("type")
        // The helper receives the next key name, typeId. No writer.name("typeId") precedes the
        // typeId value, so that key's name comes only from this call.
        ReaderUtils.writeIntNamed(value.type, intAdapter, writer, "typeId")
        stringAdapter.toJson(writer, value.typeId)
        writer.name("linkContent")
        stringAdapter.toJson(writer, value.linkContent)
        writer.name("linkVal")
        stringAdapter.toJson(writer, value.linkVal)
        writer.name("mainTitle")
        stringAdapter.toJson(writer, value.mainTitle)
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.name("bookTags")
        categoryAdapter.toJson(writer, value.bookTags)
        writer.name("specialTag")
        specialTagAdapter.toJson(writer, value.specialTag)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("list")
        templateDetailListAdapter.toJson(writer, value.detailList)
        writer.name("secondTag")
        specialTagAdapter.toJson(writer, value.secondTag)
        writer.name("chapterInfo")
        stringAdapter.toJson(writer, value.chapterInfo)
        writer.name("authorName")
        stringAdapter.toJson(writer, value.authorName)
        writer.name("hotCount")
        // hotCount and likeCount chain the same way, with each call given the key that follows
        // (likeCount, then traitInfo). The traitInfo list is written with no writer.name call of
        // its own.
        ReaderUtils.writeLongNamed(value.hotCount, longAdapter, writer, "likeCount")

        ReaderUtils.writeLongNamed(value.likeCount, longAdapter, writer, "traitInfo")

        categoryAdapter.toJson(writer, value.traitInfo)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value.subTitle)
        writer.name("describe")
        stringAdapter.toJson(writer, value.describe)
        writer.name("bookDescription")
        stringAdapter.toJson(writer, value.bookDescription)
        writer.name("isWaitFree")
        // isWaitFree is the last field, and this helper takes no following key name.
        ReaderUtils.writeBoolean(value.isWaitFree, booleanAdapter, writer)
    }

    /**
     * 41 is the length of the label string, passed as the capacity.
     */
    override fun toString(): String = ReaderUtils.buildWithCapacity(41, "GeneratedJsonAdapter(ModelTemplateDetail)")
}
