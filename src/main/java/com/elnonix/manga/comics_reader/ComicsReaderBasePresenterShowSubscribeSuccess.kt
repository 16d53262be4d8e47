/*
 * Asks the attached reader view to refresh its favorite state.
 */
package com.elnonix.manga.comics_reader

import unnamed.ComicsReaderView

internal fun ComicsReaderBasePresenter.showSubscribeSuccess() {
    (getView() as ComicsReaderView?)?.refreshFavorite()
}
