/*
 * Prefixes the title id with my_cw_ to form a lazy-list key that never equals a dl_ key.
 */
package com.mellevia.app.ui.screens

import com.mellevia.app.data.model.MovieTitle

internal object ContinueWatchingKey : Function1<MovieTitle, Any> {
    override fun invoke(item: MovieTitle): Any = "my_cw_${item.id}"
}
