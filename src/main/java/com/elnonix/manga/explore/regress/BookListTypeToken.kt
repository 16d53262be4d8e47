/*
 * Records the paged regress-book list type for Moshi through its generic superclass.
 */
package com.elnonix.manga.explore.regress

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import model.JsonUtils

class BookListTypeToken : JsonUtils.TypeToken<BaseListViewModel.ModelBaseList<RegressVM.ModelRegressBook>>() {
}
