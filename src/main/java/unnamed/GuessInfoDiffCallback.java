/*
 * Tells DiffUtil how to compare two search guess entries: items count as the same when the whole
 * objects are equal, and contents count as the same when their book ids are equal.
 */
package unnamed;

import com.elnonix.manga.search.SearchViewModel;

public final class GuessInfoDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // The casts require that the list holds only ModelGuessInfo entries; any other type throws
        // ClassCastException.
        SearchViewModel.ModelGuessInfo oldGuessInfo = (SearchViewModel.ModelGuessInfo) oldItem;
        SearchViewModel.ModelGuessInfo newGuessInfo = (SearchViewModel.ModelGuessInfo) newItem;

        return oldGuessInfo.equals(newGuessInfo);

    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        SearchViewModel.ModelGuessInfo oldGuessInfo = (SearchViewModel.ModelGuessInfo) oldItem;
        SearchViewModel.ModelGuessInfo newGuessInfo = (SearchViewModel.ModelGuessInfo) newItem;

        // equals is called on the old entry's book id, so that id must be non-null.
        return oldGuessInfo.getBookId().equals(newGuessInfo.getBookId());

    }
}
