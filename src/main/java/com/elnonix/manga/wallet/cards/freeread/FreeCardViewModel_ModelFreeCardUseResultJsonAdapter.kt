/*
 * Converts FreeCardViewModel.ModelFreeCardUseResult to and from JSON with Moshi. fromJson reads
 * limitedCard, msg and code in any order, skips unknown names, and requires limitedCard, the only
 * constructor parameter; msg and code are then copied onto the built object. toJson writes the
 * three fields in a fixed order, handing limitedCard to the ModelLimitCard adapter that Moshi
 * supplies.
 */
package com.elnonix.manga.wallet.cards.freeread

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader.Options as StringOptions

class FreeCardViewModel_ModelFreeCardUseResultJsonAdapter(moshi: Moshi) : JsonAdapter<FreeCardViewModel.ModelFreeCardUseResult>() {
    /**
     * selectName returns the index in this list, matching the when branches 0 to 2.
     */
    private val options: StringOptions = StringOptions.of("limitedCard", "msg", "code")

    private val modelLimitCardAdapter: JsonAdapter<FreeCardViewModel.ModelLimitCard>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val intAdapter: JsonAdapter<Int>

    init {
        this.modelLimitCardAdapter = moshi.adapter(FreeCardViewModel.ModelLimitCard::class.java, emptySet(), "limitedCard")
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "msg")
        this.intAdapter = moshi.adapter(Int::class.java, emptySet(), "code")
    }

    override fun fromJson(reader: JsonReader2): FreeCardViewModel.ModelFreeCardUseResult {
        var limitedCard: FreeCardViewModel.ModelLimitCard? = null
        var msg: String? = null
        var isCodeSet = false
        var code: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws at once, while an absent name is detected only after
                    // the whole object has been read.
                    limitedCard = this.modelLimitCardAdapter.fromJson(reader)
                            ?: throw JsonDataExceptions.unexpectedNull("limitedCard", "limitedCard", reader)
                }
                1 -> {
                    msg = this.nullableStringAdapter.fromJson(reader)
                    // Marks that msg was present, so even a JSON null replaces the object's msg;
                    // without the name the object keeps its own msg.
                    isCodeSet = true
                }
                2 -> {
                    // A null code throws, since the adapter is for a non-null Int.
                    code = this.intAdapter.fromJson(reader)
                            ?: throw JsonDataExceptions.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        // A body without limitedCard, for example one with only msg and code, throws
        // missingProperty here after endObject.
        return FreeCardViewModel.ModelFreeCardUseResult(
            limitedCard = limitedCard ?: throw JsonDataExceptions.missingProperty("limitedCard", "limitedCard", reader)
        ).apply {
            if (isCodeSet) {
                this.msg = msg
            }
            // When the code name was absent, the object's own code value is kept.
            this.code = code ?: this.code
        }
    }

    override fun toJson(qd: JsonWriter, result: FreeCardViewModel.ModelFreeCardUseResult?) {
        // A null value goes to ErrorLogger.reportNullValue and nothing is written.
        if (result == null) {
            ErrorLogger.reportNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            qd.beginObject()
            qd.name("limitedCard")
            this.modelLimitCardAdapter.toJson(qd, result.limitedCard)

            qd.name("msg")
            this.nullableStringAdapter.toJson(qd, result.msg)

            qd.name("code")
            this.intAdapter.toJson(qd, result.code)

            qd.endObject()
        }
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(62, "GeneratedJsonAdapter(FreeCardViewModel.ModelFreeCardUseResult)")
    }
}
