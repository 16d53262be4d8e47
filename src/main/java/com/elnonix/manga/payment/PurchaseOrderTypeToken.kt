/*
 * Subclasses JsonHelper.TypeToken so ModelPurchaseOrder stays readable from its generic
 * superclass.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.libbase.payment.ModelPurchaseOrder

import json.JsonHelper

class PurchaseOrderTypeToken : JsonHelper.TypeToken<ModelPurchaseOrder>()
