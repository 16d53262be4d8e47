/*
 * Holds one premium payment response: a required list of ModelPremiumPayProduct entries plus
 * eleven optional or defaulted values for the user, rights, gifts, premium books, a count and a
 * next time. ModelPremiumPayJsonAdapter builds it from JSON and writes it back. Value equality,
 * hashing and toString cover the twelve constructor properties only, not anything APIModel adds.
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelUserCoin
import com.elnonix.manga.libbase.new_device.ModelMainPopup
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.elnonix.manga.model.ModelBookBase
import unnamed.JsonGenerate

/**
 * list is the only property without a default, so the JSON adapter treats it as required; every
 * other property falls back to null, false or 0 when its name is absent.
 */
@JsonGenerate(generateAdapter = true)
class ModelPremiumPay(
    val user: ModelUserCoin? = null,
    val list: List<ModelPremiumPayProduct>,
    val isSubed: Boolean = false,
    val rights: List<ModelPremiumRight>? = null,
    val discountgift: ModelMainPopup? = null,
    val premiumBookCfg: ModelPremiumBookCfg? = null,
    val giftBag: List<ModelPremiumGift>? = null,
    val premiumBookList: List<ModelPremiumFreeComics>? = null,
    val count: Int = 0,
    val premiumBookContent: String? = null,
    val nextTime: String? = null,
    val bookList: List<ModelBookBase>? = null
) : APIModel() {
    /**
     * Compares the twelve properties in declaration order and returns false at the first mismatch;
     * lists compare element by element through their elements' equals. No super.equals call is
     * made, so state inherited from APIModel never affects the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelPremiumPay) return false
        if (user != other.user) return false
        if (list != other.list) return false
        if (isSubed != other.isSubed) return false
        if (rights != other.rights) return false
        if (discountgift != other.discountgift) return false
        if (premiumBookCfg != other.premiumBookCfg) return false
        if (giftBag != other.giftBag) return false
        if (premiumBookList != other.premiumBookList) return false
        if (count != other.count) return false
        if (premiumBookContent != other.premiumBookContent) return false
        if (nextTime != other.nextTime) return false
        if (bookList != other.bookList) return false
        return true
    }

    /**
     * Folds each property into result with the multiply-by-31 step, in the same order as equals,
     * with 0 standing for a null value, so two objects equal under equals get the same hash.
     */
    override fun hashCode(): Int {
        var result = user?.hashCode() ?: 0
        result = 31 * result + list.hashCode()
        result = 31 * result + isSubed.hashCode()
        result = 31 * result + (rights?.hashCode() ?: 0)
        result = 31 * result + (discountgift?.hashCode() ?: 0)
        result = 31 * result + (premiumBookCfg?.hashCode() ?: 0)
        result = 31 * result + (giftBag?.hashCode() ?: 0)
        result = 31 * result + (premiumBookList?.hashCode() ?: 0)
        result = 31 * result + count
        result = 31 * result + (premiumBookContent?.hashCode() ?: 0)
        result = 31 * result + (nextTime?.hashCode() ?: 0)
        result = 31 * result + (bookList?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested models and lists print through their own toString, so output size grows with the
     * lists.
     */
    override fun toString(): String {
        return "ModelPremiumPay(user=$user, list=$list, isSubed=$isSubed, rights=$rights, discountgift=$discountgift, premiumBookCfg=$premiumBookCfg, giftBag=$giftBag, premiumBookList=$premiumBookList, count=$count, premiumBookContent=$premiumBookContent, nextTime=$nextTime, bookList=$bookList)"
    }
}
