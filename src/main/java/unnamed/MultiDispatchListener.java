/*
 * Implements many single-method callback interfaces in one class; each instance holds a target
 * object and a kind number, and every callback casts the target to the type it expects. Callbacks
 * with several branches choose by kind and send any unlisted value to the default branch, while
 * single-branch callbacks ignore kind. A caller must therefore pair a target with a kind that
 * matches the callback the instance is registered for; a wrong pairing fails with
 * ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;
import com.applovin.shadow.okhttp3.internal.Util;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.tapjoy.TJPlacementRequestListener;
import com.tapjoy.TJTaskHandler;
import com.tapjoy.TapjoyConnectCore;
import com.elnonix.manga.libbase.CustomRuleDialog;
import com.elnonix.manga.task.token.TokenRecordAct;
import com.elnonix.manga.task.token.TokenRecordFragment;
import com.elnonix.manga.task.token.TokenRecordVM;
import com.elnonix.manga.wallet.ticket.TicketActivity;
import com.elnonix.manga.wallet.ticket.TicketDetailActivity;
import com.elnonix.manga.wallet.ticket.TicketDetailViewModel;
import com.elnonix.manga.wallet.ticket.TicketRecordFragment;
import com.elnonix.manga.wallet.ticket.TicketRecordViewModel;
import com.elnonix.manga.wallet.ticket.TicketViewModel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

public final class MultiDispatchListener implements TJTaskHandler, RefreshListener, WindowInsetsListener, MenuItemClickListener, GuardedSection,
        EventListener.Factory, Continuation, OnCompleteListener, ResultMapper, OnSuccessListener,
        com.applovin.impl.sdk.d.b, com.applovin.impl.u4.b,
        MaxAdapter.OnCompletionListener, ChangeCallback, com.vungle.ads.internal.ui.view.b, com.applovin.impl.v0.c, com.applovin.impl.u3.b {
    /**
     * Listed values are 0, 2 to 4, 7, 10, 11, 14, 15, 18 and 24; any other value takes the default
     * branch of a multi-branch callback.
     */
    public final int kind;
    /**
     * Receiver of every callback; its real type depends on the callback and kind and is cast on
     * each call.
     */
    public final Object target;

    public MultiDispatchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onComplete(Object obj) {
        // Kind 0 passes the result as a String to the Tapjoy core; any other kind passes it as a
        // Boolean with the target as a placement request listener.
        switch (this.kind) {
            case 0:
                ((TapjoyConnectCore) this.target).a((String) obj);
                return;
            default:
                com.tapjoy.internal.p1.a((TJPlacementRequestListener) this.target, (Boolean) obj);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        ((CountDownLatch) this.target).countDown();
        return null;
    }

    @Override
    public final Object a(Object obj) {
        // Passes the stored Long target and the incoming Long to the helper and returns its
        // result.
        return com.applovin.impl.w3.c((Long) this.target, (Long) obj);
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 14, 15 and the default each cast the argument to j5 and hand it, with the target,
        // to a different static helper.
        switch (this.kind) {
            case 14:
                return com.applovin.impl.a3.x((com.applovin.impl.a3) this.target, (com.applovin.impl.j5) obj);
            case 15:
                return com.applovin.impl.sdk.ad.b.r((gl5) this.target, (com.applovin.impl.j5) obj);
            default:
                return com.applovin.impl.r7.e1((com.applovin.impl.r7) this.target, (com.applovin.impl.j5) obj);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return com.vungle.ads.internal.ui.l.a((com.vungle.ads.internal.ui.l) this.target, view, windowInsetsCompat);
    }

    @Override
    public final EventListener create(Call call) {
        // Builds a per-call event listener from the stored listener and the call.
        return Util.a((EventListener) this.target, call);
    }

    @Override
    public final void onSuccess(Object obj) {
        com.vungle.ads.internal.platform.c.a((com.vungle.ads.internal.platform.c) this.target, (AppSetIdInfo) obj);
    }

    @Override
    public final void onComplete(Task task) {
        // Kind 10 completes the held intent, kind 11 sets a null result only if the source is not
        // yet complete, and the default cancels the scheduled future without interrupting it.
        switch (this.kind) {
            case 10:
                DeferredUtils.completeIntent((Intent) this.target);
                return;
            case 11:
                ((IntentTimeoutTask) this.target).completionSource.trySetResult(null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        TokenRecordAct activity = (TokenRecordAct) this.target;
        // Only the info item logs and opens the rules dialog; false is returned for every item,
        // this one included.
        if (menuItem.getItemId() == ViewIds.menu_info) {
            // Records the activity's getPreMdl and getPreMdlID values with the event before the
            // dialog opens.
            SideWalkLog.INSTANCE.logEvent(new EventLog(1, "2.109.3", activity.getPreMdl(), activity.getPreMdlID(), null, 0L, 0L,
                    null, 240, null));
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            String title = activity.getString(StringIds.free_event_rules_title);
            String content = activity.getString(StringIds.task_rule_detail);
            CustomRuleDialog dialog = new CustomRuleDialog();
            // Title and content reach the dialog as fragment arguments.
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            dialog.setArguments(bundle);
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(supportFragmentManager);
            // Drop any rule dialog that is still attached before showing a new one
            Fragment previous = supportFragmentManager.findFragmentByTag("task_rule");
            if (previous != null) {
                transaction.m(previous);
            }
            transaction.c();
            // Uses the same task_rule tag searched above, so the next click finds this dialog and
            // removes it.
            dialog.show(transaction, "task_rule");
        }
        return false;
    }

    @Override
    public final void onCompletion(MaxAdapter.InitializationStatus initializationStatus, String str) {
        com.applovin.impl.mediation.f.b((com.applovin.impl.u4) this.target, initializationStatus, str);
    }

    @Override
    public final Object execute() {
        switch (this.kind) {
            case 7:
                LogEventStore store = (LogEventStore) ((MetricsUploader) this.target).eventStore;
                SQLiteDatabase database = store.getDatabase();
                // Both statements share one transaction; endTransaction in finally commits only if
                // setTransactionSuccessful was reached, so a failure in either rolls back both.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The clock's current time is joined into the SQL text as the new last upload
                    // time.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            default:
                TaskResultTask taskResultTask = (TaskResultTask) this.target;
                // Default kind reads the transport contexts inside a store transaction, then
                // schedules each one with arguments 1 and false.
                for (TransportContext transportContext : (Iterable<TransportContext>) ((LogEventStore) taskResultTask.store).inTransaction(new ThrowHelper2(9))) {
                    ((MapEntryMetadata) taskResultTask.scheduler).schedule(transportContext, 1, false);
                }
                return null;
        }
    }

    @Override
    public final void a(boolean z, Object obj, Object obj2) {
        // Kind 18 casts the payloads to r2 and Exception, kind 24 passes them uncast, and the
        // default casts both to Void.
        switch (this.kind) {
            case 18:
                com.applovin.impl.e6.e((com.applovin.impl.e6) this.target, z, (com.applovin.impl.r2) obj, (Exception) obj2);
                return;
            case 24:
                com.applovin.impl.u4.c((com.applovin.impl.u4.a) this.target, z, obj, obj2);
                return;
            default:
                com.applovin.impl.y1.i((com.applovin.impl.y1) this.target, z, (Void) obj, (Void) obj2);
                return;
        }
    }

    @Override
    public final void a(float dx, float dy) {
        com.vungle.ads.internal.ui.view.m.a((com.vungle.ads.internal.ui.view.m) this.target, dx, dy);
    }

    @Override
    public final void onRefresh(RefreshSource event) {
        // Kind 2 refreshes the ticket list, 3 reloads the detail for the activity's ticketId, 4
        // loads the fragment's recordType, and the default loads the token records' recordType
        // with 0 as the second argument.
        switch (this.kind) {
            case 2: {
                TicketActivity activity = (TicketActivity) this.target;
                ((TicketViewModel) activity.vm$delegate.getValue()).refresh();
                return;
            }
            case 3: {
                TicketDetailActivity activity = (TicketDetailActivity) this.target;
                ((TicketDetailViewModel) activity.vm$delegate.getValue()).load(activity.ticketId);
                return;
            }
            case 4: {
                TicketRecordFragment fragment = (TicketRecordFragment) this.target;
                ((TicketRecordViewModel) fragment.vm$delegate.getValue()).load(fragment.recordType);
                return;
            }
            default: {
                TokenRecordFragment fragment = (TokenRecordFragment) this.target;
                ((TokenRecordVM) fragment.vm$delegate.getValue()).load(fragment.recordType, 0);
                return;
            }
        }
    }

    @Override
    public final void a(com.applovin.impl.sdk.d.a event) {
        com.applovin.impl.sdk.e.d((com.applovin.impl.sdk.e) this.target, event);
    }

    @Override
    public final void a(com.applovin.impl.v0.b state) {
        com.applovin.impl.v0.a((com.applovin.impl.v0) this.target, state);
    }
}
