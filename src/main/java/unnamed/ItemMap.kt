package unnamed

import com.android.billingclient.api.ProductDetails

/** Play's product details of the mall's SKUs, keyed by the SKU's goods id. */
typealias ItemMap = Map<String, ProductDetails?>
