/*
 * Converts ModelRegress to and from JSON, with its properties handled in two groups. gifts and
 * category are constructor arguments, tracked in a bitmask so a missing one takes its default.
 * code and msg are assigned on the built object afterwards. Each gift entry is decoded by whatever
 * adapter this Moshi instance resolves for ModelRegressGift.
 */
package com.elnonix.manga.explore.regress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.explore.regress.RegressVM.ModelRegress
import com.elnonix.manga.explore.regress.RegressVM.ModelRegressGift
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [com.elnonix.manga.explore.regress.RegressVM.ModelRegress].
 */
class RegressVM_ModelRegressJsonAdapter(moshi: Moshi) : JsonAdapter<ModelRegress>() {
    private val options: JsonReader.Options = JsonReader.Options.of("gifts", "category", "code",
            "msg")

    private val giftListAdapter: JsonAdapter<MutableList<ModelRegressGift>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            ModelRegressGift::class.java), emptySet(), "gifts")

    private val stringListAdapter: JsonAdapter<MutableList<String?>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
        emptySet(), "category")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "code")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    @Volatile
    private var constructor: Constructor<ModelRegress>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RegressVM.ModelRegress)"

    override fun fromJson(reader: JsonReader): ModelRegress {
        var gifts: MutableList<ModelRegressGift>? = null
        var category: MutableList<String?>? = null
        var code: Int? = null
        var msg: String? = null
        // Only bits 0x01 (gifts) and 0x02 (category) are ever cleared, because code and msg are
        // not constructor arguments.
        var mask_ = -1
        // Separates a missing msg from an explicit JSON null, which must still overwrite msg.
        var msg_set_ = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No null check, so a JSON null list is accepted, counts as present and is
                    // passed to the constructor as null.
                    gifts = giftListAdapter.fromJson(reader)
                    mask_ = mask_ and 0x01.inv()
                }
                1 -> {
                    category = stringListAdapter.fromJson(reader)
                    mask_ = mask_ and 0x02.inv()
                }
                2 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                3 -> {
                    msg = stringAdapter.fromJson(reader)
                    msg_set_ = true
                }
            }
        }
        reader.endObject()
        // If both bits are cleared, the mask equals ~0x03: both lists appeared, even if null, and
        // the plain constructor runs.
        val result: ModelRegress = if (mask_ == 0x03.inv()) {
            ModelRegress(gifts, category)
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ModelRegress> = this.constructor ?:
            ModelRegress::class.java.getDeclaredConstructor(MutableList::class.java,
                MutableList::class.java,Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructor = it }
            // For example, JSON with only gifts gives mask_ = ~0x01, and its set 0x02 bit lets the
            // constructor default category.
            localConstructor.newInstance(gifts, category, mask_, null)
        }
        result.let{
            // If code was absent, the object keeps the value it held after construction.
            it.code = code ?: it.code
        }
        if (msg_set_) {
            result.let{
                // Assigned only when the key appeared, so {"msg":null} clears msg, while an object
                // without msg keeps the constructed value.
                it.msg = msg
            }
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ModelRegress?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all four keys in options order, with code and msg taken from the object's current
        // state.
        writer.beginObject()
        writer.name("gifts")
        giftListAdapter.toJson(writer, (value as ModelRegress).gifts)

        writer.name("category")
        stringListAdapter.toJson(writer, value.category)

        writer.name("code")
        intAdapter.toJson(writer, value.code)

        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)

        writer.endObject()
    }
}
