package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder whose ChapterRowBinding is left null by the constructor and must be assigned
 * afterwards.
 */
public final class ItemHolder extends RecyclerView.ViewHolder {

    public ChapterRowBinding binding;

    public ItemHolder(View itemView) {
        super(itemView);
    }
}
