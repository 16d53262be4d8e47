/*
 * Converts ModelRateReward to and from JSON with Moshi. fromJson matches each key to a field by
 * option index and builds the object. It uses the plain constructor when goods was read and
 * otherwise a cached reflective defaults constructor chosen by a bit mask. It then assigns msg and
 * code as properties, and toJson writes the fields back in the same order.
 */
package com.elnonix.manga.comics_reader

import java.lang.reflect.Constructor

import unnamed.CoroutineAndStringHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class ComicsReaderBasePresenter_ModelRateRewardJsonAdapter(moshi: Moshi) : JsonAdapter<ComicsReaderBasePresenter.ModelRateReward>() {

    /**
     * This order fixes the indices selectName returns: goods 0, msg 1, code 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("goods", "msg", "code")

    private val goodsAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "goods")

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, each only repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<ComicsReaderBasePresenter.ModelRateReward>? = null

    override fun fromJson(reader: JsonReader): ComicsReaderBasePresenter.ModelRateReward? {
        // This placeholder is passed only when goods is absent, and then mask bit 0 makes the
        // constructor use its own default instead.
        var goods: Float? = 0.0f
        var msg: String? = null
        var msgIsSet = false
        var code: Int? = null
        // All bits start set, and clearing bit 0 marks goods as read: -1 and -2 gives -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    goods = goodsAdapter.fromJson(reader)
                    // An explicit JSON null for goods is an error, while a missing goods key falls
                    // back to the default.
                    if (goods == null) {
                        throw Util.unexpectedNull("goods", "goods", reader)
                    }
                    mask0 = mask0 and -2
                }
                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    // The flag tells an explicit null msg, which is assigned, apart from a missing
                    // key, which leaves the constructed value.
                    msgIsSet = true
                }
                2 -> {
                    code = codeAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
            }
        }
        reader.endObject()
        val result: ComicsReaderBasePresenter.ModelRateReward
        if (mask0 == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            result = ComicsReaderBasePresenter.ModelRateReward(goods!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ComicsReaderBasePresenter.ModelRateReward>? = this.constructorCache
            // The lookup matches the float parameter, the int mask and the marker type.
            val constructor = localConstructor ?: ComicsReaderBasePresenter.ModelRateReward::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorCache = it
            }
            // Call the synthetic constructor with positional arguments and the constructor marker with mask
            result = constructor.newInstance(goods, mask0, null)
        }
        if (msgIsSet) {
            result.msg = msg
        }
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ComicsReaderBasePresenter.ModelRateReward?) {
        // Nulls are rejected here, so nullable values must go through nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("goods")
        CoroutineAndStringHelpers.writeFloatJson(value_.goods, goodsAdapter, writer, "msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, Integer.valueOf(value_.code))
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(63, "GeneratedJsonAdapter(ComicsReaderBasePresenter.ModelRateReward)")
    }
}
