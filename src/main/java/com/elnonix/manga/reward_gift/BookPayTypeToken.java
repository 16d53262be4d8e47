package com.elnonix.manga.reward_gift;

import com.elnonix.manga.model.rewardgift.ModelRewardGiftPay;

import com.google.gson.reflect.TypeToken;

/**
 * Subclass fixes the generic type so the pay response JSON is parsed as ModelRewardGiftPay.
 */
public final class BookPayTypeToken extends TypeToken<ModelRewardGiftPay> {
}
