/*
 * Enumerates the kinds of media item that the model distinguishes.
 */
package com.mellevia.app.data.model

enum class MediaType {
    MOVIE,
    SERIES,
    DOCUMENTARY,
    PODCAST,
    LIVE_CHANNEL
}
