package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import jsonutil.JsonUtil

/**
 * Subclassing keeps the generic argument readable through genericSuperclass.
 */
class ActivityListTypeToken : JsonUtil.TypeToken<BaseListViewModel.ModelBaseList<FreeVm.ModelFreeItem>>()
