/*
 * Converts ModelPremiumPageCfg to and from a JSON object with the keys limitNum, count, nextTime
 * and days. accountGoods has no key, so fromJson never reads it and toJson never writes it.
 * fromJson tracks the keys it finds in a bit mask laid out by constructor parameter position
 * rather than by key index. It then chooses the primary constructor or the cached synthetic
 * defaults constructor.
 */
package com.elnonix.manga.explore.premium

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import unnamed.ReaderUtils

/**
 * JSON Adapter for [ModelPremiumPageCfg].
 */
class ModelPremiumPageCfgJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumPageCfg>() {

    /**
     * Key indexes 0 to 3 skip accountGoods, which is parameter 1 of the constructor.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("limitNum", "count", "nextTime", "days")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "limitNum")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "nextTime")

    @Volatile
    private var constructorCache: Constructor<ModelPremiumPageCfg>? = null

    override fun fromJson(reader: JsonReader): ModelPremiumPageCfg {
        var limitNum: Int = 0
        var count: Int = 0
        var nextTime: Long = 0
        var days: Int = 0
        // Bits follow constructor positions: 0 limitNum, 1 accountGoods, 2 count, 3 nextTime, 4
        // days; bit 1 is never cleared, so accountGoods always takes its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    limitNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limitNum", "limitNum", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    count = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("count", "count", reader)
                    mask = mask and 4.inv()
                }
                2 -> {
                    nextTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextTime", "nextTime", reader)
                    mask = mask and 8.inv()
                }
                3 -> {
                    days = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("days", "days", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -30 is -1 with bits 0, 2, 3 and 4 cleared, which means all four keys were read. Example:
        // with only limitNum and days present the mask is -1 & ~1 & ~16 = -18, so count and
        // nextTime fall back to their declared 0.
        if (mask == -30) {
            return ModelPremiumPageCfg(limitNum = limitNum, count = count, nextTime = nextTime, days = days)
        } else {
            val localConstructor: Constructor<ModelPremiumPageCfg> =
                constructorCache ?: ModelPremiumPageCfg::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, // limitNum
                    Int::class.javaPrimitiveType, // accountGoods
                    Int::class.javaPrimitiveType, // count
                    Long::class.javaPrimitiveType,// nextTime
                    Int::class.javaPrimitiveType, // days
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorCache = it }
            // The 0 passed for accountGoods is ignored because bit 1 of mask is set; the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(limitNum, 0, count, nextTime, days, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelPremiumPageCfg?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options, leaving out accountGoods.
        writer.beginObject()
        writer.name("limitNum")
        intAdapter.toJson(writer, value.limitNum)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.name("nextTime")
        longAdapter.toJson(writer, value.nextTime)
        writer.name("days")
        intAdapter.toJson(writer, value.days)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(41, "GeneratedJsonAdapter(ModelPremiumPageCfg)")
    }
}
