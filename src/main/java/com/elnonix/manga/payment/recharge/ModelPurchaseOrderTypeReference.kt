/*
 * Fixes MoshiTypeReference's type argument to ModelPurchaseOrder, which stays readable at runtime
 * through this subclass's generic superclass.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

internal class ModelPurchaseOrderTypeReference : MoshiTypeReference<ModelPurchaseOrder>()
