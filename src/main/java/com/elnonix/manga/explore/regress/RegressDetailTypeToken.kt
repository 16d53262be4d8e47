/*
 * Records the regress detail response type for Moshi through its generic superclass.
 */
package com.elnonix.manga.explore.regress

import model.JsonUtils

class RegressDetailTypeToken : JsonUtils.TypeToken<RegressVM.ModelRegress>() {
}
