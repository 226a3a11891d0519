/*
 * Forwards a chosen SmartTvDevice to the view model's selection, so it can serve wherever a device
 * callback is expected.
 */
package com.mellevia.app

import com.mellevia.app.cast.SmartTvDevice
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class SelectTvAction(private val viewModel: MovieViewModel) : (SmartTvDevice) -> Unit {
    override fun invoke(dev: SmartTvDevice) {
        viewModel.selectTv(dev)
    }
}
