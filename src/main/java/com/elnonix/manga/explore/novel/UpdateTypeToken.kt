package com.elnonix.manga.explore.novel

import app.manga.core.model.novel.CommonItem
import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

/**
 * Keeps the generic ModelList<CommonItem> type, which erasure would otherwise hide from Gson.
 */
class UpdateTypeToken : TypeToken<BaseListViewModel.ModelList<CommonItem>>()
