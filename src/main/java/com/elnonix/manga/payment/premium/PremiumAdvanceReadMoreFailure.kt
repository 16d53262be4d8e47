/*
 * Sets adapter load mode 3 after a next-page request fails.
 */
package com.elnonix.manga.payment.premium

internal fun PremiumAdvanceMoreActivity.showReadMoreFailure() {
    adapter.setLoadMode(3)
}
