/*
 * Handles four actions of the new-user recommendation screen, picked by the kind given at
 * construction and applied to that activity. Kind 0 closes the screen, and kind 1 logs an event
 * and restarts into the main screen. Kind 2 handles the outcome of a receive request, and any
 * other kind fills the adapter from a recommendation result or shows an error view. Kinds 0 and 1
 * ignore the argument; the other two cast it to ResultInfo.
 */
package unnamed;

import android.content.Intent;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.increase.newuser5.NewUserRec5Act;
import com.elnonix.manga.increase.newuser5.NewUserRec5Adapter;
import com.elnonix.manga.increase.newuser5.NewUserRec5ViewModel;
import com.elnonix.manga.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public final class NewUserRec5Handler implements ValueTransform {
    /**
     * Values other than 0, 1 and 2 run the recommendation-result branch.
     */
    public final int kind;

    public final NewUserRec5Act activity;

    public NewUserRec5Handler(NewUserRec5Act activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        NewUserRec5Act newUserRec5Act = this.activity;
        switch (i) {
            case 0:
                int i2 = NewUserRec5Act.DEFAULT_FLAG;
                newUserRec5Act.finish();
                return unit;
            case 1:
                int i3 = NewUserRec5Act.DEFAULT_FLAG;
                // The event is built before logging so its module and tag values can be passed to
                // restartToMain.
                EventLog eventLog = new EventLog(1, "2.104.5", newUserRec5Act.getPreMdl(), newUserRec5Act.getPreMdlID(), null, 0, 0, null, 240, null);
                SideWalkLog.INSTANCE.logEvent(eventLog);
                newUserRec5Act.restartToMain(eventLog.getMdl(), eventLog.getEt());
                return unit;
            case 2:
                ResultInfo resultInfo = (ResultInfo) obj;
                int i4 = NewUserRec5Act.DEFAULT_FLAG;
                // On success, builds a main-screen intent with skip_type 34 and, only when a
                // payload exists, adds the manga id and free-chapter fields as extras.
                if (resultInfo.isDefaultCode()) {
                    newUserRec5Act.launchIntent = new Intent(newUserRec5Act, MainActivity.class);
                    newUserRec5Act.launchIntent.putExtra("skip_type", 34);
                    NewUserRec5ViewModel.ModelReceive modelReceive = (NewUserRec5ViewModel.ModelReceive) resultInfo.payload;
                    if (modelReceive != null) {
                        Intent intent = newUserRec5Act.launchIntent;
                        if (intent != null) {
                            intent.putExtra("values", modelReceive.getMangaId());
                        }
                        Intent intent2 = newUserRec5Act.launchIntent;
                        if (intent2 != null) {
                            intent2.putExtra("freeType", modelReceive.freeType);
                        }
                        Intent intent3 = newUserRec5Act.launchIntent;
                        if (intent3 != null) {
                            intent3.putExtra("freeCps", modelReceive.freeCps);
                        }
                    }
                    // Unlike kind 1, this restart uses the activity's own fromPage and fromSource.
                    newUserRec5Act.restartToMain(newUserRec5Act.fromPage, newUserRec5Act.fromSource);
                } else {
                    int code = resultInfo.code;
                    // Codes 1113, 1103 and 1102 all lead to the main screen with skip_type 18 and
                    // no error view.
                    if (code == 1113 || code == 1103 || code == 1102) {
                        newUserRec5Act.launchIntent = new Intent(newUserRec5Act, MainActivity.class);
                        newUserRec5Act.launchIntent.putExtra("skip_type", 18);
                        newUserRec5Act.restartToMain(newUserRec5Act.fromPage, newUserRec5Act.fromSource);
                    } else if (code == 1101) {
                        LoadingSkeleton skeletonScreen = newUserRec5Act.skeleton;
                        if (skeletonScreen != null) {
                            skeletonScreen.show();
                        }
                        newUserRec5Act.getViewModel().receive(newUserRec5Act.tags);
                    } else {
                        // Any other code sets receivePending and shows both the error view and a
                        // toast with the result message.
                        newUserRec5Act.receivePending = true;
                        newUserRec5Act.showErrorView(code, resultInfo.message, resultInfo.retryable);
                        ToastUtils.show(resultInfo.message);
                    }
                }
                return unit;
            default:
                ResultInfo resultInfo2 = (ResultInfo) obj;
                // The skeleton is hidden whether the result succeeded or failed.
                LoadingSkeleton skeletonScreen2 = newUserRec5Act.skeleton;
                if (skeletonScreen2 != null) {
                    skeletonScreen2.hide();
                }
                if (!resultInfo2.isDefaultCode()) {
                    newUserRec5Act.showErrorView(resultInfo2.code, resultInfo2.message, resultInfo2.retryable);
                } else {
                    // The page event is logged only on a successful result.
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.104", newUserRec5Act.getPreMdl(), newUserRec5Act.getPreMdlID(), null, 0, 0, null, 240, null));
                    // The payload is read as ModelRec; a payload of another type would make the
                    // casts throw.
                    NewUserRec5Adapter adapter = newUserRec5Act.getAdapter();
                    NewUserRec5ViewModel.ModelRec payload = (NewUserRec5ViewModel.ModelRec) resultInfo2.payload;
                    // A missing payload or field becomes an empty string or a new empty list, so
                    // the adapter never receives null.
                    String str = "";
                    String title = payload != null ? payload.title : null;
                    if (title == null) {
                        title = str;
                    }
                    if (resultInfo2.payload != null) {
                        NewUserRec5ViewModel.ModelRec modelRec = (NewUserRec5ViewModel.ModelRec) resultInfo2.payload;
                        String content = modelRec != null ? modelRec.content : null;
                        if (content != null) {
                            str = content;
                        }
                    }
                    NewUserRec5ViewModel.ModelRec modelRec2 = (NewUserRec5ViewModel.ModelRec) resultInfo2.payload;
                    List recommendList = modelRec2 != null ? modelRec2.recommendList : null;
                    if (recommendList == null) {
                        recommendList = new ArrayList<>();
                    }
                    List recommendList2 = recommendList;
                    NewUserRec5ViewModel.ModelRec modelRec3 = (NewUserRec5ViewModel.ModelRec) resultInfo2.payload;
                    List bookList = modelRec3 != null ? modelRec3.bookList : null;
                    if (bookList == null) {
                        bookList = new ArrayList<>();
                    }
                    List bookList2 = bookList;
                    String preMdl = newUserRec5Act.getPreMdl();
                    String preMdlID = newUserRec5Act.getPreMdlID();
                    adapter.title = title;
                    adapter.subTitle = str;
                    // Both item lists and loggedKeys are cleared before refilling, so a repeated
                    // result replaces the data rather than appending to it.
                    adapter.recommends.clear();
                    adapter.loggedKeys.clear();
                    adapter.recommends.addAll(recommendList2);
                    adapter.picks.clear();
                    adapter.picks.addAll(bookList2);
                    adapter.preMdl = preMdl;
                    adapter.preMdlId = preMdlID;
                    // A full refresh, since the title, subtitle and both lists may all change at
                    // once.
                    adapter.notifyDataSetChanged();
                }
                return unit;
        }
    }
}
