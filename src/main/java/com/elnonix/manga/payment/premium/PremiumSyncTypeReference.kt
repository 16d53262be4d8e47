/*
 * Records ModelPremiumSync as a superclass type argument, readable at runtime.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelPremiumSync

class PremiumSyncTypeReference : MoshiTypeReference<ModelPremiumSync>()
