/*
 * Gson token that keeps the List<FreeCard> element type at runtime.
 */
package com.elnonix.manga.activities.task

import app.manga.core.base.data.FreeCard

import com.google.gson.reflect.TypeToken

class TaskListTypeToken : TypeToken<List<FreeCard>>()
