package com.elnonix.manga.payment.recharge

import com.google.gson.reflect.TypeToken

// Captures the ModelSkuDetail type for JSON parsing.
internal class ModelSkuDetailTypeToken : TypeToken<RechargeDiscountPremiumPresenter.ModelSkuDetail>()
