package unnamed

import com.dalvano.api.mall.benefits.PresentViewModel

/** A claimed present with its ticket's validity and reading window: [PresentViewModel.ReceiveResult]. */
typealias PresentResult = PresentViewModel.ReceiveResult
