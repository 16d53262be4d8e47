package unnamed

import com.dalvano.api.mall.detail.ModelExchangeResult
import com.elnonix.manga.libbase.payment.ModelSku

/** An exchange of [sku] and the server's reply ([result] is null when the request failed). */
class ExchangeData(val sku: ModelSku, val result: ModelExchangeResult?)
