package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A row binding of six looked-up views under the root, in the order the row's adapter passes
 * them. For a recommended book of the subscription list (R.layout.item_subscribe_rec_info):
 * primaryView the cover, imageView the subscribe (heart) button, textView the author,
 * secondaryView the categories, tertiaryView the like count, titleView the name. [kind] tells the
 * row layouts apart and changes nothing.
 */
public final class ChapterRowBinding implements ViewBinding {
    public final View root;
    public final View primaryView;
    public final View imageView;
    public final TextView textView;
    public final View secondaryView;
    public final View tertiaryView;
    public final View titleView;
    public final int kind;

    public ChapterRowBinding(View root, View primaryView, View imageView, TextView textView,
            View secondaryView, View tertiaryView, View titleView, int kind) {
        this.root = root;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.textView = textView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.titleView = titleView;
        this.kind = kind;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
