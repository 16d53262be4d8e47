/*
 * Parses a JSON string into the premium pay model via fromJson.
 */
package com.elnonix.manga.payment.premium.pay3

import com.elnonix.manga.libbase.model.fromJson

internal suspend fun String.toPremiumPay3(): ModelPremiumPay3 {
    return fromJson()
}
