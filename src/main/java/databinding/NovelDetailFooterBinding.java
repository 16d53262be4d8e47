/*
 * Gives the novel detail footer's code direct references to its views so they are looked up once,
 * not on every use. Both inflate overloads create the layout and hand its root to bind. bind
 * resolves each required child by id in a fixed order and calls the private constructor only after
 * every lookup has succeeded, so no binding ever exists with an absent view. getRoot returns the
 * same root, cast to ConstraintLayout in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;
import com.elnonix.manga.view.ExpandableTextView;

/**
 * Binds R.layout.novel_detail_footer, the first row of the novel detail's chapter list: the description,
 * tags, serial status, chapter count with the order toggle, and the discount code's remaining time.
 */
public final class NovelDetailFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Group groupTimeRemain;

    @NonNull
    public final ImageView ivExpandChapter;

    @NonNull
    public final RecyclerView rvTags;

    @NonNull
    public final TextView tvBookStatus;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final ExpandableTextView tvDetailIntro;

    @NonNull
    public final TextView tvTimeRemain;

    /**
     * Only bind calls this, and only once all seven child lookups have returned non-null views; it
     * stores the references and does nothing else.
     */
    private NovelDetailFooterBinding(@NonNull ConstraintLayout root, @NonNull Group groupTimeRemain, @NonNull ImageView ivExpandChapter, @NonNull RecyclerView rvTags, @NonNull TextView tvBookStatus, @NonNull TextView tvCount, @NonNull ExpandableTextView tvDetailIntro, @NonNull TextView tvTimeRemain) {
        this.root = root;
        this.groupTimeRemain = groupTimeRemain;
        this.ivExpandChapter = ivExpandChapter;
        this.rvTags = rvTags;
        this.tvBookStatus = tvBookStatus;
        this.tvCount = tvCount;
        this.tvDetailIntro = tvDetailIntro;
        this.tvTimeRemain = tvTimeRemain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NovelDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_* attributes get no parent to build layout params
        // from, and the view comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NovelDetailFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here and done by hand below, because inflating with
        // attachToRoot true returns the parent rather than the new view, and bind needs the
        // layout's own root.
        View root = inflater.inflate(R.layout.novel_detail_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** A view the layout lacks throws NullPointerException naming its id. */
    @NonNull
    public static NovelDetailFooterBinding bind(@NonNull View rootView) {
        // id always holds the id being tried, so after a break it still names the view that was
        // absent and can be used for the message.
        int id;
        // Every failed lookup breaks out of this labeled block. The only successful path returns
        // from inside it, so running past its end always means some view was missing.
        missingId: {
            id = R.id.group_time_remain;
            Group groupTimeRemain = ViewBindings.findChildViewById(rootView, id);
            if (groupTimeRemain == null) {
                break missingId;
            }
            id = R.id.iv_expand_chapter;
            ImageView ivExpandChapter = ViewBindings.findChildViewById(rootView, id);
            if (ivExpandChapter == null) {
                break missingId;
            }
            id = R.id.rv_tags;
            RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
            if (rvTags == null) {
                break missingId;
            }
            id = R.id.tv_book_status;
            TextView tvBookStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvBookStatus == null) {
                break missingId;
            }
            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }
            id = R.id.tv_detail_intro;
            ExpandableTextView tvDetailIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailIntro == null) {
                break missingId;
            }
            id = R.id.tv_time_remain;
            TextView tvTimeRemain = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeRemain == null) {
                break missingId;
            }
            // The cast needs the layout's top element to be a ConstraintLayout. Any other root
            // type throws ClassCastException here, after all the child lookups have already
            // passed.
            return new NovelDetailFooterBinding((ConstraintLayout) rootView, groupTimeRemain, ivExpandChapter, rvTags, tvBookStatus, tvCount, tvDetailIntro, tvTimeRemain);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message reads as a readable resource name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
