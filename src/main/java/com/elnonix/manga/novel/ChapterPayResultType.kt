/*
 * Type token carrying ModelChapterPayResult, read by AutoPayCallback to choose Gson's target type.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.model.novel.ModelChapterPayResult
import json.JsonHelper

class ChapterPayResultType : JsonHelper.TypeReference<ModelChapterPayResult>()
