/*
 * Wraps a lifecycle observer so a Compose disposable effect can return it, and removes that
 * observer from the owner's lifecycle when the effect is disposed.
 */
package com.mellevia.app

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
