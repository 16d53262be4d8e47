package com.elnonix.manga.comics_reader

/** The exit's next step once the add-to-shelf prompt closed: the rate prompt, or leaving. */
class ComicsReaderExitAction(private val manager: ComicsReaderExitManager) : () -> Unit {
    override fun invoke() {
        manager.checkRatePopupAndExit()
    }
}
