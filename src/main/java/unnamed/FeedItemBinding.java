package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

/**
 * A binding of one claimed book in the premium page's "my list": cover, expiry text and name.
 * kind tells the layouts apart and changes nothing.
 */
public final class FeedItemBinding implements ViewBinding {
    public final ViewGroup root;
    public final EventSimpleDraweeView ivCover;
    public final CustomTextView tvExpire;
    public final CustomTextView tvName;
    public final int kind;

    public FeedItemBinding(ViewGroup root, EventSimpleDraweeView ivCover, CustomTextView tvExpire,
                           CustomTextView tvName, int kind) {
        this.root = root;
        this.ivCover = ivCover;
        this.tvExpire = tvExpire;
        this.tvName = tvName;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
