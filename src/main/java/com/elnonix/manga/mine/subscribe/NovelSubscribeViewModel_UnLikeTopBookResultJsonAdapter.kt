/*
 * Converts NovelSubscribeViewModel.UnLikeTopBookResult to and from a JSON object with the keys
 * isUnLike, msg and isCancelTop. fromJson reads each key through the shared boolean or string
 * adapter and records in a bit mask which defaulted parameters it saw. When both msg and
 * isCancelTop arrive, it calls the primary constructor directly; otherwise it uses Kotlin's
 * default-argument constructor, found by reflection once and cached. toJson writes all three
 * fields back in a fixed order.
 */
package com.elnonix.manga.mine.subscribe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NovelSubscribeViewModel_UnLikeTopBookResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NovelSubscribeViewModel.UnLikeTopBookResult>() {
    /**
     * selectName returns a key's index in this list, so the order here must match the branches 0,
     * 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isUnLike", "msg", "isCancelTop")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isUnLike")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "msg")
    /**
     * Volatile makes a constructor found on one thread visible to others; if two threads race, the
     * lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<NovelSubscribeViewModel.UnLikeTopBookResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NovelSubscribeViewModel.UnLikeTopBookResult)"

    override fun fromJson(reader: JsonReader): NovelSubscribeViewModel.UnLikeTopBookResult {
        var isUnLike: Boolean? = null
        var msg: String? = null
        var isCancelTop: Boolean? = false
        // All bits start set, meaning use the default, and reading msg clears bit 1 while reading
        // isCancelTop clears bit 2. isUnLike has no default, so bit 0 is never cleared.
        var localConstructorBitMask = 0b11111111111111111111111111111111.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isUnLike = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isUnLike", "isUnLike", reader)
                }
                1 -> {
                    msg = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("msg", "msg", reader)
                    localConstructorBitMask = localConstructorBitMask and 0b11111111111111111111111111111101.toInt()
                }
                2 -> {
                    isCancelTop = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isCancelTop", "isCancelTop", reader)
                    localConstructorBitMask = localConstructorBitMask and 0b11111111111111111111111111111011.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val isUnLikeValue = isUnLike
        // This matches only when bits 1 and 2 are both cleared. For example, JSON with only
        // isUnLike and msg leaves the mask at ...11111101, which fails here, so the reflective
        // path runs.
        if (localConstructorBitMask == 0b11111111111111111111111111111001.toInt()) {
            // All parameters with defaults are set, we can use the primary constructor
            if (isUnLikeValue == null) {
                throw Util.missingProperty("isUnLike", "isUnLike", reader)
            }
            return NovelSubscribeViewModel.UnLikeTopBookResult(
                    isUnLike = isUnLikeValue,
                    msg = msg as String,
                    isCancelTop = isCancelTop as Boolean
            )
        }
        val localConstructor: Constructor<NovelSubscribeViewModel.UnLikeTopBookResult> = this.constructorRef ?:
            NovelSubscribeViewModel.UnLikeTopBookResult::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits tell the synthetic constructor to ignore the passed value and use the default,
        // so a null msg or the local false for isCancelTop is discarded.
        return localConstructor.newInstance(
                isUnLikeValue ?: throw Util.missingProperty("isUnLike", "isUnLike", reader),
                msg, isCancelTop, localConstructorBitMask, null)
    }

    override fun toJson(writer: JsonWriter, value_: NovelSubscribeViewModel.UnLikeTopBookResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isUnLike").run { booleanAdapter.toJson(writer, value_.isUnLike) }
        writer.name("msg").run { stringAdapter.toJson(writer, value_.msg) }
        writer.name("isCancelTop").run { booleanAdapter.toJson(writer, value_.isCancelTop) }
        writer.endObject()
    }
}
