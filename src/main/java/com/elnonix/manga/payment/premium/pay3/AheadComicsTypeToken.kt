/*
 * Captures BaseListViewModel.ModelBaseList<PremiumPayActivity3.ModelAheadComics> as a full generic
 * type for Gson, which erasure would otherwise lose.
 */
package com.elnonix.manga.payment.premium.pay3

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

class AheadComicsTypeToken :
    TypeToken<BaseListViewModel.ModelBaseList<PremiumPayActivity3.ModelAheadComics>>()
