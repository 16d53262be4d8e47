/*
 * Packs an integer kind and two captured objects into one object that implements many callback
 * interfaces, so a single instance can stand in for a small closure. Each interface method casts
 * first and second to the types it needs, then either forwards them with its own arguments to a
 * helper or runs the work inline. Where one method serves several behaviours, kind selects the
 * branch, and the default branch takes every kind not listed. The fields are final and set only in
 * the constructor, so the captured pair is fixed for the life of the instance. Callers must pair
 * each kind with the objects that the called method casts to, or a ClassCastException follows.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.UnityAdsMediationAdapter;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.explore.featured.ModelPageTab;
import com.elnonix.manga.explore.featured.ModelTemplate;
import com.elnonix.manga.explore.free.FreeAct;
import com.elnonix.manga.explore.free.FreeActivityAdapter;
import com.elnonix.manga.explore.free.FreeVm;
import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity;
import com.elnonix.manga.payment.plus.SubscriptionActivity;
import com.elnonix.manga.payment.RechargeActivity;
import com.elnonix.manga.wallet.cards.CardsPackageActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interface the caller holds decides which method runs, and kind only refines the choice
 * inside methods that switch on it.
 */
public final class DispatchingCallback implements FileCallback, ComponentCreator, OnCanceledListener, OnCompleteListener, RemoteRequest, TokenCallback, RecyclerBinder, SupplierListener, Continuation, TaskAction, IUnityAdsTokenListener, Transformer, Matcher, com.applovin.impl.u2.a, com.applovin.impl.v0.c {

    /**
     * Read only by methods that switch on it; the other methods ignore it.
     */
    public final int kind;
    /**
     * Runtime type depends on which method is called and with which kind; in create it is always a
     * String name.
     */
    public final Object first;
    /**
     * Paired with first; its expected type likewise depends on the method and kind.
     */
    public final Object second;

