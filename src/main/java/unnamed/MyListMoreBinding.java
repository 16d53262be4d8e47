package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.libbase.view.event.EventTextView;

/**
 * A binding of the "more" cell that ends the premium page's "my list": its record link. kind
 * tells the layouts apart and changes nothing.
 */
public final class MyListMoreBinding implements ViewBinding {
    public final ViewGroup root;
    public final EventTextView tvRecord;
    public final int kind;

    public MyListMoreBinding(ViewGroup root, EventTextView tvRecord, int kind) {
        this.root = root;
        this.tvRecord = tvRecord;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
