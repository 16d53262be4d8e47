package unnamed

import com.dalvano.api.mall.detail.ModelMallDetail

/**
 * A loaded goods detail with the prices its discount is shown from: those of the SKU with the
 * lowest present-to-original ratio (0 when none is below its original price).
 */
class MallDetailData {
    lateinit var detail: ModelMallDetail
    var originalPrice = 0f
    var presentPrice = 0f
}
