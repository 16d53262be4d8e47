/*
 * Converts ModelFavorite to and from JSON with Moshi. The constructor builds a table of key names
 * and one delegate adapter per value type. fromJson streams an object through that table, and
 * toJson writes all thirteen properties in declaration order. While reading, a bitmask records
 * which defaulted properties appeared. fromJson uses it to choose between the plain constructor
 * and Kotlin's defaults constructor, which is looked up by reflection once and then cached.
 */
package com.elnonix.manga.model.novel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ModelFavoriteJsonAdapter: JsonAdapter<ModelFavorite> {

    constructor(moshi: Moshi) {
        // Order matters here. selectName returns an index into this list, and both the when
        // branches in fromJson and the mask bit numbers rely on those indexes. Adding or
        // reordering a name means updating both.
        options = JsonReader.Options.of(
            "novelId",
            "name",
            "cover",
            "readSpeed",
            "lastCpNameInfo",
            "lastChapterCount",
            "lastChapterPublishTime",
            "favoritesId",
            "readChapterTime",
            "isTop",
            "isNew",
            "stateType",
            "freeTime"
        )
        // This Long adapter serves every Long property, including lastChapterPublishTime,
        // readChapterTime and freeTime. In the same way, the String, Int and Boolean adapters each
        // serve every property of their type.
        novelIdAdapter = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "novelId")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "readSpeed")
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isTop")
    }

    @Volatile
    private var constructorRef: Constructor<ModelFavorite>? = null

    private val options: JsonReader.Options
    private val novelIdAdapter: JsonAdapter<Long>
    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>
    private val booleanAdapter: JsonAdapter<Boolean>

    override fun fromJson(reader: JsonReader): ModelFavorite {
        // novelId starts as null so that an absent key can be told apart from a real 0. The other
        // locals hold placeholders that matter only when their mask bit shows the property was
        // read.
        var novelId: Long? = null
        var name: String? = null
        var cover: String? = null
        var readSpeed: Int = 0
        var lastCpNameInfo: String? = null
        // The placeholder is 0, not the class default of 1. If lastChapterCount is absent, bit 5
        // stays set and the defaults constructor substitutes 1.
        var lastChapterCount: Int = 0
        var lastChapterPublishTime: Long = 0
        var favoritesId: String? = null
        var readChapterTime: Long = 0
        var isTop: Boolean = false
        var isNew: Boolean = false
        var stateType: Int = 0
        var freeTime: Long = 0

        // A cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unread, so the name is skipped before its
                    // value, which keeps the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // novelId has no default and no mask bit. A JSON null fails here, while an
                    // absent key is caught after the loop.
                    novelId = novelIdAdapter.fromJson(reader)
                    if (novelId == null) {
                        throw Util.unexpectedNull(
                            "novelId", "novelId", reader
                        )
                    }
                }
                // name and cover have no defaults, so they take no mask bit. An absent key leaves
                // them null, the same as an explicit null.
                1 -> name = stringAdapter.fromJson(reader)
                2 -> cover = stringAdapter.fromJson(reader)
                3 -> {
                    readSpeed = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "readSpeed",
                            "readSpeed",
                            reader
                        )
                    // The bit index equals the option index. readSpeed is option 3, so this clears
                    // bit 3, turning -1 into 0xfffffff7.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    // This property is nullable and has a default. An explicit null is kept and
                    // clears bit 4. An absent key leaves the bit set, and the constructor supplies
                    // the default empty string.
                    lastCpNameInfo = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    lastChapterCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastChapterCount",
                            "lastChapterCount",
                            reader
                        )
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    lastChapterPublishTime = novelIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastChapterPublishTime",
                            "lastChapterPublishTime",
                            reader
                        )
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    // Same rule as lastCpNameInfo. An explicit null stays null, but an absent key
                    // gets the class default "0".
                    favoritesId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    readChapterTime = novelIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "readChapterTime",
                            "readChapterTime",
                            reader
                        )
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    isTop = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isTop",
                            "isTop",
                            reader
                        )
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    isNew = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "isNew",
                            "isNew",
                            reader
                        )
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    stateType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "stateType",
                            "stateType",
                            reader
                        )
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    freeTime = novelIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "freeTime",
                            "freeTime",
                            reader
                        )
                    mask0 = mask0 and (1 shl 12).inv()
                }
            }
        }
        reader.endObject()
        // The check runs only after the whole object is read, so novelId may appear at any
        // position. An absent key is reported as missing, while a null is reported inside the
        // loop.
        if (novelId == null) {
            throw Util.missingProperty(
                "novelId", "novelId", reader
            )
        }

        // All defaulted properties (bits 3..12) present: call the primary constructor directly
        return if (mask0 == 0xffffe007.toInt()) {
            // Example: an object containing every key leaves -1 with bits 3 through 12 cleared,
            // which is 0xffffe007. If even one key is missing, say isNew, bit 10 stays set and
            // control falls to the reflective branch.
            ModelFavorite(novelId,
                name,
                cover,
                readSpeed,
                lastCpNameInfo,
                lastChapterCount,
                lastChapterPublishTime,
                favoritesId,
                readChapterTime,
                isTop,
                isNew,
                stateType,
                freeTime)
        } else {
            // When the cache is empty, the lookup runs and stores its result. A concurrent call
            // that also finds it empty repeats the same lookup.
            val constructorRef = this.constructorRef ?: kotlin.run {
                val cl = ModelFavorite::class.java
                // This is the signature of Kotlin's defaults constructor: the thirteen property
                // types in order, then an Int bitmask and a DefaultConstructorMarker. Any change
                // to ModelFavorite's parameters must be mirrored here, or getDeclaredConstructor
                // throws NoSuchMethodException.
                val paramsTypes = arrayOf(Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                cl.getDeclaredConstructor(*paramsTypes)
                    .also { this.constructorRef = it }
            }

            // mask0 is passed as the defaults bitmask. For a defaulted parameter whose bit is set,
            // the constructor ignores the placeholder and uses the declared default. The trailing
            // null fills the marker slot.
            constructorRef.newInstance(novelId,
                name,
                cover,
                readSpeed,
                lastCpNameInfo,
                lastChapterCount,
                lastChapterPublishTime,
                favoritesId,
                readChapterTime,
                isTop,
                isNew,
                stateType,
                freeTime,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelFavorite?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every property is written under its key in declaration order, nullable ones included,
        // using the same per-type adapters as fromJson.
        writer.beginObject()
        writer.name("novelId")
        novelIdAdapter.toJson(writer, value.novelId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.name("readSpeed")
        intAdapter.toJson(writer, value.readSpeed)
        writer.name("lastCpNameInfo")
        stringAdapter.toJson(writer, value.lastCpNameInfo)
        writer.name("lastChapterCount")
        intAdapter.toJson(writer, value.lastChapterCount)
        writer.name("lastChapterPublishTime")
        novelIdAdapter.toJson(writer, value.lastChapterPublishTime)
        writer.name("favoritesId")
        stringAdapter.toJson(writer, value.favoritesId)
        writer.name("readChapterTime")
        novelIdAdapter.toJson(writer, value.readChapterTime)
        writer.name("isTop")
        booleanAdapter.toJson(writer, value.isTop)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value.isNew)
        writer.name("stateType")
        intAdapter.toJson(writer, value.stateType)
        writer.name("freeTime")
        novelIdAdapter.toJson(writer, value.freeTime)
        writer.endObject()
    }

    override fun toString(): String {
        // A fixed label for debugging that carries no data from any instance.
        return "GeneratedJsonAdapter(ModelFavorite)"
    }
}
