/*
 * Keeps ModelThreePayment as a generic superclass argument, which ThreePaymentJsonLambda reads
 * through reflection.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelThreePayment

class ThreePaymentTypeReference : MoshiTypeReference<ModelThreePayment>()
