package com.elnonix.manga.comics_reader

/**
 * Each call appends mdl to the adapter's list. Duplicates are not filtered.
 */
class AddMdlAction(
    private val adapter: ExchangeBookFreeInReaderAdapter,
    private val mdl: String
) : () -> Unit {
    override fun invoke() {
        adapter.mdlList.add(mdl)
    }
}
