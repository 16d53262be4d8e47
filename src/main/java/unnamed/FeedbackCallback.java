/*
 * Reports the outcome of an API call back to a view model, with kind choosing between comment
 * praise handling and feedback sending. For kinds 0 and 1 target is a CommentDetailViewModel and
 * payload the comment id; both outcomes drop that id from praisedIds, and failure also posts a
 * PraiseResult. For other kinds target is the Feedback item and payload the FeedbackChatViewModel;
 * success stores the returned avatar value and uploads, while failure posts an APIModel.
 */
package unnamed;

import com.elnonix.manga.Feedback;
import com.elnonix.manga.comment.CommentDetailViewModel;
import com.elnonix.manga.libbase.model.APIModel;
import com.elnonix.manga.profile.feedback.FeedbackChatViewModel;

import org.json.JSONObject;

public final class FeedbackCallback extends ApiResultCode {

    public final  int kind;
    /**
     * Used as the first value of PraiseResult and as the first argument to uploadFeedback.
     */
    public final  int id;
    public final  Object target;
    public final  Object payload;

    public FeedbackCallback(Object target, Object payload, int id, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.id = id;
    }

    @Override
    public final Object failure(int code, String errMsg, boolean flag, Continuation2 continuation) {

        switch (this.kind){
            case 0:
                CommentDetailViewModel vm = (CommentDetailViewModel)target;
                vm.praisedIds.remove((String)payload);
                // The last PraiseResult argument is false for kind 0 and true for kind 1;
                // otherwise the two kinds behave alike.
                vm.praiseState.setValue(new PraiseResult(id, errMsg, false));
                break;
            case 1:
                CommentDetailViewModel vml = (CommentDetailViewModel)target;
                vml.praisedIds.remove((String)payload);
                vml.praiseState.setValue(new PraiseResult(id, errMsg, true));
                break;
            default:
                FeedbackChatViewModel vm3 = (FeedbackChatViewModel)payload;
                vm3.sendState.setValue(new APIModel(errMsg, code));
                break;
        }

        return UnitValue.INSTANCE;
    }

    @Override
    public final Object success(String str, Continuation2 continuation) {
        try {
            switch (this.kind) {
                case 0:
                    CommentDetailViewModel vm = (CommentDetailViewModel)target;
                    vm.praisedIds.remove((String)payload);
                    return UnitValue.INSTANCE;
                case 1:
                    CommentDetailViewModel vml = (CommentDetailViewModel)target;
                    vml.praisedIds.remove((String)payload);
                    return UnitValue.INSTANCE;
                default:
                    // optString gives an empty string when avatar is absent; a body that is not
                    // JSON throws JSONException, which rethrow passes on unchanged.
                    String str2 = new JSONObject(str).optString("avatar");
                    Feedback it = (Feedback)target;
                    it.content = str2;
                    it.state = 1;
                    Number id = it.id;

                    // Only a feedback with an id is uploaded; without one its content and state
                    // are still updated.
                    if (id != null) {
                        FeedbackChatViewModel viewModel2 = (FeedbackChatViewModel)payload;
                        long longValue = id.longValue();
                        it.id = new Long(longValue);
                        FeedbackChatViewModel.uploadFeedback(this.id, it, viewModel2);
                    }
                    return UnitValue.INSTANCE;
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
