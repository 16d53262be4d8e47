/*
 * One callback type serves three click targets of a comment reply row, chosen by the action code
 * fixed at construction. Code 0 toggles the like on the stored comment. Code 1 opens the author's
 * profile from the avatar, and any other code does the same from the name text. Each branch reads
 * the adapter's listener at click time and returns the unit value.
 */
package unnamed;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.comment.CommentDetailCallbacks;
import com.elnonix.manga.model.comment.ModelComment;

public final /* synthetic */ class CommentActionCallback2 implements ValueTransform {
    public final /* synthetic */ int action;
    public final /* synthetic */ CommentReplyAdapter2 adapter;
    public final /* synthetic */ ModelComment comment;

    public /* synthetic */ CommentActionCallback2(CommentReplyAdapter2 commentReplyAdapter2, ModelComment modelComment, int action) {
        this.action = action;
        this.adapter = commentReplyAdapter2;
        this.comment = modelComment;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object value) {
        int action = this.action;
        UnitValue unit = UnitValue.INSTANCE;
        ModelComment modelComment = this.comment;
        CommentReplyAdapter2 commentReplyAdapter2 = this.adapter;
        // Example: action 0 on a comment whose isLike is true calls praiseComment with false, so
        // the listener gets the negated state, not the current one.
        switch (action) {
            case 0:
                ((CustomTextView) value).getClass();
                CommentDetailCallbacks likeCallbacks = commentReplyAdapter2.listener;
                // A null listener makes the click a no-op, and the unit value is still returned.
                if (likeCallbacks != null) {
                    likeCallbacks.praiseComment(0, modelComment.id, !modelComment.isLike);
                }
                return unit;
            case 1:
                ((SimpleDraweeView) value).getClass();
                CommentDetailCallbacks avatarCallbacks = commentReplyAdapter2.listener;
                if (avatarCallbacks != null) {
                    avatarCallbacks.openProfile(modelComment.userType, modelComment.userId);
                }
                return unit;
            default:
                ((CustomTextView) value).getClass();
                CommentDetailCallbacks nameCallbacks = commentReplyAdapter2.listener;
                if (nameCallbacks != null) {
                    nameCallbacks.openProfile(modelComment.userType, modelComment.userId);
                }
                return unit;
        }
    }
}
