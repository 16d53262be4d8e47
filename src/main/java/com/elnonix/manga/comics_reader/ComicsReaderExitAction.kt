package com.elnonix.manga.comics_reader

import unnamed.ExitManager
import unnamed.ObjectSupplier

class ComicsReaderExitAction(
    val viewModel: ExitManager
) : ObjectSupplier {
    /**
     * Each call launches the exit block on the manager's activity.
     */
    override fun invoke() {
        viewModel.activity.launch(block = handleExitBlock(viewModel))
    }
}
