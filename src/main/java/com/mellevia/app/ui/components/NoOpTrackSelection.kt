/*
 * Track-selection callback that ignores both indices and does nothing.
 */
package com.mellevia.app.ui.components

private object NoOpTrackSelection : (Int?, Int?) -> Unit {
    override operator fun invoke(groupIndex: Int?, trackIndex: Int?) {}
}
