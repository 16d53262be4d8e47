/*
 * Reads and writes NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult, whose only constructor
 * argument here is experienceCard, while code and msg are applied after construction. With one
 * required value there is no bit mask and no reflected constructor. A missing or null
 * experienceCard fails the read; otherwise the primary constructor runs and the values read for
 * code and msg are copied in. toJson writes the three keys in a fixed order.
 */
package com.elnonix.manga.increase.invite_premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as AdapterUtil

class NewUserInvitedGiftViewModel_ModelPremiumTrialUseResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult>() {
    /**
     * The order sets the selectName indices 0 to 2 used in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("experienceCard", "code", "msg")

    /**
     * Nested card objects are read and written by the adapter Moshi returns for
     * ModelExperienceCard.
     */
    private val experienceCardAdapter: JsonAdapter<NewUserInvitedGiftViewModel.ModelExperienceCard> =
        moshi.adapter(NewUserInvitedGiftViewModel.ModelExperienceCard::class.java,
            emptySet(), "experienceCard")

    private val codeAdapter: JsonAdapter<Int> =
        moshi.adapter(Integer.TYPE, emptySet(), "code")

    private val msgAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = buildString(76) {
        append("GeneratedJsonAdapter(")
        append("NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult")
        append(')')
    }

    override fun fromJson(reader: JsonReader): NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult {
        reader.beginObject()

        // Stays null until the key is read, and a null here after the loop means the key never
        // appeared.
        var experienceCard: NewUserInvitedGiftViewModel.ModelExperienceCard? = null
        var code: Int? = null
        var msg: String? = null
        // Set once "msg" has been read, so an absent msg keeps the model's default
        var _break = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    experienceCard = experienceCardAdapter.fromJson(reader)
                    // An explicit JSON null fails immediately, naming the key; an absent key is
                    // caught only after endObject.
                    if (experienceCard == null) {
                        throw AdapterUtil.unexpectedNull(
                            "experienceCard", "experienceCard", reader)
                    }
                }
                1 -> {
                    code = codeAdapter.fromJson(reader)
                    if (code == null) {
                        throw AdapterUtil.unexpectedNull("code", "code", reader)
                    }
                }
                2 -> {
                    msg = msgAdapter.fromJson(reader)
                    _break = true
                }
            }
        }
        reader.endObject()
        val localResult =  if (experienceCard == null) {
            // missingProperty reports the key as absent, in contrast to the unexpectedNull error
            // used in the loop.
            throw AdapterUtil.missingProperty("experienceCard", "experienceCard", reader)
        } else {
            NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult(experienceCard).apply {
                // code is replaced only when the key was read; otherwise the constructor's default
                // stays.
                this.code = code ?: this.code
                if (_break) { this.msg = msg }
            }
        }
        return localResult
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NewUserInvitedGiftViewModel.ModelPremiumTrialUseResult?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes experienceCard, code and msg on every call, including values that were never read
        // from JSON.
        writer.beginObject()
        writer.name("experienceCard")
        experienceCardAdapter.toJson(writer, value_.experienceCard)

        writer.name("code")
        codeAdapter.toJson(writer, value_.code)

        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)

        writer.endObject()
    }
}
