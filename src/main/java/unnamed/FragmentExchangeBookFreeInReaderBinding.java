/*
 * Turns the inflated exchange-code sheet into one object whose fields hold its six child views, so
 * callers reach them without their own lookups. inflate builds the view tree, optionally adds it
 * to parent, then looks up each child by id in a fixed order. The private constructor runs only
 * once all six are found. getRoot hands back the tree so the caller can show it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Binding of the reader's exchange-code sheet (fragment_exchange_book_free_in_reader): the title,
 * the time the free access has left, the books, "view all" and the two ways to close.
 */
public final class FragmentExchangeBookFreeInReaderBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final CustomTextView tvTitle;
    @NonNull public final CustomTextView tvLeftTime;
    @NonNull public final RecyclerView rvContainer;
    @NonNull public final CustomTextView tvViewAll;
    @NonNull public final CustomTextView tvClose;
    @NonNull public final ImageView ivClose;

    /**
     * Private, so inflate is the only way to make one, and every field is non-null once the object
     * exists.
     */
    private FragmentExchangeBookFreeInReaderBinding(@NonNull View rootView, @NonNull CustomTextView tvTitle,
            @NonNull CustomTextView tvLeftTime, @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvViewAll,
            @NonNull CustomTextView tvClose, @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvLeftTime = tvLeftTime;
        this.rvContainer = rvContainer;
        this.tvViewAll = tvViewAll;
        this.tvClose = tvClose;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExchangeBookFreeInReaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the sheet's own root and not the parent. A
        // non-null parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_exchange_book_free_in_reader, parent, false);
        // With attachToParent true, parent has to be non-null, because the root is added to it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // id always holds the id being looked up. When a lookup fails, the exception names exactly
        // that view: a missing tv_view_all stops the chain after three successful lookups and
        // reports tv_view_all.
        int id = R.id.tv_title;
        CustomTextView tvTitle = ViewBindings.findChildViewById(root, id);
        if (tvTitle != null) {
            id = R.id.tv_left_time;
            CustomTextView tvLeftTime = ViewBindings.findChildViewById(root, id);
            if (tvLeftTime != null) {
                id = R.id.rv_container;
                RecyclerView rvContainer = ViewBindings.findChildViewById(root, id);
                if (rvContainer != null) {
                    id = R.id.tv_view_all;
                    CustomTextView tvViewAll = ViewBindings.findChildViewById(root, id);
                    if (tvViewAll != null) {
                        id = R.id.tv_close;
                        CustomTextView tvClose = ViewBindings.findChildViewById(root, id);
                        if (tvClose != null) {
                            id = R.id.iv_close;
                            ImageView ivClose = ViewBindings.findChildViewById(root, id);
                            if (ivClose != null) {
                                return new FragmentExchangeBookFreeInReaderBinding(root, tvTitle, tvLeftTime,
                                        rvContainer, tvViewAll, tvClose, ivClose);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the last id tried
        // into its entry name for the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
