/*
 * Reads and writes ModelPremiumTrialUseResult JSON for Moshi. experienceCard is the only
 * constructor parameter and is parsed by the ModelExperienceCard adapter. msg and code are set as
 * properties once the object exists. experienceCard and msg accept a JSON null, code does not, and
 * unknown keys are skipped.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class PremiumTrialViewModel_ModelPremiumTrialUseResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PremiumTrialViewModel.ModelPremiumTrialUseResult>() {
    /**
     * Reflective default-argument constructor, cached after the first body that lacks
     * experienceCard.
     */
    @Volatile
    private var constructorRef: Constructor<PremiumTrialViewModel.ModelPremiumTrialUseResult>? = null

    private val options: Options = Options.of("experienceCard", "msg", "code")

    private val experienceCardAdapter: JsonAdapter<PremiumTrialViewModel.ModelExperienceCard> =
        moshi.adapter(PremiumTrialViewModel.ModelExperienceCard::class.java, emptySet(),
        "experienceCard")

    private val msgAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(70, "GeneratedJsonAdapter(PremiumTrialViewModel.ModelPremiumTrialUseResult)")
    }

    override fun fromJson(reader: JsonReader): PremiumTrialViewModel.ModelPremiumTrialUseResult {
        reader.beginObject()

      var experienceCard: PremiumTrialViewModel.ModelExperienceCard? = null
      var msg: String? = null
      var msgIsSet = false
      var code: Int? = null
      // One bit per constructor parameter; cleared once the parameter has been read
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
                0 -> {
                    // An explicit null clears bit 0 as well, so the result holds null rather than
                    // the declared default.
                    experienceCard = experienceCardAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    msg = msgAdapter.fromJson(reader)
              msgIsSet = true
            }
                2 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                  "code", reader)
            }
        }
        reader.endObject()
        val result: PremiumTrialViewModel.ModelPremiumTrialUseResult
        // -2 means experienceCard was present, even as null, so the plain constructor is used; an
        // absent key leaves -1 and takes the reflective branch.
        if (mask0 == -2) {
            result = PremiumTrialViewModel.ModelPremiumTrialUseResult(
                experienceCard = experienceCard
            )
        } else {
            // The synthetic constructor applies the declared defaults for the parameters not read
            val localConstructor = constructorRef
                ?: PremiumTrialViewModel.ModelPremiumTrialUseResult::class.java.getDeclaredConstructor(
                    PremiumTrialViewModel.ModelExperienceCard::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // With bit 0 set, the constructor ignores the null passed in and applies
            // experienceCard's declared default.
            result = localConstructor.newInstance(experienceCard, mask0, null)
        }
        // msgIsSet lets a sent null overwrite msg while a missing msg keeps the constructed value;
        // code uses an elvis instead, since a null code has already thrown.
        if (msgIsSet) {
            result.msg = msg
        }
        result.code = code ?: result.code
        return result
    }

    /**
     * Writes experienceCard, msg and code in options order; a null value goes to ErrorLogger with
     * a hint to use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PremiumTrialViewModel.ModelPremiumTrialUseResult?) {
      value?.run{
        writer.beginObject()
        writer.name("experienceCard")
          experienceCardAdapter.toJson(writer, value.experienceCard)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.name("code")
          codeAdapter.toJson(writer, value.code)
        writer.endObject()
      } ?: run {
        ErrorLogger.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    }
}
