/*
 * Subclass whose generic superclass records ModelPremiumSync, read by the parser through
 * reflection.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.model.pay.ModelPremiumSync

class ModelPremiumSyncTypeReference : MoshiTypeReference<ModelPremiumSync>()
