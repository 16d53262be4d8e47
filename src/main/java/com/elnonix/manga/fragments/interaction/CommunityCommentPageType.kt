/*
 * Gives Gson the full generic ListPage<CommunityComment> type for parsing later community comment
 * pages.
 */
package com.elnonix.manga.fragments.interaction

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ListPage
import shared.manga.app.model.comment.CommunityComment

class CommunityCommentPageType : TypeToken<ListPage<CommunityComment>>()
