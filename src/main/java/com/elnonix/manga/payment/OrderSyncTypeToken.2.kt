package com.elnonix.manga.payment

import com.elnonix.manga.model.pay.ModelOrderSync
import json.JsonHelper

/**
 * Subclassed so that ModelOrderSync stays readable from the generic superclass after erasure.
 */
internal class OrderSyncTypeToken: JsonHelper.TypeToken<ModelOrderSync>() {
}
