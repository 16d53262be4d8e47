package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.TypeToken

// Captures the ModelSkuDetail type for JSON parsing.
internal class ModelSkuDetailTypeToken : TypeToken<RechargeDiscountPremiumPresenter.ModelSkuDetail>()
