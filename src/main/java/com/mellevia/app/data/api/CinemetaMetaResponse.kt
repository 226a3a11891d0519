/*
 * Holds the optional meta object that a meta lookup wraps.
 */
package com.mellevia.app.data.api

data class CinemetaMetaResponse(
    val meta: CinemetaMetaDto? = null
)
