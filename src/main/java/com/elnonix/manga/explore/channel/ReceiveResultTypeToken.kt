/*
 * Supplies ModelReceiveResult as the parse type that ReceiveActivityCallback reads.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm
import jsonutil.JsonUtil

class ReceiveResultTypeToken : JsonUtil.TypeToken<FreeVm.ModelReceiveResult>()
