/*
 * Gives Gson the full generic ListPage<ComicsComment> type for parsing later comics comment pages.
 */
package com.elnonix.manga.fragments.interaction

import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ListPage
import shared.manga.app.model.comment.ComicsComment

class ComicsCommentPageType : TypeToken<ListPage<ComicsComment>>()
