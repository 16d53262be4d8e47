/*
 * Holds ModelPremiumSync as a generic type argument that PremiumSyncParser reads.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.GenericTypeHolder
import com.elnonix.manga.model.pay.ModelPremiumSync

class PremiumSyncTypeToken : GenericTypeHolder<ModelPremiumSync>()
