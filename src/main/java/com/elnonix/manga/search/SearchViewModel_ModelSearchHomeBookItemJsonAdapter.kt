/*
 * Reads and writes ModelSearchHomeBookItem as JSON with Moshi across nine keys. fromJson fills
 * local variables as keys arrive, skips unknown keys, and records in mask0 which of the five
 * defaulted parameters were present: likeCount, traitInfo, rankHotNumber, publishTime and topNum.
 * When all five were present it calls the constructor directly. Otherwise it calls a reflectively
 * found constructor that takes the mask and uses the declared defaults for the missing ones.
 * mangaId must be present and non-null on both paths.
 */
package com.elnonix.manga.search

import com.elnonix.manga.search.SearchViewModel.ModelSearchHomeBookItem
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchViewModel_ModelSearchHomeBookItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModelSearchHomeBookItem>() {

    /**
     * Holds the constructor found on the first call that needed defaults, so later calls skip the
     * reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelSearchHomeBookItem>? = null

    /**
     * The key order matches the constructor's parameter order, so a key's index and its mask bit
     * coincide; for example, likeCount is index 3 and bit 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "name", "img",
        "likeCount", "category", "traitInfo", "rankHotNumber", "publishTime", "topNum")

    private val mangaIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "mangaId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    /**
     * A single long adapter serves likeCount, rankHotNumber and publishTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "likeCount")

    private val categoryAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "category")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "topNum")

    override fun toString(): String = "GeneratedJsonAdapter(SearchViewModel.ModelSearchHomeBookItem)"

    override fun fromJson(reader: JsonReader): ModelSearchHomeBookItem {
        var mangaId: String? = null
        var name: String? = null
        var img: String? = null
        // The primitive locals start at zero as placeholders. When a key is missing its mask bit
        // stays set, and the constructor replaces the zero with the declared default.
        var likeCount: Long = 0L
        var category: List<String>? = null
        var traitInfo: String? = null
        var rankHotNumber: Long = 0L
        var publishTime: Long = 0L
        var topNum: Int = 0
        // One bit per constructor parameter; a set bit means the default value is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null mangaId fails immediately. name, img and category accept null and clear
                // no mask bit.
                0 -> mangaId = mangaIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mangaId", "mangaId", reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> img = stringAdapter.fromJson(reader)
                3 -> {
                    likeCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("likeCount", "likeCount", reader)
                    // Clears bit 3 (0x8), which is likeCount's position among the constructor
                    // parameters.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> category = categoryAdapter.fromJson(reader)
                5 -> {
                    traitInfo = stringAdapter.fromJson(reader)
                    // traitInfo may be null yet still clears its bit 0x20, so an explicit null
                    // replaces the default.
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    rankHotNumber = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rankHotNumber", "rankHotNumber",
                            reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    publishTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("publishTime", "publishTime",
                            reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    topNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("topNum", "topNum", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every parameter with a default value was present in the JSON.
        if (mask0 == 0x1e8.inv()) {
            return ModelSearchHomeBookItem(
                mangaId = mangaId ?: throw Util.missingProperty("mangaId", "mangaId",
                    reader),
                name = name,
                img = img,
                likeCount = likeCount,
                category = category,
                traitInfo = traitInfo,
                rankHotNumber = rankHotNumber,
                publishTime = publishTime,
                topNum = topNum
            )
        }
        // The nine parameter types are followed by an Int for the mask and then the
        // default-constructor marker.
        val localConstructor: Constructor<ModelSearchHomeBookItem> = this.constructorRef
            ?: ModelSearchHomeBookItem::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Long::class.javaPrimitiveType,
                List::class.java, String::class.java, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // mangaId is checked before the call, so a missing mangaId throws missingProperty instead
        // of reaching the constructor. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
            name,
            img,
            likeCount,
            category,
            traitInfo,
            rankHotNumber,
            publishTime,
            topNum,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModelSearchHomeBookItem?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as the read options, and the primitive fields are
        // written as plain numbers.
        writer.beginObject()
        writer.name("mangaId")
        mangaIdAdapter.toJson(writer, value_.mangaId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("img")
        stringAdapter.toJson(writer, value_.img)
        writer.name("likeCount")
        longAdapter.toJson(writer, value_.likeCount)
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("traitInfo")
        stringAdapter.toJson(writer, value_.traitInfo)
        writer.name("rankHotNumber")
        longAdapter.toJson(writer, value_.rankHotNumber)
        writer.name("publishTime")
        longAdapter.toJson(writer, value_.publishTime)
        writer.name("topNum")
        intAdapter.toJson(writer, value_.topNum)
        writer.endObject()
    }
}
