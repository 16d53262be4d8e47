package com.elnonix.manga.payment

import com.elnonix.manga.libbase.payment.ModelPurchaseOrder
import json.JsonHelper

/**
 * Subclassed so that ModelPurchaseOrder stays readable from the generic superclass after erasure.
 */
internal class PurchaseOrderTypeToken: JsonHelper.TypeToken<ModelPurchaseOrder>() {
}
