/*
 * Gson type token for parsing the base-detail response into NovelBaseInfo.
 */
package com.elnonix.manga.activities.novel

import app.common.core.model.novel.NovelBaseInfo
import com.google.gson.reflect.TypeToken

class BaseInfoTypeToken : TypeToken<NovelBaseInfo>()
