/*
 * Maps a numbered comment action to a call on the adapter's ActionHandler. It is a ValueTransform
 * whose invoke ignores its argument and always returns UnitValue.INSTANCE. Each case reads
 * actionHandler from the adapter at call time, so while that field is null the action does
 * nothing. Several codes behave alike: 0, 3 and 5 share or open depending on the comment's type; 1
 * shows detail for the comment's own id, while 4 and 8 use its source id; 2 and the default
 * delete; 6 and 7 open the author's personal page.
 */
package unnamed;

import android.content.Context;

import com.elnonix.manga.model.interaction.ModelUserComment;
import com.elnonix.manga.profile.inbox.MyCommentsFragment;
import com.elnonix.manga.profile.personal.PersonalDetailActivity;

public final class CommentActionHandler implements ValueTransform {
    public final int type;
    public final ModelUserComment comment;
    public final CommentAdapter owner;

    /**
     * This constructor and the next differ only in argument order; both fill the same three final
     * fields.
     */
    public CommentActionHandler(CommentAdapter commentAdapter, ModelUserComment modelUserComment, int i) {
        this.type = i;
        this.owner = commentAdapter;
        this.comment = modelUserComment;
    }

    public CommentActionHandler(ModelUserComment modelUserComment, CommentAdapter commentAdapter, int i) {
        this.type = i;
        this.comment = modelUserComment;
        this.owner = commentAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        UnitValue unit = UnitValue.INSTANCE;
        ModelUserComment modelUserComment = this.comment;
        CommentAdapter commentAdapter = this.owner;
        switch (i) {
            case 0:
                // A comment whose type is 2 goes to shareComment; any other type goes to
                // openComment.
                if (modelUserComment.type == 2) {
                    ActionHandler actionHandler = commentAdapter.actionHandler;
                    if (actionHandler != null) {
                        actionHandler.shareComment(modelUserComment);
                    }
                } else {
                    ActionHandler actionHandler2 = commentAdapter.actionHandler;
                    if (actionHandler2 != null) {
                        actionHandler2.openComment(modelUserComment);
                    }
                }
                return unit;
            case 1:
                String str = modelUserComment.id;
                // A comment without an id skips the detail call entirely, so the handler never
                // receives null.
                if (str != null) {
                    ActionHandler actionHandler3 = commentAdapter.actionHandler;
                    if (actionHandler3 != null) {
                        actionHandler3.showCommentDetail(str);
                    }
                }
                return unit;
            case 2:
                // Deletion is delegated as is, with no check on the comment's type or id.
                ActionHandler actionHandler4 = commentAdapter.actionHandler;
                if (actionHandler4 != null) {
                    actionHandler4.deleteComment(modelUserComment);
                }
                return unit;
            case 3:
                if (modelUserComment.type == 2) {
                    ActionHandler actionHandler5 = commentAdapter.actionHandler;
                    if (actionHandler5 != null) {
                        actionHandler5.shareComment(modelUserComment);
                    }
                } else {
                    ActionHandler actionHandler6 = commentAdapter.actionHandler;
                    if (actionHandler6 != null) {
                        actionHandler6.openComment(modelUserComment);
                    }
                }
                return unit;
            case 4:
                // Reads sourceCommentId instead of id; when it is null, nothing is called.
                String str2 = modelUserComment.sourceCommentId;
                if (str2 != null) {
                    ActionHandler actionHandler7 = commentAdapter.actionHandler;
                    if (actionHandler7 != null) {
                        actionHandler7.showCommentDetail(str2);
                    }
                }
                return unit;
            case 5:
                if (modelUserComment.type == 2) {
                    ActionHandler actionHandler8 = commentAdapter.actionHandler;
                    if (actionHandler8 != null) {
                        actionHandler8.shareComment(modelUserComment);
                    }
                } else {
                    ActionHandler actionHandler9 = commentAdapter.actionHandler;
                    if (actionHandler9 != null) {
                        actionHandler9.openComment(modelUserComment);
                    }
                }
                return unit;
            case 6: {
                ActionHandler actionHandler10 = commentAdapter.actionHandler;
                if (actionHandler10 != null) {
                    String userId = modelUserComment.userId;
                    // A missing user id becomes an empty string, so the page still launches
                    // instead of being skipped.
                    if (userId == null) {
                        userId = "";
                    }
                    int userType = modelUserComment.userType;
                    // The handler's host is cast to MyCommentsFragment, and any other host type
                    // throws ClassCastException. A fragment without a context, such as one that is
                    // detached, makes the action a no-op.
                    Context context = ((MyCommentsFragment) actionHandler10.host).getContext();
                    if (context != null) {
                        int launchState = PersonalDetailActivity.launchState;
                        // The last two arguments are passed as empty strings. Only the user id and
                        // the user type come from the comment.
                        PersonalPageLauncher.start(context, userId, userType, "", "");
                    }
                }
                return unit;
            }
            case 7: {
                ActionHandler actionHandler11 = commentAdapter.actionHandler;
                if (actionHandler11 != null) {
                    String userId = modelUserComment.userId;
                    if (userId == null) {
                        userId = "";
                    }
                    // The body of this case is the same as case 6.
                    int userType = modelUserComment.userType;
                    Context context = ((MyCommentsFragment) actionHandler11.host).getContext();
                    if (context != null) {
                        int launchState = PersonalDetailActivity.launchState;
                        PersonalPageLauncher.start(context, userId, userType, "", "");
                    }
                }
                return unit;
            }
            case 8:
                // The body of this case is the same as case 4: the source id, with null skipped.
                String str3 = modelUserComment.sourceCommentId;
                if (str3 != null) {
                    ActionHandler actionHandler12 = commentAdapter.actionHandler;
                    if (actionHandler12 != null) {
                        actionHandler12.showCommentDetail(str3);
                    }
                }
                return unit;
            // Any code outside 0 to 8, including negative codes, deletes the comment just as case
            // 2 does.
            default:
                ActionHandler actionHandler13 = commentAdapter.actionHandler;
                if (actionHandler13 != null) {
                    actionHandler13.deleteComment(modelUserComment);
                }
                return unit;
        }
    }
}
