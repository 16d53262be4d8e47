/*
 * Subclasses JsonHelper.TypeToken fixed to ModelGemsRecharge, so the generic type is named.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.model.pay.ModelGemsRecharge
import json.JsonHelper

class GemsRechargeTypeToken : JsonHelper.TypeToken<ModelGemsRecharge>()
