/*
 * Keeps personal library titles that contain the query, ignoring case, and is empty when there is
 * no server manager.
 */
package com.mellevia.app.data.repository

import com.mellevia.app.data.model.MovieTitle

internal suspend fun MovieRepository.searchPersonal(clean: String): List<MovieTitle> =
    personalServerManager?.fetchPersonalLibraryItems().orEmpty()
        .filter { it.title.contains(clean, ignoreCase = true) }
