package com.elnonix.manga.libbase.util

/** Screen sizes and status-bar setup under the name some screens use: one class, [DensityUtil]. */
typealias ScreenUtils = DensityUtil
