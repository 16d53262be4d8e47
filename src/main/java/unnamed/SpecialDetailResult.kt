package unnamed

import com.dalvano.api.mall.benefits.ModelSpecialDetail
import com.dalvano.api.mall.detail.ModelExchangeResult

/** A claimed special and the server's exchange answer (null when the claim failed). */
data class SpecialDetailResult(val detail: ModelSpecialDetail, val exchange: ModelExchangeResult?)
