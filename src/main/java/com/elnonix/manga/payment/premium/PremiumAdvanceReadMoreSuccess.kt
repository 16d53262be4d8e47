/*
 * Appends a page to the existing items, setting load mode 1 when more pages remain, otherwise 0.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.model.pay.ModelPremiumAdvance

internal fun PremiumAdvanceMoreActivity.showReadMoreSuccess(
    hasMore: Boolean,
    result: List<ModelPremiumAdvance>
) {
    adapter.setLoadMode(if (hasMore) 1 else 0)
    adapter.addData(result)
}
