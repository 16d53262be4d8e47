/*
 * Gson type token for parsing the chapter pay response into UnlockResult.
 */
package com.elnonix.manga.activities.novel

import app.common.core.model.novel.UnlockResult
import com.google.gson.reflect.TypeToken

class AutoPayResultTypeToken : TypeToken<UnlockResult>()
