package com.elnonix.manga.explore.regress

import com.elnonix.manga.model.pay.ModelOrderSync

import jsonutil.JsonUtil

/** Type token used to parse the order sync response. */
class SyncOrderResultType : JsonUtil.TypeToken<ModelOrderSync>()
