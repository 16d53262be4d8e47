/*
 * Captures ModelPurchaseOrder as a generic superclass argument so ParsePurchaseOrder can read it
 * at runtime.
 */
package com.elnonix.manga.payment.discount_gift

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

class PurchaseOrderTypeReference : MoshiTypeReference<ModelPurchaseOrder>()
