/*
 * Converts a reward-rate result to and from JSON with Moshi. goods is a constructor argument with
 * a default value, while msg and code are set as properties after construction. A bit mask records
 * whether goods was read: if it was, the one-argument constructor is called directly; otherwise a
 * synthetic default-argument constructor, found by reflection once and cached, fills in the
 * default.
 */
package com.elnonix.manga.detail

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class DetailViewModel_ModelRateRewardJsonAdapter(moshi: Moshi) : JsonAdapter<DetailViewModel.ModelRateReward>() {
    private val options: JsonReader.Options = JsonReader.Options.of("goods", "msg", "code")

    private val goodsAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "goods")

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Volatile makes a constructor looked up by one thread visible to others; two threads that
     * race here each do the lookup once, and either result works.
     */
    @Volatile
    private var constructorCache: Constructor<DetailViewModel.ModelRateReward>? = null

    override fun toString(): String = buildString(53) { append("GeneratedJsonAdapter(").append("DetailViewModel.ModelRateReward").append(')') }

    override fun fromJson(reader: JsonReader): DetailViewModel.ModelRateReward {
        // The 0.0f start is only a placeholder: when goods is absent its mask bit stays set, and
        // the default-argument constructor ignores this value.
        var goods: Float? = 0.0f
        reader.beginObject()
        // Bit 0 stands for goods; -1 means every default is wanted, and reading goods clears bit
        // 0, so -1 and 0xFFFFFFFE gives -2.
        var mask0 = -1
        var msg: String? = null
        var msgSet = false
        var code: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    goods = goodsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    // msgSet tells an explicit "msg": null, which overwrites the property, apart
                    // from a missing key, which leaves the constructor's value.
                    msgSet = true
                }

                2 -> code = codeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
            }
        }
        reader.endObject()

        // The mask equals -2 only when goods was read, so every argument is known and reflection
        // is avoided.
        return if (mask0 == 0xFFFFFFFE.toInt()) {
            DetailViewModel.ModelRateReward(goods!!)
                .also {
                    if (msgSet) it.msg = msg
                    // An absent code keeps whatever value the constructor gave it.
                    it.code = code ?: it.code
                }
        } else {
            (constructorCache ?: DetailViewModel.ModelRateReward::class.java.getDeclaredConstructor(
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }).newInstance(
                goods,
                mask0,
                null,
            ).also {
                if (msgSet) it.msg = msg
                it.code = code ?: it.code
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: DetailViewModel.ModelRateReward?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("goods")
        goodsAdapter.toJson(writer, value_.goods)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)

        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
