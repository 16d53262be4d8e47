/*
 * Routes callbacks for FeedbackImActivity, picking the behaviour by the caseId fixed at
 * construction and casting the single argument to the type that case expects. The cases cover a
 * send result, an updated feedback item, a count of new items, gallery and camera picks from the
 * avatar dialog, overlay and button clicks, and, by default, a page of feedback history. List
 * cases change the adapter's items list directly and then issue the matching adapter notify call,
 * so each change and its notification must stay in step. Every path returns UnitValue.INSTANCE.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.Feedback;
import com.elnonix.manga.libbase.model.APIModel;
import com.elnonix.manga.model.ModelFeedback;
import com.elnonix.manga.profile.feedback.FeedbackImActivity;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.text.StringsKt;
import com.elnonix.manga.libbase.view.ToastHelper;

public final class FeedbackImCallback implements ValueTransform {
    public final int caseId;
    public final FeedbackImActivity activity;

    public FeedbackImCallback(FeedbackImActivity feedbackImActivity, int i) {
        this.caseId = i;
        this.activity = feedbackImActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        FeedbackImActivity activity = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0: {
                APIModel result = (APIModel) obj;
                int requestCode = FeedbackImActivity.requestCode;
                // Code 1000 counts as success: the input is cleared, the keyboard hidden, a sent
                // toast shown and the list scrolled to the bottom. Any other code shows the result
                // message, or an empty string when it is null. Progress is hidden in both
                // branches.
                if (result.getCode() == 1000) {
                    activity.hideProgress();
                    ((FeedbackImBinding) activity.getBinding()).input.getText().clear();
                    KeyboardHelper.hide(((FeedbackImBinding) activity.getBinding()).input);
                    ToastHelper.showRes(StringResourceIds.sent);
                    activity.scrollToBottom(true);
                } else {
                    activity.hideProgress();
                    String msg = result.getMsg();
                    ToastHelper.showText(msg == null ? "" : msg);
                }
                return unitValue;
            }
            case 1: {
                ModelFeedback feedback = (ModelFeedback) obj;
                int requestCode = FeedbackImActivity.requestCode;
                Feedback detail = feedback.detail;
                int type = feedback.type;
                // A null detail or an empty list skips every update, but the screen still scrolls
                // to the bottom at the end.
                if (detail != null) {
                    FeedbackListAdapter adapter = activity.getAdapter();
                    List<Object> items = adapter.items;
                    if (!items.isEmpty()) {
                        // A blank nickname is filled from the stored user name. If that is also
                        // blank, the feedback_user string resource is used.
                        if (StringUtils2.isBlank(detail.userNickName)) {
                            String userName = AppSettings.getUserName2();
                            if (StringUtils2.isBlank(userName)) {
                                userName = AppContext.getInstance().getString(StringResourceIds.feedback_user);
                            }
                            detail.userNickName = userName;
                        }
                        // Type 0 targets the last item. Any other type is used directly as the
                        // list index to update, so it must be a valid position.
                        if (type == 0) {
                            ModelFeedback lastItem = (ModelFeedback) ViewUtils.getFromEnd(items, 1);
                            lastItem.detail = detail;
                            // With no token and no selected id yet, the detail's id is kept (0
                            // when null) and one item is appended. The old last item is refreshed
                            // and the new one inserted. Example: 5 items become 6, position 4 is
                            // refreshed and position 5 is inserted.
                            if (StringUtils2.isBlank(adapter.userToken) && adapter.selectedFeedbackId == 0L) {
                                Long session = detail.id;
                                adapter.selectedFeedbackId = session != null ? session.longValue() : 0L;
                                items.add(new ModelFeedback(2, null, null, 6, null));
                                adapter.notifyItemChanged(adapter.getItemCount() - 2, "new_feedback");
                                adapter.notifyItemInserted(adapter.getItemCount() - 1);
                            } else {
                                // A token or selected id is already present, so only the last item
                                // is refreshed and nothing is appended.
                                adapter.notifyItemChanged(adapter.getItemCount() - 1, "new_feedback");
                            }
                        } else {
                            ((ModelFeedback) items.get(type)).detail = detail;
                            adapter.notifyItemChanged(type, "new_feedback");
                        }
                    }
                }
                activity.scrollToBottom(true);
                return unitValue;
            }
            case 2: {
                Integer count = (Integer) obj;
                int requestCode = FeedbackImActivity.requestCode;
                int intValue = count.intValue();
                // Newer items are loaded only when the count is positive and the list already
                // holds items. A count of zero or less, or an empty list, does nothing.
                if (intValue > 0 && activity.getAdapter().items.size() > 0) {
                    activity.getViewModel().loadNew();
                }
                return unitValue;
            }
            case 3: {
                View view = (View) obj;
                Dialog dialog = activity.avatarDialog;
                // An open avatar dialog is dismissed first. The gallery launch then asks for
                // ImageMediaType media.
                if (dialog != null) {
                    UiUtils.dismissDialog(dialog);
                }
                MediaPickRequest request = new MediaPickRequest();
                request.mediaType = ImageMediaType.INSTANCE;
                activity.galleryLauncher.launch(request);
                return unitValue;
            }
            case 4: {
                View view = (View) obj;
                Dialog dialog = activity.avatarDialog;
                if (dialog != null) {
                    UiUtils.dismissDialog(dialog);
                }
                // While imageUri is already set, that URI is reused for the camera. Only a null
                // imageUri makes a new temp file and URI.
                if (activity.imageUri == null) {
                    Context applicationContext = activity.getApplicationContext();
                    // The FileProvider authority is the package name plus ".fileprovider". A null
                    // application context turns the prefix into the text "null".
                    String str = ((Object) (applicationContext == null ? null : applicationContext.getPackageName())) + ".fileprovider";
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    File externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    StringBuilder sb = new StringBuilder();
                    sb.append("JPEG_");
                    sb.append((Object) timeStamp);
                    sb.append('_');
                    File imageFile;
                    try {
                        // The name is "JPEG_", a yyyyMMdd_HHmmss timestamp and "_", followed by
                        // the random part createTempFile adds and ".jpg". The file is placed in
                        // the app's external Pictures directory.
                        imageFile = File.createTempFile(sb.toString(), ".jpg", externalFilesDir);
                    } catch (IOException e) {
                        // The IOException passes through sneakyThrow unchanged, so it leaves
                        // invoke unwrapped even though invoke declares no checked exceptions.
                        throw sneakyThrow(e);
                    }
                    activity.imageUri = FileProvider.getUriForFile(activity, str, imageFile);
                }
                activity.cameraLauncher.launch(activity.imageUri);
                return unitValue;
            }
            case 5: {
                ImageView view = (ImageView) obj;
                int requestCode = FeedbackImActivity.requestCode;
                ((FeedbackImBinding) activity.getBinding()).overlay.setVisibility(8);
                return unitValue;
            }
            case 6: {
                RelativeLayout layout = (RelativeLayout) obj;
                int requestCode = FeedbackImActivity.requestCode;
                ((FeedbackImBinding) activity.getBinding()).overlay.setVisibility(8);
                return unitValue;
            }
            case 7: {
                ImageView view = (ImageView) obj;
                int requestCode = FeedbackImActivity.requestCode;
                activity.showAvatarChooser();
                return unitValue;
            }
            case 8: {
                CustomTextView view = (CustomTextView) obj;
                int requestCode = FeedbackImActivity.requestCode;
                activity.sendText();
                return unitValue;
            }
            default: {
                // A paged history result. A first page replaces the list; later pages are either
                // appended or prepended, depending on shouldCheckNetWork.
                BaseListModel result = (BaseListModel) obj;
                int requestCode = FeedbackImActivity.requestCode;
                List list = result.list;
                if (!result.firstPage) {
                    if (result.isSuccessCode()) {
                        if (!list.isEmpty()) {
                            FeedbackListAdapter adapter = activity.getAdapter();
                            DateFormat dateFormat = adapter.dateFormat;
                            List<Object> items = adapter.items;
                            int itemCount = adapter.getItemCount();
                            // Appending: new rows start at the old count, and the row two before
                            // the old end is refreshed. Example: 10 items plus 3 new give inserts
                            // at 10 to 12 and a change at 8.
                            if (result.shouldCheckNetWork) {
                                items.addAll(list);
                                adapter.notifyItemRangeInserted(itemCount, list.size());
                                adapter.notifyItemChanged(itemCount - 2);
                            } else {
                                // Prepending needs at least two existing items. The page's last
                                // item and the current item at index 1 are formatted with the
                                // adapter's date format, using 0 when detail is null. If the two
                                // strings match, item 0 is removed, and notified, before the page
                                // is inserted at the top.
                                Feedback lastDetail = ((ModelFeedback) EventCodeKt.itemFromEnd(1, list)).detail;
                                String format = dateFormat.format(new Date(lastDetail != null ? lastDetail.timestamp : 0L));
                                ModelFeedback modelFeedback = (ModelFeedback) items.get(1);
                                Feedback currentDetail = modelFeedback.detail;
                                String format2 = dateFormat.format(new Date(currentDetail != null ? currentDetail.timestamp : 0L));
                                if (ObjectUtils.areEqual(format2, format)) {
                                    items.remove(0);
                                    adapter.notifyItemRemoved(0);
                                }
                                items.addAll(0, list);
                                adapter.notifyItemRangeInserted(0, list.size());
                            }
                        }
                        // An appended page scrolls to the bottom. A prepended page only ends the
                        // refresh, and so does a failed later page.
                        if (result.shouldCheckNetWork) {
                            activity.scrollToBottom(true);
                        } else {
                            activity.finishRefresh();
                        }
                    } else {
                        activity.finishRefresh();
                    }
                } else if (result.isSuccessCode()) {
                    // A successful first page with items replaces everything, notifies a full data
                    // change and calls scrollToBottom(false). An empty first page keeps the
                    // current items. Every first-page outcome ends the refresh.
                    if (!list.isEmpty()) {
                        FeedbackListAdapter adapter = activity.getAdapter();
                        List<Object> items = adapter.items;
                        items.clear();
                        items.addAll(list);
                        adapter.notifyDataSetChanged();
                        activity.scrollToBottom(false);
                    }
                    activity.finishRefresh();
                } else {
                    activity.finishRefresh();
                }
                return unitValue;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original throwable propagate as it is. The declared return type only lets callers write
        // throw sneakyThrow(e).
        throw (T) throwable;
    }
}
