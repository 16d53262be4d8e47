/*
 * Type token whose generic superclass carries ModelChapterDetail, read by ChapterDetailCallback as
 * Gson's target type.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.model.novel.ModelChapterDetail
import json.JsonHelper

class ChapterDetailType : JsonHelper.TypeReference<ModelChapterDetail>()
