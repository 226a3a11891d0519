package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

/** Everything from 1990 forward. */
private val SpanishRestFilter: (MovieTitle) -> Boolean = { title ->
    title.releaseYear >= 1990
}
