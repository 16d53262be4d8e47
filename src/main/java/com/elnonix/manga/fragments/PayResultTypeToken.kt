/*
 * Gson type token for PayResponse, used to parse the reward payment reply.
 */
package com.elnonix.manga.fragments

import app.manga.core.model.gift.PayResponse
import com.google.gson.reflect.TypeToken

class PayResultTypeToken : TypeToken<PayResponse>()
