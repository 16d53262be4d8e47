/*
 * Turns the free-card reply into a ModelFreeCardUseResult and writes one back out. fromJson
 * collects the three keys in any order and builds the result from the card alone. It then sets msg
 * and code on that instance, so those two are mutable properties outside the constructor.
 */
package com.dalvano.api.mall.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter of [MallDetailViewModel.ModelFreeCardUseResult]: limitedCard, and the reply's msg and
 * code. A refusal (a code other than 1000) may come without limitedCard; it reads with an empty card
 * so that its msg and code reach the caller.
 */
class MallDetailViewModel_ModelFreeCardUseResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<MallDetailViewModel.ModelFreeCardUseResult>() {
    /**
     * The index order here is what selectName returns and what the when below matches: 0 is
     * limitedCard, 1 is msg, 2 is code.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limitedCard", "msg", "code")
    private val cardAdapter: JsonAdapter<MallDetailViewModel.ModelLimitCard> =
        moshi.adapter(MallDetailViewModel.ModelLimitCard::class.java, emptySet(), "limitedCard")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    override fun fromJson(reader: JsonReader): MallDetailViewModel.ModelFreeCardUseResult {
        var limitedCard: MallDetailViewModel.ModelLimitCard? = null
        var msg: String? = null
        // Tracks whether msg was present apart from its value, so a JSON null msg still replaces
        // the model's default.
        var msgSet = false
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> limitedCard = cardAdapter.fromJson(reader)
                1 -> { msg = stringAdapter.fromJson(reader); msgSet = true }
                // A JSON null code is rejected here. An absent code leaves code null, which skips
                // the assignment below.
                2 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // For {"msg":"x","code":1003} with no card, the result holds ModelLimitCard(null), msg x
        // and code 1003. With code 1000, or with no code at all, a missing card throws instead.
        val result = MallDetailViewModel.ModelFreeCardUseResult(
            limitedCard ?: if (code != null && code != 1000) MallDetailViewModel.ModelLimitCard(null)
            else throw Util.missingProperty("limitedCard", "limitedCard", reader)
        )
        // msg and code keep the model's own defaults when the reply leaves them out.
        if (msgSet) result.msg = msg
        if (code != null) result.code = code
        return result
    }

    override fun toJson(writer: JsonWriter, value: MallDetailViewModel.ModelFreeCardUseResult?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("limitedCard")
        cardAdapter.toJson(writer, value.limitedCard)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MallDetailViewModel.ModelFreeCardUseResult)"
}
