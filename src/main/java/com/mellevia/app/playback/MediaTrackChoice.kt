/*
 * One audio or subtitle track the overlay can offer: id is the index of its group among the
 * player's current tracks and index the track inside that group, which is what the manager needs
 * to select it again.
 */
package com.mellevia.app.playback

data class MediaTrackChoice(
    val id: Int,
    val index: Int,
    val label: String,
    val isSelected: Boolean,
)
