/*
 * RecyclerView row holder that looks up the cover image view by id once, at construction, and
 * keeps it for later binding.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class CoverViewHolder extends RecyclerView.ViewHolder {
    public final SimpleDraweeView coverImage;

    public CoverViewHolder(View itemView) {
        super(itemView);
        View coverView = itemView.findViewById(ViewIds2.iv_cover);
        this.coverImage = (SimpleDraweeView) coverView;
    }
}
