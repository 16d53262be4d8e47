/*
 * Runs one of many small callbacks, chosen by the integer kind fixed at construction, through the
 * single entry point invoke. invoke casts its argument to the type the chosen kind expects, so
 * each kind must be paired with a matching argument or a ClassCastException follows. Branches that
 * act for a side effect return UnitValue.INSTANCE: logging an event, opening a screen, dialog or
 * settings page, switching night mode, or running a database update. The rest return a computed
 * Boolean, list, string or model object. Any kind with no matching case, including a negative one,
 * takes the default branch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.datastore.core.CorruptionException;

import com.facebook.imagepipeline.request.MultiPostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.FavoriteComics;
import com.elnonix.manga.detail.DetailViewModel;
import com.elnonix.manga.engage.Ebook;
import com.elnonix.manga.explore.free.FreeVm;
import com.elnonix.manga.increase.free_code.ModelCodeDetail;
import com.elnonix.manga.increase.invite.ModelInviteBook;
import com.elnonix.manga.libbase.http.CheckNetworkActivity;

import java.util.ArrayList;
import java.util.Map;
import com.elnonix.manga.libbase.ActivityLauncher;

// Runs one of several small callbacks, selected by kind.
public final class ActionHandler implements ValueTransform {
    /**
     * Selects the branch that invoke runs. It is final, so each instance keeps one behaviour for
     * its whole lifetime.
     */
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0: {
                // The argument must be a non-null Integer. A count of zero or less logs nothing,
                // while a count of 3 logs an event whose extra field is "p352=3". Kinds 1 and 2
                // repeat this exact logic.
                Integer count = (Integer) obj;
                if (count.intValue() > 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.68.24", null, null, null, 0L, 0L, CoroutineAndStringHelpers.stringPlus("p352=", count), 124, null));
                }
                return unitValue;
            }
            case 1: {
                Integer count = (Integer) obj;
                if (count.intValue() > 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.68.24", null, null, null, 0L, 0L, CoroutineAndStringHelpers.stringPlus("p352=", count), 124, null));
                }
                return unitValue;
            }
            case 2: {
                Integer count = (Integer) obj;
                if (count.intValue() > 0) {
                    SideWalkLog.INSTANCE.logEvent(new EventLog(2, "2.68.24", null, null, null, 0L, 0L, CoroutineAndStringHelpers.stringPlus("p352=", count), 124, null));
                }
                return unitValue;
            }
            case 3: {
                // The view's context is needed to start the next screen.
                View view = (ImageView) obj;
                // The event is built first so that its getMdl and getEt values can be passed to
                // the search screen. It is logged only after that screen has been started.
                EventLog eventLog = new EventLog(1, "2.2.1", null, null, null, 0L, 0L, "p26=comic", 124, null);
                Context context = view.getContext();
                PreferencesSerializer.startSearchActivity(context, eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
                return unitValue;
            }
            case 4:
                SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.2.17", null, null, null, 0L, 0L, null, 252, null));
                return unitValue;
            case 5: {
                Database db = (Database) obj;
                // Clears is_activated on every row of comics_history in one statement. The finally
                // block closes the statement even if step throws.
                Cursor2 statement = db.prepare("UPDATE comics_history SET is_activated = 0");
                try {
                    statement.step();
                    return unitValue;
                } finally {
                    statement.close();
                }
            }
            case 6: {
                View view = (ImageView) obj;
                Context context = view.getContext();
                UiUtils.showDialog(DialogBuilder.create(context, view.getContext().getString(StringResourceIds.read_ahead_dialog_title), view.getContext().getString(StringResourceIds.read_ahead_dialog_content), view.getContext().getString(StringResourceIds.got_it), null, null, false));
                return unitValue;
            }
            case 7: {
                Database db = (Database) obj;
                // The single placeholder is bound to 3, since parameter indexes start at 1. Column
                // 0 of each row is read as text until step returns false. No matching rows give an
                // empty list, and the statement is closed before the list is returned.
                Cursor2 statement = db.prepare("SELECT content_id FROM content_shield WHERE type = ?");
                ArrayList arrayList;
                try {
                    statement.bindLong(1, 3L);
                    arrayList = new ArrayList();
                    while (statement.step()) {
                        arrayList.add(statement.getText(0));
                    }
                } finally {
                    statement.close();
                }
                return arrayList;
            }
            case 8: {
                CoroutineElement element = (CoroutineElement) obj;
                // Returns the element itself when it is a ContinuationInterceptor, and null for
                // any other element.
                if (element instanceof ContinuationInterceptor) {
                    return (ContinuationInterceptor) element;
                }
                return null;
            }
            case 9:
                // Kinds 9 and 10 save the mode value in AppSettings and then apply the same value
                // through DelegateCompat, so the saved and applied modes match. Kind 9 uses 1 and
                // kind 10 uses 2.
                AppSettings.setNightMode(1);
                DelegateCompat.setDefaultNightMode(1);
                return unitValue;
            case 10:
                AppSettings.setNightMode(2);
                DelegateCompat.setDefaultNightMode(2);
                return unitValue;
            case 11: {
                DetailViewModel.ModelRateReward reward = (DetailViewModel.ModelRateReward) obj;
                // Shows the reward's amount in a toast with the gems icon.
                ColorUtil.showIconToast(DrawableResourceIds.ic_gems_a3, reward.amount);
                return unitValue;
            }
            // Kind 12 does nothing and only returns the unit value.
            case 12:
                return unitValue;
            case 13:
                // Writes false to the isAdDetailShow setting through the property descriptor at
                // index 82.
                AppSettings.isAdDetailShow.setValue(AppSettings.properties[82], false);
                return unitValue;
            case 14: {
                View view = (ImageView) obj;
                EventLog eventLog = new EventLog(1, "2.47.13", null, null, null, 0L, 0L, null, 252, null);
                Context context = view.getContext();
                PreferencesSerializer.startSearchActivity(context, eventLog.getMdl(), eventLog.getEt());
                SideWalkLog.INSTANCE.logEvent(eventLog);
                return unitValue;
            }
            case 15:
                // True for any source other than "creator".
                return Boolean.valueOf(!ObjectUtils.areEqual(((Ebook) obj).source, "creator"));
            case 16: {
                ModelCodeDetail detail = (ModelCodeDetail) obj;
                // True only when the detail's type equals 2.
                return Boolean.valueOf(detail.type == 2);
            }
            case 17:
                // Shows the success message when the network is available and the no-network
                // message otherwise.
                if (NetworkStateMonitor.isNetworkAvailable()) {
                    ToastUtils.showToast(StringResourceIds.succeeded);
                } else {
                    ToastUtils.showToast(StringResourceIds.error_no_network);
                }
                return unitValue;
            case 18: {
                CorruptionException ex = (CorruptionException) obj;
                // Logs the corruption together with its exception and returns
                // SessionConfigs.DEFAULT as the value to use in place of the unreadable data.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex);
                return SessionConfigs.DEFAULT;
            }
            case 19: {
                FreeVm.ModelFreeActivity activity = (FreeVm.ModelFreeActivity) obj;
                // Compares epoch milliseconds, so an activity whose endTime equals the current
                // time already counts as ended.
                return Boolean.valueOf(activity.endTime <= System.currentTimeMillis());
            }
            case 20:
                return FullScreenWebViewDisplay.y((WebViewRequest) obj);
            case 21: {
                View view = (CustomTextView) obj;
                Context context = view.getContext();
                ActivityLauncher.launch(context, null, null, 14);
                return unitValue;
            }
            case 22: {
                FavoriteComics comics = (FavoriteComics) obj;
                // Builds the invite model from the comic's name, the manga id, and a cover URL
                // formed by putting a fixed base address in front of coverUrl.
                return new ModelInviteBook(comics.readName, CoroutineAndStringHelpers.concat("http://img.comics.example/", comics.coverUrl), comics.mangaId);
            }
            case 23: {
                NamedRegistry registry = (NamedRegistry) obj;
                // Registers five named entries in this order, each wrapping a KindCallback with
                // kinds 10 through 14.
                NamedRegistry.addElement(registry, "JsonPrimitive", new DelegatingSerialDescriptor(new KindCallback(10)));
                NamedRegistry.addElement(registry, "JsonNull", new DelegatingSerialDescriptor(new KindCallback(11)));
                NamedRegistry.addElement(registry, "JsonLiteral", new DelegatingSerialDescriptor(new KindCallback(12)));
                NamedRegistry.addElement(registry, "JsonObject", new DelegatingSerialDescriptor(new KindCallback(13)));
                NamedRegistry.addElement(registry, "JsonArray", new DelegatingSerialDescriptor(new KindCallback(14)));
                return unitValue;
            }
            case 24: {
                Map.Entry entry = (Map.Entry) obj;
                StringBuilder builder = new StringBuilder();
                // The key must be a String and is written quoted and escaped. The value is
                // appended unquoted through its string form, so key a"b with value 5 yields
                // "a\"b":5.
                JsonEscaper.printQuoted(builder, (String) entry.getKey());
                return builder.append(':').append(entry.getValue()).toString();
            }
            case 25:
                return MultiPostprocessor.a((Postprocessor) obj);
            case 26: {
                View view = (CustomTextView) obj;
                Context context = view.getContext();
                // Kinds 26, 27 and the default branch all open network settings from the view's
                // context.
                BindingBase.openNetworkSettings(context);
                return unitValue;
            }
            case 27: {
                View view = (CustomTextView) obj;
                Context context = view.getContext();
                BindingBase.openNetworkSettings(context);
                return unitValue;
            }
            case 28: {
                View view = (CustomTextView) obj;
                Context context = view.getContext();
                // Starts CheckNetworkActivity from the view's context.
                UiUtils.startContextWithDefaults(context, new Intent(context, CheckNetworkActivity.class), null, null, 14);
                return unitValue;
            }
            default: {
                View view = (CustomTextView) obj;
                Context context = view.getContext();
                BindingBase.openNetworkSettings(context);
                return unitValue;
            }
        }
    }
}
