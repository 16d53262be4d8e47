/*
 * Resyncs each outstanding store purchase through syncOrder, passing the init flag along.
 */
package com.dalvano.api.mall.detail

import com.elnonix.manga.libbase.payment.queryPurchases

internal suspend fun MallGpPresenter.queryExceptionOrder(init: Boolean) =
    queryPurchases()?.takeIf { it.isNotEmpty() }
        ?.forEach { purchase ->
            syncOrder(purchase, null, init)
        }
