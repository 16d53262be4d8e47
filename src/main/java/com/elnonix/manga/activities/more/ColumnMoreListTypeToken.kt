package com.elnonix.manga.activities.more

import com.google.gson.reflect.TypeToken
import common.app.core.base.json.PagedResponse
import common.app.core.data.more.MoreItem

/**
 * Keeps the full PagedResponse<MoreItem> type for Gson when parsing refresh responses.
 */
internal class ColumnMoreListTypeToken :
    TypeToken<PagedResponse<MoreItem>>()
