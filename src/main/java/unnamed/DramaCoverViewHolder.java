/*
 * RecyclerView view holder that finds the title text, content text and Fresco cover view in the
 * item view once, when it is constructed, so binding code can reuse the fields.
 */
package unnamed;

import android.view.View;
import com.elnonix.manga.R;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import java.util.Objects;

public final class DramaCoverViewHolder extends RecyclerView.ViewHolder {

    public final TextView tvTitle;

    public final TextView tvContent;

    public final SimpleDraweeView ivCover;

    public DramaCoverViewHolder(View view) {
        super(view);
        final View viewById = view.findViewById(R.id.tv_title);
        // Each lookup throws NullPointerException here if the layout lacks the id, rather than
        // failing later during binding.
        Objects.requireNonNull(viewById);
        this.tvTitle = (TextView) viewById;
        final View viewById2 = view.findViewById(R.id.tv_content);
        Objects.requireNonNull(viewById2);
        this.tvContent = (TextView) viewById2;
        final View viewById3 = view.findViewById(R.id.iv_cover);
        Objects.requireNonNull(viewById3);
        this.ivCover = (SimpleDraweeView) viewById3;
    }
}
