/*
 * Gives Gson the ReceiveResult type for parsing JSON.
 */
package com.elnonix.manga.activities.pay

import com.google.gson.reflect.TypeToken
import lib.manga.app.data.free.ReceiveResult

class FreeComicResponseType : TypeToken<ReceiveResult>() {}
