/*
 * Moshi adapter between a JSON object and ModelPremiumTrialBenefits. fromJson walks the object
 * once, matches each key against options and sends its value to one of three shared adapters by
 * type, skipping keys it does not know. No key is required, so an absent one leaves its field
 * null. toJson writes all eight keys in one fixed order.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

public class ModelPremiumTrialBenefitsJsonAdapter(moshi: com.squareup.moshi.Moshi) :
        com.squareup.moshi.JsonAdapter<com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits>
        () {
    /**
     * The key order here fixes the indices that selectName returns in fromJson, with adTime as 0
     * and giftGoods as 7, so a rename or reorder must change both.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("adTime", "avatarTime",
               "preCps",
            "userPreCps", "freeBook", "userFreeBook", "goods", "giftGoods")

    /**
     * This adapter is shared by adTime and avatarTime, integerAdapter by the four Int fields, and
     * floatAdapter by goods and giftGoods.
     */
    private val longAdapter: com.squareup.moshi.JsonAdapter<kotlin.Long?> = moshi.adapter(java.lang.Long::class.java,
            emptySet(), "adTime")

    private val integerAdapter: com.squareup.moshi.JsonAdapter<kotlin.Int?> = moshi.adapter(java.lang.Integer::class.java,
            emptySet(), "preCps")

    private val floatAdapter: com.squareup.moshi.JsonAdapter<kotlin.Float?> = moshi.adapter(java.lang.Float::class.java,
            emptySet(), "goods")

    public override fun fromJson(reader: com.squareup.moshi.JsonReader):
            com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits? {
        reader.beginObject()
        var adTime: kotlin.Long? = null
        var avatarTime: kotlin.Long? = null
        var preCps: kotlin.Int? = null
        var userPreCps: kotlin.Int? = null
        var freeBook: kotlin.Int? = null
        var userFreeBook: kotlin.Int? = null
        var goods: kotlin.Float? = null
        var giftGoods: kotlin.Float? = null
        // Keys may come in any order, and a repeated key overwrites the earlier value because each
        // branch just assigns.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adTime = longAdapter.fromJson(reader)
                1 -> avatarTime = longAdapter.fromJson(reader)
                2 -> preCps = integerAdapter.fromJson(reader)
                3 -> userPreCps = integerAdapter.fromJson(reader)
                4 -> freeBook = integerAdapter.fromJson(reader)
                5 -> userFreeBook = integerAdapter.fromJson(reader)
                6 -> goods = floatAdapter.fromJson(reader)
                7 -> giftGoods = floatAdapter.fromJson(reader)
                -1 -> {
                    // selectName gives -1 for a name outside options, and the name and its whole
                    // value, nested content included, are skipped so the reader stays on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared stays null, so {} gives an object with all eight fields null.
        return ModelPremiumTrialBenefits(
                adTime = adTime,
                avatarTime = avatarTime,
                preCps = preCps,
                userPreCps = userPreCps,
                freeBook = freeBook,
                userFreeBook = userFreeBook,
                goods = goods,
                giftGoods = giftGoods
                )
    }

    public override fun toJson(writer: com.squareup.moshi.JsonWriter,
            value_: com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits?) {
        // A null value is passed to ErrorLogger and nothing is written, not even a JSON null.
        if (value_ == null) {
            unnamed.ErrorLogger.onNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("adTime")
        longAdapter.toJson(writer, value_.adTime)
        writer.name("avatarTime")
        longAdapter.toJson(writer, value_.avatarTime)
        writer.name("preCps")
        integerAdapter.toJson(writer, value_.preCps)
        writer.name("userPreCps")
        integerAdapter.toJson(writer, value_.userPreCps)
        writer.name("freeBook")
        integerAdapter.toJson(writer, value_.freeBook)
        writer.name("userFreeBook")
        integerAdapter.toJson(writer, value_.userFreeBook)
        writer.name("goods")
        floatAdapter.toJson(writer, value_.goods)
        writer.name("giftGoods")
        floatAdapter.toJson(writer, value_.giftGoods)
        writer.endObject()
    }

    public override fun toString(): kotlin.String {
        // 47 is the length of the label text passed with it.
        return unnamed.ReaderUtils.buildWithCapacity(47, "GeneratedJsonAdapter(ModelPremiumTrialBenefits)")
    }
}
