/*
 * Parses JSON into a ModelSkuDetail with Moshi; a JSON null makes the !! throw.
 */
package com.elnonix.manga.payment.premium

import com.elnonix.manga.libbase.model.MoshiProvider

fun fromJsonModelSkuDetail(json: String) =
    MoshiProvider.getMoshi().adapter<PremiumPayTranPresenter.ModelSkuDetail?>(PremiumPayTranPresenter.ModelSkuDetail::class.java).fromJson(json)!!
