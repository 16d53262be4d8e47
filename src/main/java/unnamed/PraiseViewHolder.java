/*
 * Holder for a card row that keeps its view bindings and the reader action delegate. It loads the
 * praise animation once, when the holder is created, from the item view's context. Recycled
 * holders keep their fields, so every row later bound to this holder reuses that same Animation.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class PraiseViewHolder extends RecyclerView.ViewHolder {
    public final AccelerateCardViews binding;
    public final com.elnonix.manga.comics_reader.ReaderActionDelegate listener;
    public final Animation praiseAnim;

    public PraiseViewHolder(AccelerateCardViews binding, com.elnonix.manga.comics_reader.ReaderActionDelegate listener) {
        super((ConstraintLayout) binding.getRoot());
        this.binding = binding;
        this.listener = listener;
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Animation animation = AnimationUtils.loadAnimation(this.itemView.getContext(), AnimRes.praise_anim);
        this.praiseAnim = animation;
    }
}
