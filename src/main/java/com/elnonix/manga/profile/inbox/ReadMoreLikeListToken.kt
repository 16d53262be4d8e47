/*
 * Gson TypeToken capturing the generic ModelBaseList<ModelCommunityLike> type so a response can be
 * parsed into it.
 */
package com.elnonix.manga.profile.inbox

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.model.interaction.ModelCommunityLike
import com.google.gson.reflect.TypeToken

class ReadMoreLikeListToken : TypeToken<BaseListViewModel.ModelBaseList<ModelCommunityLike>>()
