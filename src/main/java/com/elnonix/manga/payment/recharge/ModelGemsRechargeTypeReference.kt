/*
 * Captures ModelGemsRecharge as a generic type argument, so Moshi can look up the type.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelGemsRecharge

internal class ModelGemsRechargeTypeReference : MoshiTypeReference<ModelGemsRecharge>()
