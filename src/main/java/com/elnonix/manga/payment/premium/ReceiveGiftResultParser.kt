/*
 * Deserializes a gift-receive response body into an APIModel through the fromJson extension.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.fromJson

class ReceiveGiftResultParser {
    suspend fun parse(json: String): APIModel = json.fromJson()
}
