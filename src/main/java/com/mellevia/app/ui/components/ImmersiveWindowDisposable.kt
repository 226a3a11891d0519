/*
 * Cleanup result for a Compose DisposableEffect, bound to one Activity whose window it resets
 * through applyImmersivePlayerWindow when disposed.
 */
package com.mellevia.app.ui.components

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

class ImmersiveWindowDisposable(private val activity: Activity) : DisposableEffectResult {
    // Turns the immersive player window mode off again when the effect leaves composition.
    override fun dispose() {
        applyImmersivePlayerWindow(activity, false, false, null)
    }
}
