/*
 * Builds a recommendation row by looking up the recommended-book view, a banner and a comments
 * list, then sets the list up for vertical layout. The callback and the comments list are stored
 * as given for later use.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.comics_reader.ReaderActionDelegate;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public final class RecommendViewHolder extends RecyclerView.ViewHolder {
    public final View recommendBookView;
    public final RecyclerView commentsView;
    public final List comments;
    public final ReaderActionDelegate callback;
    public final EventSimpleDraweeView recommendBanner;

    public RecommendViewHolder(View view, ReaderActionDelegate callback, ArrayList comments) {
        super(view);
        // Null comments fail here. Each findViewById result below is checked the same way, so a
        // layout missing any of the three views throws NullPointerException during construction.
        comments.getClass();
        this.callback = callback;
        this.comments = comments;
        View child = view.findViewById(ViewIds2.v_recommend_book);
        child.getClass();
        this.recommendBookView = child;
        child = view.findViewById(ViewIds2.rv_comments);
        child.getClass();
        this.commentsView = (RecyclerView) child;
        child = view.findViewById(ViewIds2.iv_recommend_banner);
        child.getClass();
        this.recommendBanner = (EventSimpleDraweeView) child;
        // The nested comments list is made non-focusable, both normally and in touch mode.
        this.commentsView.setFocusable(false);
        this.commentsView.setFocusableInTouchMode(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        // Orientation 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        this.commentsView.setLayoutManager(layoutManager);
    }
}
