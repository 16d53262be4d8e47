package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A title row: its root and its one text (for the subscription list's recommendation heading,
 * R.layout.item_subscribe_rec_title, the heading text). [kind] tells the layouts apart.
 */
public final class CategoryTabBinding implements ViewBinding {
    public final View root;
    public final TextView textView;
    public final int kind;

    public CategoryTabBinding(View root, TextView textView, int kind) {
        this.root = root;
        this.textView = textView;
        this.kind = kind;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
