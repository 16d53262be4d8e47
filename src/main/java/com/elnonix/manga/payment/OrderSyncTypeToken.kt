/*
 * Captures ModelOrderSync as a type token so JsonHelper can parse that type.
 */
package com.elnonix.manga.payment

import com.elnonix.manga.model.pay.ModelOrderSync
import json.JsonHelper

internal class OrderSyncTypeToken : JsonHelper.TypeToken<ModelOrderSync>()
