/*
 * Carries the ModelFree type so that its generic superclass can supply a Moshi adapter type.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.explore.free.FreeVm
import jsonutil.JsonUtil

class FreeDataTypeToken : JsonUtil.TypeToken<FreeVm.ModelFree>()
