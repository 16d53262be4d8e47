package unnamed

import com.dalvano.api.mall.benefits.SpecialViewModel

/** A claimed special and the server's exchange answer: the specials view model's [SpecialViewModel.ReceiveResult]. */
typealias SpecialDetailResult = SpecialViewModel.ReceiveResult
