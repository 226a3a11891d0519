/*
 * Puts the activity's window in the player's mode and back: while the player is active and
 * fullscreen the system bars are hidden (a swipe shows them for a moment), and the orientation
 * follows the overlay's manual choice (true portrait, false landscape) or, with no choice,
 * landscape in fullscreen. Called with active false it shows the bars and frees the orientation.
 */
package com.mellevia.app.ui.components

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

fun applyImmersivePlayerWindow(activity: Activity?, fullscreen: Boolean, active: Boolean, forcePortrait: Boolean?) {
    val window = activity?.window ?: return
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    if (active && fullscreen) {
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
    activity.requestedOrientation = when {
        !active -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        forcePortrait == true -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        forcePortrait == false || fullscreen -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
