/*
 * Holds a reader info item binding and action callback, and decides once, at construction, whether
 * the tip view is shown.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.comics_reader.ReaderActionDelegate;
import com.elnonix.manga.libbase.view.event.EventTextView;

public final class ReaderTipViewHolder extends RecyclerView.ViewHolder {

    public final ItemComicsReaderInfoBinding binding;

    public final ReaderActionDelegate callback;

    public ReaderTipViewHolder(ItemComicsReaderInfoBinding itemComicsReaderInfoBinding, ReaderActionDelegate readerActionDelegate) {
        super((ConstraintLayout) itemComicsReaderInfoBinding.rootLayout);
        this.binding = itemComicsReaderInfoBinding;
        this.callback = readerActionDelegate;
        EventTextView eventTextView = (EventTextView) itemComicsReaderInfoBinding.tipView;
        // Negative language values clamp to 0. The tip is VISIBLE (0) only for language 0 and GONE
        // (8) otherwise; e.g. -1 shows it, 2 hides it.
        int language2 = AppSettings.getLanguage2() < 0 ? 0 : AppSettings.getLanguage2();
        eventTextView.setVisibility(language2 == 0 ? 0 : 8);
    }
}
