package com.dalvano.api.mall.home

/** The two scroll values that [ScrollViewModel.updateState] posts, in the order given. */
data class ScrollState(val first: Int, val second: Int)
