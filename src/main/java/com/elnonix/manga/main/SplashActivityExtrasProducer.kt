/*
 * Supplies CreationExtras for a ViewModel lookup, preferring the captured producer and otherwise
 * the activity's defaults.
 */
package com.elnonix.manga.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// 闭包捕获外部变量：extrasProducer 是外层 lambda 的可空参数，owner 是外层 ComponentActivity。
internal class SplashActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val owner: ComponentActivity
) : () -> CreationExtras {
    /**
     * A null producer falls back to owner.defaultViewModelCreationExtras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: owner.defaultViewModelCreationExtras
}
