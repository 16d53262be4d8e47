/*
 * Converts ModelRecentComicsInfo to and from JSON for Moshi, covering the ten properties named in
 * options. fromJson reads the object once. It stores each recognised value in a local and clears
 * that property's bit in mask0. It then builds the result with the ordinary constructor when every
 * optional key appeared, or else with Kotlin's synthetic default-argument constructor, found by
 * reflection and cached in constructorRef. toJson writes all ten names in the same fixed order,
 * using sub-adapters resolved once from the supplied Moshi.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ModelRecentComicsInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelRecentComicsInfo>() {
    /**
     * selectName returns a name's index in this list, or -1 for an unknown name, so this order
     * must match the when branches in fromJson: mangaId is 0 and isActivated is 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mangaId",
        "lastPlusCpNameInfo", "state", "stateDetail", "lastPlusChapterCount", "img", "pics",
        "isWaitFree", "dailyFreeNum", "isActivated")

    /**
     * Used only for mangaId, so a JSON null there is rejected.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "mangaId")

    /**
     * Shared by lastPlusCpNameInfo, state, stateDetail and img, which all accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "lastPlusCpNameInfo")

    /**
     * Shared by lastPlusChapterCount and dailyFreeNum.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "lastPlusChapterCount")

    /**
     * Built as a parameterized List type so Moshi knows the element type is ModelCover.
     */
    private val nullableListOfModelCoverAdapter:
            JsonAdapter<List<ModelCover>?> = moshi.adapter<List<ModelCover>?>(Types.newParameterizedType(List::class.java,
        ModelCover::class.java), emptySet(), "pics")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "isWaitFree")

    /**
     * Looked up on the first object that lacks a key, then reused. Volatile makes a lookup done on
     * one thread visible to others, and a race on first use only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelRecentComicsInfo>? = null

    /**
     * Capacity 43 is the exact output length: 21 characters of prefix, 21 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("ModelRecentComicsInfo").append(')') }


    override fun fromJson(reader: JsonReader): ModelRecentComicsInfo {
        var mangaId: String? = null
        var lastPlusCpNameInfo: String? = null
        var state: String? = null
        var stateDetail: String? = null
        // Primitive locals start at placeholder values. If the key is absent, its bit stays set
        // and the synthetic constructor is told to use the parameter's default instead.
        var lastPlusChapterCount: Int = 0
        var img: String? = null
        var pics: List<ModelCover>? = null
        var isWaitFree: Boolean = false
        var dailyFreeNum: Int = 0
        var isActivated: Boolean = false
        // All bits start set, and option n clears bit n. mangaId never clears bit 0, so a bit that
        // is still set for options 1 to 9 means that key was absent.
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // mangaId has no mask bit. A JSON null fails here, and a missing key is caught
                    // after the loop in either branch.
                    mangaId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mangaId", "mangaId", reader)
                }
                1 -> {
                    lastPlusCpNameInfo = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is kept rather
                    // than replaced by a default.
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x2)
                }
                2 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x4)
                }
                3 -> {
                    stateDetail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x8)
                }
                4 -> {
                    // A null result means the JSON held null for a primitive, which is an error
                    // rather than a default.
                    lastPlusChapterCount = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("lastPlusChapterCount",
                                "lastPlusChapterCount", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x10)
                }
                5 -> {
                    img = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x20)
                }
                6 -> {
                    pics = nullableListOfModelCoverAdapter.fromJson(reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x40)
                }
                7 -> {
                    isWaitFree = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isWaitFree",
                                "isWaitFree", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x80)
                }
                8 -> {
                    dailyFreeNum = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("dailyFreeNum",
                                "dailyFreeNum", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x100)
                }
                9 -> {
                    isActivated = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isActivated",
                                "isActivated", reader)
                    mask0 = mask0 and (0xffffffff.toInt() xor 0x200)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc01 has bits 1 to 9 cleared and bit 0 set, so equality means all nine optional
        // keys appeared. For example, JSON with only mangaId and state leaves 0xfffffffb and takes
        // the reflective branch.
        if (mask0 == 0xfffffc01.toInt()) {
            return ModelRecentComicsInfo(
                mangaId = mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
                lastPlusCpNameInfo = lastPlusCpNameInfo,
                state = state,
                stateDetail = stateDetail,
                lastPlusChapterCount = lastPlusChapterCount,
                img = img,
                pics = pics,
                isWaitFree = isWaitFree,
                dailyFreeNum = dailyFreeNum,
                isActivated = isActivated
            )
        } else {
            // Ten property types followed by the int mask and the marker type identify the
            // synthetic default constructor.
            val localConstructor: Constructor<ModelRecentComicsInfo> = this.constructorRef ?:
                    ModelRecentComicsInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
                List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // mask0 is passed as is, and its set bits select the defaulted parameters. The
            // trailing null fills the marker slot.
            return localConstructor.newInstance(
                    mangaId ?:
                        throw Util.missingProperty("mangaId", "mangaId", reader),
                    lastPlusCpNameInfo,
                    state,
                    stateDetail,
                    lastPlusChapterCount,
                    img,
                    pics,
                    isWaitFree,
                    dailyFreeNum,
                    isActivated,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null model throws; wrap the adapter with nullSafe to allow one. Every property is written,
     * nullable ones included, in options order.
     */
    override fun toJson(writer: JsonWriter, value_: ModelRecentComicsInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mangaId")
        stringAdapter.toJson(writer, value_.mangaId)
        writer.name("lastPlusCpNameInfo")
        nullableStringAdapter.toJson(writer, value_.lastPlusCpNameInfo)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("stateDetail")
        nullableStringAdapter.toJson(writer, value_.stateDetail)
        writer.name("lastPlusChapterCount")
        intAdapter.toJson(writer, value_.lastPlusChapterCount)
        writer.name("img")
        nullableStringAdapter.toJson(writer, value_.img)
        writer.name("pics")
        nullableListOfModelCoverAdapter.toJson(writer, value_.pics)
        writer.name("isWaitFree")
        booleanAdapter.toJson(writer, value_.isWaitFree)
        writer.name("dailyFreeNum")
        intAdapter.toJson(writer, value_.dailyFreeNum)
        writer.name("isActivated")
        booleanAdapter.toJson(writer, value_.isActivated)
        writer.endObject()
    }

}
