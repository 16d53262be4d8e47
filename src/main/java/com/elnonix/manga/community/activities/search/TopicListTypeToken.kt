/*
 * Keeps the generic list type for Gson; SearchTopicCallback reads it from this token's superclass.
 */
package com.elnonix.manga.community.activities.search

import com.elnonix.manga.community.model.post.ModelTopicSearchResult
import com.google.gson.reflect.TypeToken

class TopicListTypeToken : TypeToken<List<ModelTopicSearchResult>>()
