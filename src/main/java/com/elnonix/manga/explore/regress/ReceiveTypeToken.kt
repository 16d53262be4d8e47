/*
 * Records the gift-receive response type for Moshi through its generic superclass.
 */
package com.elnonix.manga.explore.regress

import model.JsonUtils

class ReceiveTypeToken : JsonUtils.TypeToken<RegressVM.ModelRegressReceive>() {
}
