package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalralin.libstyle.CustomTextView;

/**
 * A binding of a book section: the block (container) with its book list and two texts, in the
 * order the constructor takes them. Hot picks and free access pass title then subtitle, the
 * common section subtitle then title. kind tells the layouts apart and changes nothing.
 */
public final class ListBinding implements ViewBinding {
    public final ViewGroup root;
    public final View container;
    public final RecyclerView recyclerView;
    public final CustomTextView firstTextView;
    public final CustomTextView secondTextView;
    public final int kind;

    public ListBinding(ViewGroup root, View container, RecyclerView recyclerView,
                       CustomTextView firstTextView, CustomTextView secondTextView, int kind) {
        this.root = root;
        this.container = container;
        this.recyclerView = recyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
