package com.elnonix.manga.explore.regress

import jsonutil.JsonUtil

/** Type token used to parse the pay order response. */
class PayOrderResultType : JsonUtil.TypeToken<RegressPresenter.ModelPayOrderResult>()
