package com.elnonix.manga.payment.premium

import com.elnonix.manga.payment.premium.model.ModelPremiumAdvance

internal fun PremiumAdvanceMoreActivity.showReadMoreSuccess(
    hasMore: Boolean,
    result: List<ModelPremiumAdvance>
) {
    adapter.setLoadState(if (hasMore) 1 else 0)
    // Appends, so earlier pages stay listed.
    adapter.addItems(result)
}
