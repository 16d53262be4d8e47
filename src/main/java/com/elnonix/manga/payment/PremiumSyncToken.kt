/*
 * Subclass of TypeToken bound to ModelPremiumSync, so the generic type is kept at runtime.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.model.pay.ModelPremiumSync
import jsonutil.JsonUtil.TypeToken

class PremiumSyncToken : TypeToken<ModelPremiumSync>()
