package com.elnonix.manga.activities.more

import com.google.gson.reflect.TypeToken
import common.app.core.base.json.PagedResponse
import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem

/**
 * Keeps the full PagedResponse<MoreItem> type for Gson when parsing load-more responses.
 */
internal class ColumnMoreLoadTypeToken :
    TypeToken<PagedResponse<MoreItem>>()
