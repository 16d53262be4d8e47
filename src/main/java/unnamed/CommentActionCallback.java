/*
 * Handles the result of a like or unlike request on one comment. On failure, mode 0 sets the
 * comment back to not liked and lowers hotCount by one. Every other mode sets it back to liked and
 * raises hotCount by one. On both success and failure, the comment id is removed from the
 * presenter's pendingBooks list, and Unit is returned.
 */
package unnamed;

import com.elnonix.manga.comics_reader.ComicsReaderBasePresenter;
import com.elnonix.manga.model.comment.ModelComment;

import java.util.ArrayList;

public final class CommentActionCallback
extends ApiResultCode {
    public final int mode;
    public final ComicsReaderBasePresenter reader;
    public final ModelComment comment;

    public CommentActionCallback(ComicsReaderBasePresenter reader, ModelComment comment, int mode) {
        this.mode = mode;
        this.reader = reader;
        this.comment = comment;
    }

    @Override
    public final Object failure(int code, String message, boolean flag, Continuation continuation) {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        ComicsReaderBasePresenter reader = this.reader;
        ModelComment comment = this.comment;
        switch (mode) {
            case 0:
                {
                    comment.isLike = false;
                    // Example: a comment left at hotCount 5 ends at isLike false and hotCount 4 in
                    // mode 0, or at isLike true and hotCount 6 in any other mode.
                    comment.hotCount -= 1L;
                    ArrayList arrayList = reader.pendingBooks;
                    String id = comment.id;
                    ReportUploader.asMutableCollection(arrayList);
                    // ArrayList.remove(Object) drops only the first entry equal to the id and does
                    // nothing if the id is absent.
                    arrayList.remove(id);
                    return unitValue;
                }
            default:
                {
                    comment.isLike = true;
                    comment.hotCount += 1L;
                    ArrayList arrayList = reader.pendingBooks;
                    String id = comment.id;
                    ReportUploader.asMutableCollection(arrayList);
                    arrayList.remove(id);
                    return unitValue;
                }
        }
    }

    /**
     * Success keeps the comment's like state as it stands; both branches only clear the pending
     * id.
     */
    @Override
    public final Object success(String message, Continuation continuation) {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        ModelComment comment = this.comment;
        ComicsReaderBasePresenter reader = this.reader;
        switch (mode) {
            case 0:
                {
                    ArrayList arrayList = reader.pendingBooks;
                    String id = comment.id;
                    ReportUploader.asMutableCollection(arrayList);
                    arrayList.remove(id);
                    return unitValue;
                }
            default:
                {
                    ArrayList arrayList = reader.pendingBooks;
                    String id = comment.id;
                    ReportUploader.asMutableCollection(arrayList);
                    arrayList.remove(id);
                    return unitValue;
                }
        }
    }
}
