package com.elnonix.manga.activities.pay

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsRecord

/**
 * This subclass keeps the List<ModelPremiumFreeComicsRecord> element type available at runtime for Gson.
 */
class OrderListTypeToken : TypeToken<List<ModelPremiumFreeComicsRecord>>()
