/*
 * Immutable state of one catalog row: its titles, display style, package and filter values, and
 * paging fields.
 */
package com.mellevia.app.data.model

/**
 * With the defaults, a new row has the 2x3 poster style, no items, no filters, no end cursor, and
 * hasMore and isLoadingMore both false.
 */
data class CatalogRow(
    val id: String,
    val title: String,
    val style: RowStyle = RowStyle.POSTER_2X3,
    val items: List<MovieTitle> = emptyList(),
    val packageCodes: List<String> = emptyList(),
    val genreShortCode: String? = null,
    val objectTypeFilter: String? = null,
    val endCursor: String? = null,
    val hasMore: Boolean = false,
    val isLoadingMore: Boolean = false
)
