/*
 * Gson type token for FeedResponse, used when parsing each further page of home sections.
 */
package com.elnonix.manga.explore.novel

import app.manga.core.model.novel.FeedResponse
import com.google.gson.reflect.TypeToken

class LoadMoreTypeToken : TypeToken<FeedResponse>()
