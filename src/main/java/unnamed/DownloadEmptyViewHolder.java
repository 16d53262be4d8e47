/*
 * Shows the empty state of a download list: wraps the binding's LinearLayout root and sets the
 * download_empty text once, at construction.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalralin.libstyle.CustomTextView;

public final class DownloadEmptyViewHolder extends RecyclerView.ViewHolder {
    public final LayoutBinding3 binding;

    public DownloadEmptyViewHolder(LayoutBinding3 layoutBinding3) {
        super((LinearLayout) layoutBinding3.rootView);
        this.binding = layoutBinding3;
        ((CustomTextView) layoutBinding3.emptyText).setText(StringResourceIds.download_empty);
    }
}
