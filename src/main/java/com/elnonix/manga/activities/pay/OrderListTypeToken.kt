package com.elnonix.manga.activities.pay

import com.google.gson.reflect.TypeToken
import shared.manga.core.model.premium.PremiumOrder

/**
 * This subclass keeps the List<PremiumOrder> element type available at runtime for Gson.
 */
class OrderListTypeToken : TypeToken<List<PremiumOrder>>()
