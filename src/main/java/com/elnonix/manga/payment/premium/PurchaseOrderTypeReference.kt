/*
 * Declares a concrete MoshiTypeReference subclass bound to the ModelPurchaseOrder type argument.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

class PurchaseOrderTypeReference : MoshiTypeReference<ModelPurchaseOrder>()
