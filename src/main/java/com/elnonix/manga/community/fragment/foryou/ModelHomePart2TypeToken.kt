/*
 * Captures ModelBaseList4TimeString<ModelHomePart2>, including its element type, for the type
 * lookup in loadPart2.
 */
package com.elnonix.manga.community.fragment.foryou

import com.elnonix.manga.community.model.ModelHomePart2
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import json.JsonHelper

class ModelHomePart2TypeToken : JsonHelper.TypeReference<BaseListViewModel.ModelBaseList4TimeString<ModelHomePart2>>()
