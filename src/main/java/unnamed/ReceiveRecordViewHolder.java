package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The premium page's "my list" row (view type 98): the premium books the member claimed this
 * period. item is set right after the holder is made.
 */
public final class ReceiveRecordViewHolder extends RecyclerView.ViewHolder {
    public ChapterRowBinding item;

    public ReceiveRecordViewHolder(View itemView) {
        super(itemView);
    }
}
