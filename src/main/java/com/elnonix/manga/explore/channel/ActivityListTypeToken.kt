/*
 * Supplies ModelBaseList<ModelFreeItem> as the parse type that ActivityLoadCallback reads back for
 * its Moshi adapter.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.explore.free.FreeVm
import jsonutil.JsonUtil

class ActivityListTypeToken : JsonUtil.TypeToken<BaseListViewModel.ModelBaseList<FreeVm.ModelFreeItem>>()
