/*
 * Callback that receives an episode and asks the view model to play that episode within the title
 * captured when the callback was built.
 */
package com.mellevia.app

import com.mellevia.app.data.model.EpisodeItem
import com.mellevia.app.data.model.MovieTitle
import com.mellevia.app.ui.viewmodel.MovieViewModel

internal class PlayEpisodeAction(
    private val viewModel: MovieViewModel,
    private val detail: MovieTitle
) : (EpisodeItem) -> Unit {
    override fun invoke(ep: EpisodeItem) {
        viewModel.playTitle(detail, ep)
    }
}
