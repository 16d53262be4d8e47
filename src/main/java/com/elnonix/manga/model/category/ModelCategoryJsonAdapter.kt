/*
 * Converts ModelCategory to and from JSON with Moshi. fromJson looks up each key by its position
 * in options and stores the value in a local. For each defaulted field it sees, it clears one bit
 * of a mask. If every defaulted field was present, the final mask leads to the plain constructor.
 * Otherwise it leads to Kotlin's synthetic defaults constructor, which is found by reflection once
 * and cached in constructorRef. toJson writes the properties in a fixed order and hands the
 * numeric and boolean tail to ReaderUtils helpers.
 */
package com.elnonix.manga.model.category

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ClassName : ModelCategoryJsonAdapter
 *
 */
class ModelCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCategory>() {

    /**
     * The key order fixes the index that selectName returns. The when branches below rely on these
     * indices, so any reordering must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "img", "name", "category", "traitInfo",
            "lastChapterCount", "likeCount", "isWaitFree")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "mangaId")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "category")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "lastChapterCount")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
            "likeCount")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "isWaitFree")

    @Volatile private var constructorRef: Constructor<ModelCategory>? = null

    override fun fromJson(reader: JsonReader): ModelCategory {
        var mangaId: String? = null
        var img: String? = null
        var name: String? = null
        var category: List<String>? = null
        var traitInfo: List<String>? = null
        // These starting values are placeholders only. When a key is absent, its mask bit stays
        // set and the synthetic constructor uses the declared default instead.
        var lastChapterCount: Int? = 0
        var likeCount: Long? = 0L
        var isWaitFree: Boolean? = false

        reader.beginObject()
        // All bits start set, and a set bit n means constructor parameter n takes its default. Bit
        // 0 (mangaId) is never cleared, because that parameter has no default.
        var mask = -1
        outer@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its whole value, so extra fields in
                    // the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // mangaId touches no mask bit, so when its key is absent it stays null.
                0 -> mangaId = stringAdapter.fromJson(reader)
                1 -> {
                    img = stringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so {"img":null} gives img = null
                    // rather than the "" default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    category = listOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    traitInfo = listOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    // An explicit JSON null here becomes an error naming the field and reader
                    // path, because the property is a non-null Int.
                    lastChapterCount = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("lastChapterCount",
                                    "lastChapterCount", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    likeCount = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("likeCount", "likeCount",
                                    reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    isWaitFree = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isWaitFree", "isWaitFree",
                                    reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()

        // 0xffffff01 means bits 1 to 7 were all cleared, so every defaulted key appeared. For
        // example, {"mangaId":"a","name":"x"} clears only bit 2 and gives 0xfffffffb. The
        // reflective path then runs: img becomes "", both lists become null, both counts become 0
        // and isWaitFree becomes false.
        return if (mask == 0xffffff01.toInt()) {
            // The !! cannot fail here: these locals start non-null, and the adapters above throw
            // rather than store null.
            ModelCategory(mangaId, img, name, category, traitInfo, lastChapterCount!!, likeCount!!, isWaitFree!!)
        } else {
            // In the reflective path, the mask is passed as the synthetic constructor's extra Int,
            // and null fills the DefaultConstructorMarker slot.
            val localConstructor: Constructor<ModelCategory>? = this.constructorRef
            (if (localConstructor == null) {
                // The parameter types are the eight properties followed by the Int mask and
                // DefaultConstructorMarker that Kotlin adds for default arguments. Any change to
                // ModelCategory's constructor must be copied here.
                val localConstructor2 = ModelCategory::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java)
                this.constructorRef = localConstructor2
                localConstructor2
            } else localConstructor).newInstance(mangaId, img, name, category, traitInfo, lastChapterCount, likeCount,
                    isWaitFree, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelCategory?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("mangaId")
            stringAdapter.toJson(writer, value_.mangaId)
            writer.name("img")
            stringAdapter.toJson(writer, value_.img)
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("category")
            listOfStringAdapter.toJson(writer, value_.category)
            writer.name("traitInfo")
            listOfStringAdapter.toJson(writer, value_.traitInfo)
            writer.name("lastChapterCount")
            // The likeCount and isWaitFree keys have no writer.name call of their own. They are
            // passed as the last argument of these ReaderUtils calls, so the order of the calls
            // decides the key order.
            ReaderUtils.writeIntNamed(value_.lastChapterCount, intAdapter, writer, "likeCount")
            ReaderUtils.writeLongNamed(value_.likeCount, longAdapter, writer, "isWaitFree")
            ReaderUtils.writeBoolean(value_.isWaitFree, booleanAdapter, writer)
        }
    }

    /**
     * The capacity 35 equals the length of the label string.
     */
    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(ModelCategory)")
    }
}
