package com.mellevia.app.data.model

/** Categoría para agrupar el catálogo. */
data class MovieCategory(
    val id: String,
    val label: String,
    val jwGenreCode: String? = null,
)
