package com.elnonix.manga.explore.regress

import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

import jsonutil.JsonUtil

/** Type token used to parse the purchase developer payload. */
class PurchaseOrderResultType : JsonUtil.TypeToken<ModelPurchaseOrder>()
