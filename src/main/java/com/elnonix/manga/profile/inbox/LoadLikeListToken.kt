package com.elnonix.manga.profile.inbox

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.interaction.ModelCommunityLike
import com.google.gson.reflect.TypeToken

// Carries the generic list type used when parsing the response
class LoadLikeListToken : TypeToken<BaseListViewModel.ModelBaseList<ModelCommunityLike>>()
