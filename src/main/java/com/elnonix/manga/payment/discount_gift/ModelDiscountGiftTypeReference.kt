/*
 * Carries ModelDiscountGift as a type argument that discountGiftFromJson reads to choose its Moshi
 * adapter.
 */
package com.elnonix.manga.payment.discount_gift

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelDiscountGift

class ModelDiscountGiftTypeReference : MoshiTypeReference<ModelDiscountGift>()
