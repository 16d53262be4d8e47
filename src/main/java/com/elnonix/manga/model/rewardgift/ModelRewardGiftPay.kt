package com.elnonix.manga.model.rewardgift

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelCoin

/**
 * The answer to sending a gift (api/new/rewards/book/pay): its own code (1000 sent, 1201 the
 * balance is too low) and msg, and the balances after the payment.
 */
class ModelRewardGiftPay(
    val myCoins: ModelCoin? = null
) : APIModel()
