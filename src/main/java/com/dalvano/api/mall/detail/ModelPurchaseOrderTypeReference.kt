package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.model.MoshiTypeReference
import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

/**
 * Type reference carrying the Moshi type [com.elnonix.manga.libbase.payment.ModelPurchaseOrder].
 */
class ModelPurchaseOrderTypeReference :
    MoshiTypeReference<ModelPurchaseOrder?>()
