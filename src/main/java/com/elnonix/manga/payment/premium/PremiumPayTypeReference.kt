/*
 * Its superclass type argument keeps ModelPremiumPay available at runtime for parsePremiumPay to
 * read.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelPremiumPay

class PremiumPayTypeReference : MoshiTypeReference<ModelPremiumPay>()