    public DispatchingCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 22 passes first as a g0 and second as a List to g0.a; any other kind passes them as a
     * g7 and an sdk.l to g7.a, along with item and result.
     */
    @Override // com.applovin.impl.u2.a
    public void a(com.applovin.impl.l2 item, com.applovin.impl.t2 result) {
        int type = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 22:
                com.applovin.impl.g0.a((com.applovin.impl.g0) first, (List) second, item, result);
                return;
            default:
                com.applovin.impl.g7.a((com.applovin.impl.g7) first, (com.applovin.impl.sdk.l) second, item, result);
                return;
        }
    }

    /**
     * Ignores kind and passes first as the v0 instance and second as a v0.c listener, with info,
     * to the static v0.e.
     */
    @Override // com.applovin.impl.v0.c
    public void a(com.applovin.impl.v0.b info) {
        com.applovin.impl.v0.e((com.applovin.impl.v0) this.first, (com.applovin.impl.v0.c) this.second, info);
    }

    /**
     * Once the task completes, drops the entry for key from the pending map and returns the same
     * task, so the next step in the chain sees the original result.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        PendingRequests pendingRequests = (PendingRequests) this.first;
        String key = (String) this.second;
        // Holding the pendingRequests monitor serialises this removal with any other code that
        // synchronises on that object.
        synchronized (pendingRequests) {
            ((RequestMap) pendingRequests.requests).remove(key);
            return task;
        }
    }

    /**
     * The three branches differ only in the activity class that first is cast to. When a cancelled
     * task arrives, the activity is finished unless it is already destroyed or the Bundle in
     * second is non-null. For example, a live activity with a null bundle finishes, while any
     * bundle keeps it open.
     */
    @Override // com.google.android.gms.tasks.OnCanceledListener
    public void onCanceled() {
        int type = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 3: {
                BaseActivity activity = (DiscountGiftActivity) first;
                Bundle bundle = (Bundle) second;
                if (activity.isDestroy() || bundle != null) {
                    return;
                }
                activity.finish();
                return;
            }
            case 13: {
                BaseActivity activity = (RechargeActivity) first;
                Bundle bundle = (Bundle) second;
                if (activity.isDestroy() || bundle != null) {
                    return;
                }
                activity.finish();
                return;
            }
            default: {
                // Every kind other than 3 and 13 lands here, so first must be a
                // SubscriptionActivity.
                BaseActivity activity = (SubscriptionActivity) first;
                Bundle bundle = (Bundle) second;
                if (activity.isDestroy() || bundle != null) {
                    return;
                }
                activity.finish();
                return;
            }
        }
    }

    /**
     * Passes the adapter, listener and token straight to the static UnityAdsMediationAdapter.a;
     * kind is not consulted.
     */
    @Override // com.unity3d.ads.IUnityAdsTokenListener
    public void onUnityAdsTokenReady(String token) {
        UnityAdsMediationAdapter.a((UnityAdsMediationAdapter) this.first, (MaxSignalCollectionListener) this.second, token);
    }

    /**
     * The task's outcome is not examined: the intent in second goes to the service's a method
     * whether the task succeeded, failed or was cancelled.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ((FirebaseMessagingService) this.first).a((Intent) this.second);
    }

    /**
     * Both fields are stored on the task before its hook runs, so the hook can read the new file
     * and info.
     */
    @Override // unnamed.FileCallback
    public void onFileReady(File file) {
        DownloadTask downloadTask = (DownloadTask) this.first;
        FileInfo fileInfo = (FileInfo) this.second;
        downloadTask.fileInfo = fileInfo;
        downloadTask.file = file;
        Runnable onReady = downloadTask.onReady;
        // A missing hook is allowed; the fields are still updated.
        if (onReady != null) {
            onReady.run();
        }
    }

    /**
     * In both branches first is a name. Kind 2 wraps the delegate's creation in a platform trace
     * section with that name. Any other kind builds a LibraryVersionInfo from the name and a
     * string that it derives from the Context according to logger.mode.
     */
    @Override // unnamed.ComponentCreator
    public Object create(ComponentLookup ref) {
        int type = this.kind;
        Object second = this.second;
        String name = (String) this.first;
        switch (type) {
            case 2:
                TracedComponent tracedComponent = (TracedComponent) second;
                // The finally pairs endSection with beginSection even when the delegate throws,
                // keeping trace sections balanced.
                try {
                    Trace.beginSection(name);
                    return tracedComponent.delegate.create(ref);
                } finally {
                    Trace.endSection();
                }
            default:
                Logger logger = (Logger) second;
                Context context = (Context) ref.get(Context.class);
                int mode = logger.mode;
                // Stays at this initial value whenever a lookup below finds nothing, so a
                // LibraryVersionInfo is still returned.
                String version = "";
                switch (mode) {
                    // Mode 3 reports the target SDK level as a decimal string, for example 34
                    // becomes "34"; a null ApplicationInfo keeps the initial value.
                    case 3:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            version = String.valueOf(applicationInfo.targetSdkVersion);
                        }
                        break;
                    case 4:
                        version = FirebaseCommonRegistrar.a(context);
                        break;
                    // Mode 5 checks system features in the order television, watch, automotive,
                    // embedded, and the first match wins; a device with none of them keeps the
                    // initial value.
                    case 5:
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            version = "tv";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            version = "watch";
                            break;
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            version = "auto";
                            break;
                        } else if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            version = "embedded";
                            break;
                        }
                        break;
                    // Any other mode asks which package installed this app and passes a non-null
                    // answer through FirebaseCommonRegistrar.b; a null installer keeps the initial
                    // value.
                    default:
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            version = FirebaseCommonRegistrar.b(installerPackageName);
                            break;
                        }
                        break;
                }
                return new LibraryVersionInfo(name, version);
        }
    }

    /**
     * Both branches take first as an EventUploader and return null. Kind 18 deletes the stored
     * events whose ids are in second. Any other kind records a dropped-event count for each entry
     * of the map in second.
     */
    @Override // unnamed.TaskAction
    public Object execute() {
        int type = this.kind;
        Object second = this.second;
        EventUploader uploader = (EventUploader) this.first;
        switch (type) {
            case 18:
                Iterable iterable = (Iterable) second;
                PersistentEventStore eventStore = (PersistentEventStore) uploader.eventStore;
                // With no ids, no DELETE statement is compiled or run.
                if (iterable.iterator().hasNext()) {
                    String statement = "DELETE FROM events WHERE _id in ".concat(PersistentEventStore.joinIds(iterable));
                    eventStore.database().compileStatement(statement).execute();
                }
                return null;
            default:
                // Each entry maps a string key to an Integer count, recorded as drops with reason
                // INVALID_PAYLOD; for example, an entry of "x" to 3 records 3 drops for "x".
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) second).entrySet()) {
                    ((PersistentEventStore) uploader.metricsCounter).recordDrop(((Integer) entry.getValue()).intValue(), LogEventDropped$Reason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Passes both captured writer callbacks and the tested value to the static ImagePipeline.e and
     * returns its boolean.
     */
    @Override // unnamed.Matcher
    public boolean apply(Object value) {
        return ImagePipeline.e((WriterCallback) this.first, (WriterCallback) this.second, (WriterCallback) value);
    }

    /**
     * Builds the tab view for position and installs it in holder, with kind choosing the screen: 0
     * a card-package tab, 4 a discover tab, 6 a template tab, and any other kind a free-activity
     * tab. Each branch except the card-package failure path turns off long clicks on the holder's
     * item view.
     */
    @Override // unnamed.RecyclerBinder
    public void bind(RecordViewHolder holder, int position) {
        int type = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Stays null when kind 6's model has no tab list, which clears the label.
        String text = null;
        switch (type) {
            case 0: {
                CardsPackageActivity activity = (CardsPackageActivity) first;
                ArrayList titles = (ArrayList) second;
                // Inflated with no parent, so the holder receives a detached root view.
                View view = LayoutInflater.from(activity).inflate(LayoutResources.tab_card_package, null, false);
                int id = IdResources.space;
                // Required children are looked up in turn, and id is updated before each lookup,
                // so when one is missing id still names it for the error below.
                Space space = (Space) ViewLookup.findView(id, view);
                if (space != null) {
                    id = IdResources.tv_count;
                    CustomTextView tvCount = (CustomTextView) ViewLookup.findView(id, view);
                    if (tvCount != null) {
                        id = IdResources.tv_get;
                        CustomTextView tvGet = (CustomTextView) ViewLookup.findView(id, view);
                        if (tvGet != null) {
                            id = IdResources.tv_scratch;
                            CustomTextView tvScratch = (CustomTextView) ViewLookup.findView(id, view);
                            if (tvScratch != null) {
                                id = IdResources.tv_title;
                                CustomTextView tvTitle = (CustomTextView) ViewLookup.findView(id, view);
                                if (tvTitle != null) {
                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                    CardPackageBinding binding = new CardPackageBinding(rootLayout, tvCount, tvScratch, tvTitle);
                                    // Appends a binding to the activity's tabList on every bind,
                                    // including repeat binds of the same position.
                                    activity.tabList.add(binding);
                                    holder.setItemView(rootLayout);
                                    // The titles hold string resource ids, so setText(int)
                                    // resolves each id to text; position must be a valid index
                                    // into titles.
                                    tvTitle.setText(((Number) titles.get(position)).intValue());
                                    holder.itemView.setLongClickable(false);
                                    holder.itemView.setOnLongClickListener(new NoLongClickListener(0));
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached only when a child is missing, for example a layout without tv_get
                // reports tv_get's resource name.
                ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
                return;
            }
            case 4: {
                DiscoverFragment fragment = (DiscoverFragment) first;
                DiscoverBinding mBinding = (DiscoverBinding) second;
                holder.itemView.setLongClickable(false);
                holder.itemView.setOnLongClickListener(new NoLongClickListener(1));
                TabPagerAdapter tabPagerAdapter = fragment.pagerAdapter;
                // A null adapter, a null tab at position or a fragment without a context each
                // return early, leaving the holder's item view unchanged.
                if (tabPagerAdapter != null) {
                    List tabs = tabPagerAdapter.tabList.extraData;
                    ModelPageTab modelPageTab = (ModelPageTab) kotlin.collections.a.b1(position, tabs);
                    if (modelPageTab != null) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            // Uses tabContainer for layout parameters but does not attach to it,
                            // since the holder takes the view.
                            View tabView = LayoutInflater.from(context).inflate(LayoutResources.tab_discover, mBinding.tabContainer, false);
                            CustomTextView customTextView = tabView != null ? (CustomTextView) tabView.findViewById(IdResources.tv_title) : null;
                            if (customTextView != null) {
                                // The title is set to 14sp, text style 1 and no compound drawables
                                // before the tab name is applied.
                                customTextView.setTextSize(14.0f);
                            }
                            if (customTextView != null) {
                                customTextView.setTextStyle(1);
                            }
                            if (customTextView != null) {
                                customTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            if (customTextView != null) {
                                String tabName = modelPageTab.tabName;
                                // A null tab name is shown as a single space.
                                if (tabName == null) {
                                    tabName = " ";
                                }
                                customTextView.setText(tabName);
                            }
                            holder.setItemView(tabView);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                TabPagerHolder tabHolder = (TabPagerHolder) first;
                ModelTemplate model = (ModelTemplate) second;
                holder.itemView.setLongClickable(false);
                holder.itemView.setOnLongClickListener(new NoLongClickListener(4));
                View tabView = View.inflate(tabHolder.itemView.getContext(), LayoutResources.tab_template_8, null);
                TextView textView = tabView != null ? (TextView) tabView.findViewById(IdResources.tv_tab) : null;
                if (textView != null) {
                    List tabs = model.tabList;
                    if (tabs != null) {
                        // position must index into tabList; a null list leaves text null and
                        // clears the label.
                        text = (String) tabs.get(position);
                    }
                    textView.setText(text);
                }
                holder.setItemView(tabView);
                return;
            }
            default: {
                FreeAct act = (FreeAct) first;
                FreeActivityAdapter adapter = (FreeActivityAdapter) second;
                holder.itemView.setLongClickable(false);
                holder.itemView.setOnLongClickListener(new NoLongClickListener(6));
                TabBinding bind = TabBinding.bind(LayoutInflater.from(act).inflate(LayoutResources.tab_free_activity, ((FreeActBinding) act.getBinding()).listContainer, false));
                Group upcomingGroup = (Group) bind.upcomingTime;
                Group ongoingGroup = (Group) bind.ongoingTime;
                FreeVm.ModelFreeActivity modelFreeActivity = (FreeVm.ModelFreeActivity) adapter.activities.get(position);
                // An activity whose start time is now or past shows the ongoing group with a
                // countdown to endTime. One that starts in the future shows the upcoming group
                // with its start time and date.
                if (modelFreeActivity.startTime <= System.currentTimeMillis()) {
                    upcomingGroup.setVisibility(8);
                    ongoingGroup.setVisibility(0);
                    // Integer division splits the remaining time; for example 3,725,000 ms gives
                    // 3725 s and 62 min, so hours 1, minutes 2, seconds 5.
                    long remainingMillis = modelFreeActivity.endTime - System.currentTimeMillis();
                    long totalSeconds = remainingMillis / 1000;
                    long totalMinutes = totalSeconds / 60;
                    long hours = totalMinutes / 60;
                    long seconds = totalSeconds % 60;
                    long minutes = totalMinutes % 60;
                    AppCompatTextView hoursView = (AppCompatTextView) bind.secondsView;
                    // Values below 10 go through ReaderUtils.appendLongToString with "0"; larger
                    // values are shown as plain decimals.
                    hoursView.setText(hours < 10 ? ReaderUtils.appendLongToString(hours, "0") : String.valueOf(hours));
                    AppCompatTextView minutesView = (AppCompatTextView) bind.statusView;
                    minutesView.setText(minutes < 10 ? ReaderUtils.appendLongToString(minutes, "0") : String.valueOf(minutes));
                    AppCompatTextView secondsView = (AppCompatTextView) bind.tvDot2;
                    secondsView.setText(seconds < 10 ? ReaderUtils.appendLongToString(seconds, "0") : String.valueOf(seconds));
                    act.getViewModel().startCountDown(remainingMillis);
                } else {
                    ongoingGroup.setVisibility(8);
                    upcomingGroup.setVisibility(0);
                    TextView timeView = (TextView) bind.eventName;
                    timeView.setText(DialogBuilder.formatTime(modelFreeActivity.startTime));
                    TextView dateView = (TextView) bind.dateView;
                    long startTime = modelFreeActivity.startTime;
                    // The pattern comes from the date_format3 string resource and is formatted in
                    // the device's default locale.
                    String date = new SimpleDateFormat(AppContext.getInstance().getString(StringResources.date_format3), Locale.getDefault()).format(new Date(startTime));
                    dateView.setText(date);
                }
                holder.setItemView((ConstraintLayout) bind.rootView);
                // Computed in both states as the start time minus the view model's last refresh
                // time.
                String formatDuration = DialogBuilder.formatDuration(modelFreeActivity.startTime - act.getViewModel().lastRefreshTime);
                // The event code is built from the 1-based position and the prefix "2.90.1.". The
                // extra field carries the duration as p608 and, as p610, "on sale now" or
                // "upcoming", read from the visibility set above.
                SideWalkLog.INSTANCE.logEvent(new EventLog(2, EventCodeKt.buildEventCode(position + 1, "2.90.1."), act.getPreMdl(), act.getPreMdlID(), null, 0L, 0L, ReaderUtils.joinStrings("p608=", formatDuration, "|||p610=", ongoingGroup.getVisibility() == 0 ? "on sale now" : "upcoming"), 112, null));
                return;
            }
        }
    }

    /**
     * Kind 15 loads a batch of stored events for the context and attaches their metadata rows. Any
     * other kind passes first, second and value to the static b.s.
     */
    @Override // unnamed.Transformer
    public Object transform(Object value) {
        int type = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 15: {
                PersistentEventStore store = (PersistentEventStore) first;
                EventContext context = (EventContext) second;
                SQLiteDatabase database = (SQLiteDatabase) value;
                StoreConfig config = store.config;
                // Events with the context's own priority are read first, up to batchSize.
                ArrayList events = store.loadEvents(database, context, config.batchSize);
                // Fill the remaining batch with events of the other priorities
                for (Priority priority : Priority.values()) {
                    if (priority != context.priority) {
                        // Recomputed after each priority; for example, a batchSize of 50 with 40
                        // loaded asks the next priority for at most 10, and the loop stops once
                        // nothing remains.
                        int remaining = config.batchSize - events.size();
                        if (remaining <= 0) {
                            break;
                        }
                        events.addAll(store.loadEvents(database, context.withPriority(priority), remaining));
                    }
                }
                HashMap metadata = new HashMap<>();
                // Builds an id list such as event_id IN (4,7,9) for ids 4, 7 and 9; no comma
                // follows the last id.
                StringBuilder builder = new StringBuilder("event_id IN (");
                for (int i = 0; i < events.size(); i++) {
                    builder.append(((StoredEvent) events.get(i)).id);
                    if (i < events.size() - 1) {
                        builder.append(',');
                    }
                }
                builder.append(')');
                // Columns are read by position below: 0 is the event id, 1 the name and 2 the
                // value.
                Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"},
                        builder.toString(), null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        long eventId = cursor.getLong(0);
                        // Rows are grouped by event id, and a set is created on the first row seen
                        // for each id.
                        Set entries = (Set) metadata.get(eventId);
                        if (entries == null) {
                            entries = new HashSet<>();
                            metadata.put(eventId, entries);
                        }
                        entries.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
                    }
                } finally {
                    cursor.close();
                }
                // Events without metadata rows stay as loaded. The rest are rebuilt with their
                // metadata and replaced in place, so the list order is kept.
                ListIterator iterator = events.listIterator();
                while (iterator.hasNext()) {
                    StoredEvent storedEvent = (StoredEvent) iterator.next();
                    long id = storedEvent.id;
                    if (!metadata.containsKey(id)) {
                        continue;
                    }
                    EventDataBuilder eventBuilder = storedEvent.event.toBuilder();
                    for (MetadataEntry entry : (Set<MetadataEntry>) metadata.get(id)) {
                        eventBuilder.addMetadata(entry.key, entry.value);
                    }
                    EventContext eventContext = storedEvent.context;
                    EventData eventData = eventBuilder.build();
                    iterator.set(new StoredEvent(id, eventContext, eventData));
                }
                return events;
            }
            default:
                return com.applovin.impl.sdk.ad.b.s((com.applovin.impl.sdk.ad.b) first, (MotionEvent) second, (com.applovin.impl.j5) value);
        }
    }

    /**
     * Passes one supplier to both listeners, first then second; if the first throws, the second is
     * not called.
     */
    @Override // unnamed.SupplierListener
    public void accept(Supplier supplier) {
        SupplierListener firstListener = (SupplierListener) this.first;
        SupplierListener secondListener = (SupplierListener) this.second;
        firstListener.accept(supplier);
        secondListener.accept(supplier);
    }

    /**
     * Serialises the OpenChatInfo to JSON and hands it to the client's h method with headers built
     * from params. The target URI is made from the base URL and the openchat/v1 and openchats
     * segments, and h's result is returned.
     */
    @Override // unnamed.RemoteRequest
    public RequestResult request(RequestParams params) {
        AccessTokenProvider provider = (AccessTokenProvider) this.first;
        OpenChatInfo openChatInfo = (OpenChatInfo) this.second;
        LineApiConfig lineApiConfig = provider.talkClient;
        Uri uri = ToastUtils.create(lineApiConfig.baseUrl, "openchat/v1", "openchats");
        com.linecorp.linesdk.internal.nwclient.core.a client = lineApiConfig.client;
        LinkedHashMap headers = LineApiConfig.buildHeaders(params);
        String payload = "{}";
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("name", openChatInfo.name);
            jSONObject.put("description", openChatInfo.description);
            jSONObject.put("creatorDisplayName", openChatInfo.creatorDisplayName);
            // The category is written as its getId() value.
            jSONObject.put("category", openChatInfo.category.getId());
            jSONObject.put("allowSearch", openChatInfo.allowSearch);
            payload = jSONObject.toString();
        } catch (JSONException e) {
            // fall back to the empty payload
        }
        return client.h(uri, headers, payload, LineApiConfig.CONTENT_TYPE);
    }
}
