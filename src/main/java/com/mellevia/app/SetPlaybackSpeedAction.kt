/*
 * Function object that forwards a chosen playback speed unchanged to the view model's
 * setPlaybackSpeed.
 */
package com.mellevia.app

import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class SetPlaybackSpeedAction(private val viewModel: MovieViewModel) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        viewModel.setPlaybackSpeed(speed)
    }
}
