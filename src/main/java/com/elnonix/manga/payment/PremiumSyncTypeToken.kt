package com.elnonix.manga.payment

import com.elnonix.manga.model.pay.ModelPremiumSync
import json.JsonHelper

/** Type token for [ModelPremiumSync] server responses. */
class PremiumSyncTypeToken : JsonHelper.TypeToken<ModelPremiumSync>()
