package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.jalralin.libstyle.CustomTextView;

/**
 * A binding of a cell with one text under its root (the premium page's "my list" header: the
 * claims-left line). kind tells the layouts apart and changes nothing.
 */
public final class CategoryTabBinding implements ViewBinding {
    public final ViewGroup root;
    public final CustomTextView textView;
    public final int kind;

    public CategoryTabBinding(ViewGroup root, CustomTextView textView, int kind) {
        this.root = root;
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
