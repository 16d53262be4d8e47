/*
 * Moshi-mapped premium trial card that adds to ModelCard an account goods count, which defaults to
 * 0, and an optional benefits object. ModelPremiumTrialJsonAdapter builds it and sets the
 * inherited card fields afterwards.
 */
package com.elnonix.manga.wallet.cards.premiumtrial

@com.squareup.moshi.JsonClass(generateAdapter = true)
    class ModelPremiumTrial(accountGoods :kotlin.Int? = 0,
                        /**
                        * Premium Rights
                        */
                        val rights :com.elnonix.manga.wallet.cards.premiumtrial.ModelPremiumTrialBenefits?
                     ) : com.elnonix.manga.wallet.cards.ModelCard() {

    var accountGoods :kotlin.Int? = accountGoods

    /**
     * Only accountGoods and rights take part here and in hashCode, so trials that differ only in
     * inherited fields compare equal. For example, accountGoods 2 with null rights hashes to
     * 31*2+0 = 62.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is ModelPremiumTrial) return false

        if (accountGoods != other.accountGoods) return false
        if (rights != other.rights) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = accountGoods?.hashCode() ?: 0
        result = 31 * result + (rights?.hashCode() ?: 0)
        return result
    }

    override fun toString(): kotlin.String {
        return "ModelPremiumTrial(accountGoods=$accountGoods, rights=$rights)"
    }

    }
