/*
 * Callback that hides the comment detail fragment's status view, when that binding and its root
 * exist, then reloads the comments and returns the Unit singleton. Both branches of the mode
 * switch run the same steps, so mode does not change what happens.
 */
package unnamed;

import android.view.View;

import com.elnonix.manga.comment.CommentDetailFragment;

public final class HideCommentBarAction implements ObjectSupplier {
    public final int mode;
    public final CommentDetailFragment fragment;

    public HideCommentBarAction(CommentDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        CommentDetailFragment commentDetailFragment = this.fragment;
        switch (mode) {
            default: {
                // Either the binding or its root view may be null; in both cases the hide is
                // skipped but the comments still load.
                StatusViewBinding statusViewBinding = commentDetailFragment.extraHelper;
                if (statusViewBinding != null) {
                    View rootView = statusViewBinding.rootView;
                    if (rootView != null) {
                        // 8 is View.GONE, so the status view stops taking layout space while the
                        // comments reload.
                        rootView.setVisibility(8);
                    }
                }
                commentDetailFragment.loadComments();
                return unit;
            }
            case 0: 
        }
        StatusViewBinding statusViewBinding = commentDetailFragment.extraHelper;
        if (statusViewBinding != null) {
            View rootView = statusViewBinding.rootView;
            if (rootView != null) {
                rootView.setVisibility(8);
            }
        }
        commentDetailFragment.loadComments();
        return unit;
    }
}
