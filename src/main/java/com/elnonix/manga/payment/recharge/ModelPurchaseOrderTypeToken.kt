/*
 * Subclass keeps ModelPurchaseOrder readable at runtime as its superclass's type argument.
 */
package com.elnonix.manga.payment.recharge

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

internal class ModelPurchaseOrderTypeToken : MoshiTypeReference<ModelPurchaseOrder>()
