/*
 * Holds a gift row's container, cover image and score text, looked up once when the holder is
 * built so later binding reuses them.
 */
package unnamed;

import android.view.View;
import com.elnonix.manga.R;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import java.util.Objects;

public final class GiftViewHolder extends RecyclerView.ViewHolder {
    public final SimpleDraweeView coverImage;
    public final TextView scoreText;
    public final View giftLayout;

    public GiftViewHolder(View itemView) {
        super(itemView);
        // requireNonNull throws NullPointerException if the row lacks any of the three ids; the
        // casts assume the matching view types.
        View v = itemView.findViewById(R.id.ll_gift);
        Objects.requireNonNull(v);
        this.giftLayout = v;
        v = itemView.findViewById(R.id.iv_cover);
        Objects.requireNonNull(v);
        this.coverImage = (SimpleDraweeView) v;
        v = itemView.findViewById(R.id.tv_score);
        Objects.requireNonNull(v);
        this.scoreText = (TextView) v;
    }
}
