/*
 * Converts JSON objects with the keys "show", "goods", "msg" and "code" to and from
 * UserViewModel.ModelScore. fromJson reads the keys in any order and skips unknown ones. It tracks
 * show and goods in a bit mask, chooses either the plain constructor or a cached reflective one,
 * and then sets msg and code on the result. toJson writes all four keys in a fixed order.
 */
package com.elnonix.manga.libbase.viewmodel

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader.Options

class UserViewModel_ModelScoreJsonAdapter(moshi: Moshi) : JsonAdapter<UserViewModel.ModelScore>() {
    /**
     * Indices 0 to 3 must stay in step with the when branches in fromJson.
     */
    private val options: Options = Options.of("show", "goods", "msg", "code")
    private val showAdapter: JsonAdapter<Boolean>
    private val goodsAdapter: JsonAdapter<Float>
    private val msgAdapter: JsonAdapter<String>
    private val codeAdapter: JsonAdapter<Int>
    @Volatile
    private var cachedConstructor: Constructor<*>? = null

    init {
        val v: Set<Annotation> = emptySet()
        showAdapter = moshi.adapter(Boolean::class.javaPrimitiveType!!, v, "show")
        goodsAdapter = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "goods")
        msgAdapter = moshi.adapter(String::class.java, emptySet(), "msg")
        codeAdapter = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")
    }

    override fun fromJson(reader: JsonReader): UserViewModel.ModelScore {
        // These placeholders are passed even when the key is absent, and the set mask bit then
        // makes the constructor use its own default instead.
        var show: Boolean = false
        var goods: Float = 0.0f
        reader.beginObject()

        var msg: String? = null
        var msgSet: Boolean = false
        var code: Int? = null
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Bit 0 marks show as read, and a JSON null throws.
                    show = showAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // Bit 1 marks goods as read.
                    goods = goodsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods", "goods", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // msg may be null, and msgSet keeps an absent key from overwriting the
                    // constructor's value.
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }
                3 -> {
                    // code is set after construction, so it has no mask bit.
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result: UserViewModel.ModelScore
        // Both bits cleared gives -1 and inv(1) and inv(2) = -4. If only show is present, the mask
        // is -2, and that case goes to the reflective branch.
        if (mask0 == -4) {
            result = UserViewModel.ModelScore(
                show = show,
                goods = goods,
            )
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<*> = cachedConstructor ?:
            (UserViewModel.ModelScore::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this.cachedConstructor = it }
            // The mask selects the defaults for each parameter whose bit is still set, and null
            // fills the marker parameter.
            result = localConstructor.newInstance(
                show,
                goods,
                mask0,
                null
            ) as UserViewModel.ModelScore
        }
        if (msgSet) {
            result.msg = msg
        }
        // An absent code keeps the value the constructor set.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: UserViewModel.ModelScore?) {
        // A null value is reported through ErrorLogger.fail, and if that call returns, nothing is
        // written.
        if (value_ == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("show")
        showAdapter.toJson(writer, value_.show)
        writer.name("goods")
        goodsAdapter.toJson(writer, value_.goods)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = ReaderUtils.buildWithCapacity(46, "GeneratedJsonAdapter(UserViewModel.ModelScore)")
}
