/*
 * Value holder for the premium rights, read and written by ModelPremiumTrialBenefitsJsonAdapter.
 * Every field is nullable, so a missing key just leaves null. equals, hashCode and toString are
 * written out by hand over all eight fields in one order. A field added to the constructor has to
 * be added to all three so that equal objects keep equal hashes.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

/**
 * Premium Rights
 */
@com.squareup.moshi.JsonClass(generateAdapter = true)
    class ModelPremiumTrialBenefits(
                          val adTime :kotlin.Long?,
                          val avatarTime :kotlin.Long?,
                          val preCps :kotlin.Int?,
                          val userPreCps :kotlin.Int?,
                          val freeBook :kotlin.Int?,
                          val userFreeBook :kotlin.Int?,
                          val goods :kotlin.Float?,
                          val giftGoods :kotlin.Float?
                     ) : unnamed.BaseModel() {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is ModelPremiumTrialBenefits) return false

        if (adTime != other.adTime) return false
        if (avatarTime != other.avatarTime) return false
        if (preCps != other.preCps) return false
        if (userPreCps != other.userPreCps) return false
        if (freeBook != other.freeBook) return false
        if (userFreeBook != other.userFreeBook) return false
        if (goods != other.goods) return false
        if (giftGoods != other.giftGoods) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        // Folds the fields as result = 31*result + hash, where null counts as 0 and Int overflow
        // wraps. For example, with only userFreeBook = 2 the result is 2, then 62 after goods and
        // 1922 after giftGoods.
        var result = adTime?.hashCode() ?: 0
        result = 31 * result + (avatarTime?.hashCode() ?: 0)
        result = 31 * result + (preCps?.hashCode() ?: 0)
        result = 31 * result + (userPreCps?.hashCode() ?: 0)
        result = 31 * result + (freeBook?.hashCode() ?: 0)
        result = 31 * result + (userFreeBook?.hashCode() ?: 0)
        result = 31 * result + (goods?.hashCode() ?: 0)
        result = 31 * result + (giftGoods?.hashCode() ?: 0)
        return result
    }

    override fun toString(): kotlin.String {
        // A null field is appended as the text null, for example adTime=null.
        return StringBuilder().append("ModelPremiumTrialBenefits(adTime=").append(adTime)
                .append(", avatarTime=").append(avatarTime).append(", preCps=").append(preCps)
                .append(", userPreCps=").append(userPreCps).append(", freeBook=").append(freeBook)
                .append(", userFreeBook=").append(userFreeBook).append(", goods=").append(goods)
                .append(", giftGoods=").append(giftGoods).append(")").toString()
    }

    }
