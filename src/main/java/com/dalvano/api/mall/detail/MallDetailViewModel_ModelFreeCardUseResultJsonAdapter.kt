package com.dalvano.api.mall.detail

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.StringOptions

class MallDetailViewModel_ModelFreeCardUseResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<MallDetailViewModel.ModelFreeCardUseResult>() {
    /**
     * Indices 0, 1 and 2 in fromJson follow the order of these names, so reordering them means
     * reordering the when branches.
     */
    private val options: StringOptions = StringOptions.of("limitedCard", "msg", "code")

    private val limitedCardAdapter: JsonAdapter<MallDetailViewModel.ModelLimitCard> = moshi.b(
        MallDetailViewModel.ModelLimitCard::class.java, emptySet(),
        "limitedCard"
    )

    private val msgAdapter: JsonAdapter<String?> = moshi.b(
        String::class.java, emptySet(),
        "msg"
    )

    private val codeAdapter: JsonAdapter<Int> = moshi.b(
        Int::class.javaPrimitiveType, emptySet(),
        "code"
    )

    override fun fromJson(reader: JsonReader2): MallDetailViewModel.ModelFreeCardUseResult {
        // Tells an explicit "msg": null apart from an absent key; only the first overwrites msg on
        // the result.
        var msgIsSet = false

        reader.e()

        var limitedCard: MallDetailViewModel.ModelLimitCard? = null
        var msg: String? = null
        var code: Int? = null
        while (reader.x()) {
            when (reader.J(options)) {
                -1 -> {
                    reader.M()
                    reader.O()
                }

                // limitedCard is required: a null value throws here, and a missing key throws
                // after the loop.
                0 -> limitedCard = limitedCardAdapter.fromJson(reader)
                    ?: throw JsonDataExceptions.l(
                        "limitedCard", "limitedCard",
                        reader
                    )

                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgIsSet = true
                }

                // A null code throws; an absent code leaves whatever value result.code already
                // held after construction.
                2 -> code = codeAdapter.fromJson(reader)
                    ?: throw JsonDataExceptions.l(
                        "code", "code", reader
                    )
            }
        }
        reader.o()

        val result = limitedCard?.let {
            MallDetailViewModel.ModelFreeCardUseResult(
                it
            )
        }
            ?: throw JsonDataExceptions.g("limitedCard", "limitedCard", reader)
        // msg and code are not constructor parameters, so they are assigned only after the object
        // exists.
        if (msgIsSet) {
            result.msg = msg
        }
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: MallDetailViewModel.ModelFreeCardUseResult?) {
        if (value == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.e()
        writer.y("limitedCard")
        limitedCardAdapter.toJson(writer, value.limitedCard)
        writer.y("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.y("code")
        codeAdapter.toJson(writer, value.code)
        writer.v()
    }

    override fun toString(): String {
        return buildString(64) {
            append("GeneratedJsonAdapter(").append("MallDetailViewModel.ModelFreeCardUseResult")
            append(')')
        }
    }
}
