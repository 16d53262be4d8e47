/*
 * Returns the owning activity's default ViewModelProvider.Factory, read from the activity each
 * time it is invoked.
 */
package com.elnonix.manga.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// 闭包捕获外部变量：lambda 内部访问的 owner 由构造参数显式传入。
internal class SplashActivityFactoryProducer(private val owner: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
