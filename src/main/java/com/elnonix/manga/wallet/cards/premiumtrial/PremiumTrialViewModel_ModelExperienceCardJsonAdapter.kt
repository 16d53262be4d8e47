/*
 * Reads and writes ModelExperienceCard JSON for Moshi. fromJson walks the object's keys by their
 * index in options and passes premiumNum to the constructor. It then sets goods, giftGoods and
 * borrowTicketGoods as properties, so an absent key keeps whatever the constructed instance
 * already holds. Unknown keys are skipped, and an explicit JSON null for any of the four known
 * keys throws. The Int adapter serves both premiumNum and borrowTicketGoods, and the Float adapter
 * serves both goods and giftGoods.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

import java.lang.reflect.Constructor
import unnamed.CoroutineAndStringHelpers
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util
import unnamed.ViewUtils

class PremiumTrialViewModel_ModelExperienceCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PremiumTrialViewModel.ModelExperienceCard>() {
    /**
     * Reflective default-argument constructor, looked up on first need and then cached; two
     * threads racing here only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PremiumTrialViewModel.ModelExperienceCard>? = null

    private val options: Options = Options.of("premiumNum", "goods", "giftGoods",
        "borrowTicketGoods")

    private val premiumNumAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "premiumNum")

    private val goodsAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "goods")

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(63, "GeneratedJsonAdapter(PremiumTrialViewModel.ModelExperienceCard)")
    }

    override fun fromJson(reader: JsonReader): PremiumTrialViewModel.ModelExperienceCard {
        // Opens the object and yields the starting value of premiumNum
        var premiumNum: Int? = ViewUtils.beginObjectWith(reader, 0)
        var goods: Float? = null
        var giftGoods: Float? = null
        var borrowTicketGoods: Int? = null
        // One bit per constructor parameter; cleared once the parameter has been read
        var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
                0 -> {
                    premiumNum = premiumNumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premiumNum",
                      "premiumNum", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> goods = goodsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("goods",
                  "goods", reader)
                2 -> giftGoods = goodsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("giftGoods",
                  "giftGoods", reader)
                3 -> borrowTicketGoods = premiumNumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("borrowTicketGoods",
                  "borrowTicketGoods", reader)
            }
        }
        reader.endObject()
        val card: PremiumTrialViewModel.ModelExperienceCard
        // -2 means only bit 0 was cleared, so premiumNum was present and the plain constructor can
        // be used; premiumNum!! cannot fail because a null value would have thrown above.
        if (mask0 == -2) {
            card = PremiumTrialViewModel.ModelExperienceCard(
                premiumNum = premiumNum!!
            )
        } else {
            // The synthetic constructor applies the declared defaults for the parameters not read
            val localConstructor = constructorRef
                ?: PremiumTrialViewModel.ModelExperienceCard::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // Reached only when premiumNum was absent: mask0 stays -1 with bit 0 set, so the
            // constructor ignores the premiumNum passed in and uses the declared default.
            card = localConstructor.newInstance(premiumNum, mask0, null)
        }
        // The properties are assigned after construction, and each elvis keeps the instance's
        // value when its key was missing.
        return card.also {
        it.goods = goods ?: it.goods
        it.giftGoods = giftGoods ?: it.giftGoods
        it.borrowTicketGoods = borrowTicketGoods ?: it.borrowTicketGoods
    }
    }

    /**
     * Writes the keys in the read order premiumNum, goods, giftGoods, borrowTicketGoods; a null
     * value is reported through ErrorLogger with a hint to use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PremiumTrialViewModel.ModelExperienceCard?) {
      value?.run{
        writer.beginObject()
        writer.name("premiumNum")
        ReaderUtils.writeIntNamed(value.premiumNum, premiumNumAdapter, writer, "goods")
        CoroutineAndStringHelpers.writeFloatJson(value.goods, goodsAdapter, writer, "giftGoods")
        CoroutineAndStringHelpers.writeFloatJson(value.giftGoods, goodsAdapter, writer, "borrowTicketGoods")
        ViewUtils.writeIntAndEndObject(value.borrowTicketGoods, premiumNumAdapter, writer)
      } ?: run {
        ErrorLogger.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    }
}
