/*
 * Returns personal library items, or an empty list when the manager or its result is null.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

internal suspend fun MovieRepository.loadPersonalItems(): List<MovieTitle> =
    personalServerManager?.fetchPersonalLibraryItems().orEmpty()
