/*
 * Forwards callbacks from many unrelated places (window insets, popup hover, font loading,
 * refresh, diffing, protobuf and length-prefixed output, animation downloads, comment clicks,
 * cluster publishing) to the one object kept in target. Each method casts target to the type it
 * needs, and where several uses share a method the int kind picks the branch. Each constructor
 * fixes kind and either takes target from its argument or builds it. If a method's cast does not
 * match the target, the call throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.network.FileExtension;
import com.google.android.engage.service.ClusterMetadata;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.engage.zzs;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.elnonix.manga.comics_reader.ComicsReaderActivity;
import com.elnonix.manga.model.novel.ModelChapterDetail;
import com.elnonix.manga.comment.CommentDetailFragment;
import com.elnonix.manga.comment.CommentsFragment;
import com.elnonix.manga.detail.ChapterDownloadActivity;
import com.elnonix.manga.explore.channel.ChannelFragment;
import com.elnonix.manga.explore.original.CategoryContentFragment;
import com.elnonix.manga.explore.original.CategoryFragment;
import com.elnonix.manga.model.comment.ModelComment;
import com.elnonix.manga.model.detail.ModelChapter;
import com.elnonix.manga.profile.personal.PersonalDetailActivity;
import com.elnonix.manga.profile.setting.AccountEditActivity;

import j$.util.Objects;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

public class SwitchDelegate implements ProgressReportCallbacks, PayFlowCallback, FontCallback, ValueObserver, MenuHoverListener, RefreshListener, InsetsListener, ViewRemovalCallback, CommentClickListener, SelectionCountListener, SuccessContinuation {

    /**
     * Its target stays null, so only methods that never read target work on this instance.
     */
    public final static SwitchDelegate sharedInstance = new SwitchDelegate(2, false);

    /**
     * Set once by a constructor; every target-reading method casts it to its own expected type.
     */
    public Object target;
    /**
     * Picks the switch branch in methods shared by several uses; unlisted values fall to each
     * switch's default.
     */
    public final int kind;

    public SwitchDelegate(Object obj, int kind) {
        this.kind = kind;
        target = obj;
    }

    public SwitchDelegate(GreenCouponClickListener networkCache, ModelOwner owner) {
        this.kind = 0;
        target = networkCache;
    }

    /**
     * Kind 28 gets an empty HashMap for putAll; any other kind gets a node provider built around
     * this delegate.
     */
    public SwitchDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 28:
                target = new HashMap();
                break;

            default:
                // The provider is chosen by the running API level, with 26 as the cut-off, not by
                // kind.
                if (Build.VERSION.SDK_INT >= 26) {
                    target = new NodeProviderV26(this);
                } else {
                    target = new NodeProviderLegacy(this);
                }
        }
    }

    /**
     * Leaves target null, like sharedInstance.
     */
    public SwitchDelegate(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Shares one ClusterManager across instances, so publish and checkAvailability all work on the
     * same manager.
     */
    public SwitchDelegate(Context context) {
        kind = 1;
        ClusterManager current = ClusterManager.instance;
        // The manager is rebuilt when it is missing, when its client is null, or when
        // zzs.zza(context) is false; the check is repeated under the lock so two threads do not
        // both build it.
        if (current == null || current.client == null || !zzs.zza(context)) {
            // create the shared manager once under the class lock
            synchronized (ClusterManager.class) {
                ClusterManager locked = ClusterManager.instance;
                if (locked == null || locked.client == null || !zzs.zza(context)) {
                    ClusterManager.instance = new ClusterManager(context);
                }
            }
        }
        // Read again after the lock, so this instance gets whatever manager the winning thread
        // stored.
        target = ClusterManager.instance;
    }

    /**
     * Kind 19 wraps a protobuf output, and the output's field a is pointed back at this delegate.
     */
    public SwitchDelegate(androidx.datastore.preferences.protobuf.l output) {
        kind = 19;
        Charset charset = ProtoCharsets.DEFAULT_CHARSET;
        target = output;
        // writeGroup hands output.a to the schema, so nested writes come back through this
        // delegate while a still refers to it.
        output.a = this;
    }

    /**
     * A null client fails here with NullPointerException rather than later in onConnectionFailed.
     */
    public SwitchDelegate(ServiceClient client) {
        kind = 10;
        Objects.requireNonNull(client);
        target = client;
    }

    private void reset() {
    }

    private void release() {
    }

    /**
     * Both branches return the insets they received unchanged.
     */
    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        switch (kind) {
            default:
                InsetsImpl impl = insets.impl;
                // Work runs only when the insets differ from the ones the layout already holds, so
                // repeated equal insets cause no relayout.
                if (!Objects.equals(((CoordinatorLayout) target).n, insets)) {
                    ((CoordinatorLayout) target).n = insets;
                    // The layout draws only if there is a top system inset or a background; with
                    // neither, setWillNotDraw(true) skips drawing.
                    boolean flag = insets.getSystemWindowInsetTop() > 0;
                    ((CoordinatorLayout) target).o = flag;
                    ((CoordinatorLayout) target).setWillNotDraw(!flag && ((CoordinatorLayout) target).getBackground() == null);
                    if (!impl.isConsumed()) {
                        int childCount = ((CoordinatorLayout) target).getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            View child = ((CoordinatorLayout) target).getChildAt(index);
                            WeakHashMap animators = ViewHelper.animatorMap;
                            if (child.getFitsSystemWindows()
                                    && ((androidx.coordinatorlayout.widget.c) child.getLayoutParams()).a != null
                                    && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    ((CoordinatorLayout) target).requestLayout();
                }
                break;

            // Kind 13 replaces the sheet's inset callback instead of adding another.
            case 13:
                SheetDialog dialog = (SheetDialog) target;
                // Removing the old callback first keeps at most one inset callback registered on
                // the behavior after each inset pass.
                InsetsSheetCallback previous = dialog.insetsCallback;
                if (previous != null) {
                    dialog.behavior.callbacks.remove(previous);
                }
                dialog.insetsCallback = new InsetsSheetCallback(dialog.sheet, insets);
                dialog.insetsCallback.setWindow(dialog.getWindow());
                dialog.behavior.addCallback(dialog.insetsCallback);
        }
        return insets;
    }

    public void writeBytes(final int fieldNumber, ByteString bytes) throws IOException {
        ((androidx.datastore.preferences.protobuf.l) target).l(fieldNumber, bytes);
    }

    /**
     * Writes the field number through x with 3 before the message and 4 after it; the schema must
     * write the body between these two calls.
     */
    public void writeGroup(final int fieldNumber, Object object, GroupSchema schema) throws IOException {
        androidx.datastore.preferences.protobuf.l output = (androidx.datastore.preferences.protobuf.l) target;
        GroupMessage message = (GroupMessage) object;
        output.x(fieldNumber, 3);
        schema.writeTo(message, output.a);
        output.x(fieldNumber, 4);
    }

    /**
     * A non-null message is encoded through this delegate, so its bytes go to the same target.
     */
    public void writeMessage(final MessageWrapper messageEntity) throws IOException {
        if (messageEntity != null) {
            messageEntity.toPrimitive().encode(this);
            return;
        }
        // A null message reaches ErrorUtil.ioError with a message instead of being encoded.
        ErrorUtil.ioError("null object detected");
    }

    /**
     * Lengths 0 to 127 take one byte; larger ones take a count byte with the high bit set, then
     * the length bytes.
     */
    public void writeLength(int length) throws IOException {
        if (length > 127) {
            // long form: count the bytes, then write them most significant first
            int rest = length;
            // Shifts off 8 bits until nothing is left; 300 gives a count of 2 and 65536 a count of
            // 3.
            int byteCount = 1;
            while (true) {
                rest >>>= 8;
                if (rest == 0) {
                    break;
                }
                byteCount++;
            }
            // For 300 the first byte is 0x82, two length bytes following.
            writeByte((byte) (byteCount | 0x80));
            // Writes the highest byte first, so 300 ends as 0x82, 0x01, 0x2C; 128 ends as 0x81,
            // 0x80.
            for (int shift = (byteCount - 1) * 8; shift >= 0; shift -= 8) {
                writeByte((byte) (length >> shift));
            }
            return;
        }
        writeByte((byte) length);
    }

    @Override
    public void onChanged(final Object o) {
        switch (this.kind) {
            default: {
                final ModelChapter modelChapter = (ModelChapter) o;
                final String chapterId = modelChapter.chapterId;
                final ComicsReaderActivity activity = (ComicsReaderActivity) this.target;
                // Set before the menu toggle and the jump, so the activity knows the coming scroll
                // or reload was asked for.
                activity.jumpRequested = true;
                ((ReaderActivityBinding) activity.getBinding()).menuController.toggle((ConstraintLayout) ((ReaderActivityBinding) activity.getBinding()).bottomBar.container, true);
                final ModelChapterDetail currentChapter = activity.getCurrentChapter();
                // A chapter already open is only scrolled to its start; any other chapter is
                // reloaded.
                if (ValueChecks.areEqual(currentChapter != null ? currentChapter.chapterId : null, chapterId)) {
                    int currentPosition = activity.getCurrentPosition();
                    final com.elnonix.manga.comics_reader.ReaderPresenter readerPresenter = activity.presenter;
                    if (readerPresenter != null) {
                        com.elnonix.manga.comics_reader.adapter.ReaderAdapter adapter = readerPresenter.adapter;
                        if (adapter != null) {
                            ReaderChapterItem item = adapter.getChapterAt(currentPosition);
                            if (item != null) {
                                // offset inside the chapter the position belongs to
                                int offset = currentPosition - item.startPosition;
                                final LinearLayoutManager layoutManager = activity.layoutManager;
                                if (layoutManager != null) {
                                    // With the cursor at 57 in a chapter starting at 50, this
                                    // scrolls to 50 with no pixel offset.
                                    layoutManager.scrollToPositionWithOffset(item.startPosition, 0);
                                }
                            }
                        }
                    }
                } else {
                    // A null chapter id is sent as "0", and the chapter index picks what to load.
                    activity.reloadChapter(modelChapter.chapterIndex, chapterId == null ? "0" : chapterId, false);
                }
                break;
            }

            case 5: {
                final FrameOption option = (FrameOption) o;
                final AccountEditActivity activity = (AccountEditActivity) this.target;
                // With frame 3 selected, picking 3 sets 0 and picking 4 sets 4.
                final int current = activity.selectedFrame;
                final int picked = option.id;
                // picking the selected frame again clears the choice
                activity.selectedFrame = current != picked ? picked : 0;
                final ImageView frameView = ((AccountEditBinding) activity.getBinding()).ivFrame;
                List frames = FrameCatalog.frames;
                // The icon comes from the new selection, including 0 after a clear.
                frameView.setImageResource(HashUtils2.frameIconRes(activity.selectedFrame));
                break;
            }
        }
    }

    @Override
    public void onFinished() {
        switch (this.kind) {
            // Kind 23 leaves the reader, only when the dialog still holds an activity reference.
            case 23: {
                final ReaderActivityCallback activityRef = (ReaderActivityCallback) ((com.elnonix.manga.comics_reader.ReaderDialog) this.target).getActivityRef();
                if (activityRef != null) {
                    ((ComicsReaderActivity) activityRef).exitReader();
                    break;
                }
                break;
            }
            // Kind 22 puts the unlock panel into state 5; every other kind sends the same state to
            // the unlock dialog.
            case 22: {
                ((com.elnonix.manga.comics_reader.pay.UnlockPanel) this.target).onUnlockState(5);
                break;
            }
            default: {
                ((com.elnonix.manga.comics_reader.pay.UnlockDialog) this.target).onUnlockState(5);
                break;
            }
        }
    }

    /**
     * Only kind 23 reacts to a cancel, the same way as its onFinished branch; other kinds ignore
     * it.
     */
    @Override
    public void cancel() {
        final int kind = this.kind;
        if (kind != 23) {
            return;
        }
        final ReaderActivityCallback activityRef = (ReaderActivityCallback) ((com.elnonix.manga.comics_reader.ReaderDialog) this.target).getActivityRef();
        if (activityRef != null) {
            ((ComicsReaderActivity) activityRef).exitReader();
        }
    }

    /**
     * Drops the pending hover task that onItemHoverEnter posted with this menu as its token.
     */
    @Override
    public void cancelPending(final PopupMenuModel menu, final MenuItem menuItem) {
        ((CascadingPopup) this.target).hoverHandler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onFontRetrieved(final Typeface typeface) {
        final TypefaceDrawable drawable = (TypefaceDrawable) this.target;
        // The drawable refreshes only when updateTypeface returns true.
        if (drawable.updateTypeface(typeface)) {
            drawable.refresh(false);
        }
    }

    /**
     * Kind 15 reloads one category page; every other kind refreshes a channel page.
     */
    @Override
    public void loadData() {
        switch (this.kind) {
            default:
                ((ChannelFragment) this.target).getViewModel().refresh();
                break;

            case 15:
                final CategoryContentFragment fragment = (CategoryContentFragment) this.target;
                final Fragment parentFragment = fragment.getParentFragment();
                // Copies the parent's current sort type before loading, so the page follows the
                // parent's sort; the parent must be a CategoryFragment.
                fragment.sortType = ((CategoryFragment) parentFragment).sortType;
                fragment.getViewModel().load(fragment.sortType, fragment.categoryId, false);
                break;
        }
    }

    /**
     * Shows the selected count on the download button, which is enabled only when the count is
     * above zero.
     */
    public void updateDownloadButtons(int count) {
        final ChapterDownloadActivity activity = (ChapterDownloadActivity) this.target;
        ((ChapterDownloadBinding) activity.getBinding()).tvDownload.setText(activity.getString(StringRes.download_num, Integer.valueOf(count)));
        ((ChapterDownloadBinding) activity.getBinding()).tvDownload.setEnabled(count > 0);
        int textRes;
        // Equal to the adapter's chapter total means all are picked: with 10 chapters, 10 shows
        // cancel-all and 3 shows select-all.
        if (count == activity.getAdapter().chapters.size()) {
            textRes = StringRes.cancel_all;
        }
        else {
            textRes = StringRes.select_all;
        }
        ((ChapterDownloadBinding) activity.getBinding()).tvSelectAll.setText(textRes);
    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        // When b is 0 the client asks for its remote service with its scopes; otherwise the result
        // goes on only if zzl() is non-null.
        final boolean success = connectionResult.b == 0;
        final ServiceClient serviceClient = (ServiceClient) this.target;
        if (success) {
            serviceClient.getRemoteService(null, serviceClient.getScopes());
            return;
        }
        if (serviceClient.zzl() != null) {
            serviceClient.zzl().a(connectionResult);
        }
    }

    /**
     * Two non-null items are compared by the configured item callback, and two nulls count as the
     * same item.
     */
    public boolean areItemsTheSame(int oldPosition, final int newPosition) {
        final DiffState diffState = (DiffState) this.target;
        final Object oldItem = ((List) diffState.oldItems).get(oldPosition);
        final Object newItem = ((List) diffState.newItems).get(newPosition);
        if (oldItem != null && newItem != null) {
            return ((HashUtils2) ((FragmentTabsHolder) diffState.config).settings.itemCallback).areItemsTheSame(oldItem, newItem);
        }
        if (oldItem == null && newItem == null) {
            return true;
        }
        // A null on just one side hits Assertions.check and then returns false.
        Assertions.check();
        return false;
    }

    /**
     * Uses the same null handling as areItemsTheSame, but a null on one side returns false without
     * calling Assertions.check.
     */
    public boolean areContentsTheSame(int oldPosition, final int newPosition) {
        final DiffState diffState = (DiffState) this.target;
        final Object oldItem = ((List) diffState.oldItems).get(oldPosition);
        final Object newItem = ((List) diffState.newItems).get(newPosition);
        if (oldItem != null && newItem != null) {
            return ((HashUtils2) ((FragmentTabsHolder) diffState.config).settings.itemCallback).areContentsTheSame(oldItem, newItem);
        }
        return oldItem == null && newItem == null;
    }

    public void checkChangePayload(final int oldPosition, final int newPosition) {
        final DiffState diffState = (DiffState) this.target;
        final Object oldItem = ((List) diffState.oldItems).get(oldPosition);
        final Object newItem = ((List) diffState.newItems).get(newPosition);
        if (oldItem != null && newItem != null) {
            Object itemCallback = ((FragmentTabsHolder) diffState.config).settings.itemCallback;
            return;
        }
        Assertions.check();
    }

    /**
     * Provides no node for any virtual view id.
     */
    public NodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    /**
     * Reports no focused virtual view.
     */
    public NodeInfo findFocus(int focus) {
        return null;
    }

    /**
     * Sends a publish request through the shared manager and returns the task after
     * PublishContinuation has handled its result.
     */
    public Task publish(GreenCouponClickListener request) {
        final ClusterManager clusterManager = (ClusterManager) this.target;
        Bundle bundle = clusterManager.createBundle();
        ImmutableList clusterTypes = (ImmutableList) request.payload;
        Optional optional;
        // An empty type list adds no metadata keys to the bundle.
        if (clusterTypes.isEmpty()) {
            optional = Optional.absent();
        } else {
            MetadataBuilder builder = new MetadataBuilder(0);
            int size = clusterTypes.size();
            for (int index = 0; index < size; index++) {
                Integer type = (Integer) clusterTypes.get(index);
                builder.types.add(type);
            }
            optional = Optional.of(new ClusterMetadata(builder));
        }
        if (optional.isPresent()) {
            // The metadata goes in twice: once as a parcelable and once as a bundle of plain
            // integer lists.
            bundle.putParcelable("cluster_metadata", (Parcelable) optional.get());
            ClusterMetadata metadata = (ClusterMetadata) optional.get();
            Bundle metadataBundle = new Bundle();
            AbstractCollection types = metadata.a;
            // The integer list under A is added only when non-empty, but the v2 bundle is put even
            // when A is left out.
            if (!types.isEmpty()) {
                ArrayList list = new ArrayList<>();
                list.addAll(types);
                metadataBundle.putIntegerArrayList("A", list);
            }
            bundle.putBundle("cluster_metadata_v2", metadataBundle);
        }
        // BundleTask gets this manager, the bundle and 3; checkAvailability passes 1 instead.
        return clusterManager.execute(new BundleTask(clusterManager, bundle, 3)).onSuccessTask(com.google.common.util.concurrent.b.a(), new PublishContinuation(19));
    }

    public Task checkAvailability() {
        final ClusterManager clusterManager = (ClusterManager) this.target;
        Task task;
        // A disabled manager answers false at once without making a request.
        if (!clusterManager.enabled) {
            task = Tasks.forResult(Boolean.FALSE);
        } else {
            Bundle bundle = clusterManager.createBundle();
            task = clusterManager.execute(new BundleTask(clusterManager, bundle, 1)).continueWithTask(com.google.common.util.concurrent.b.a(), new AvailabilityContinuation(22));
        }
        // Both paths go through the same SuccessMapping, so callers get one result shape.
        return task.onSuccessTask(com.google.common.util.concurrent.b.a(), new SuccessMapping(20));
    }

    /**
     * Parses an animation from a downloaded stream, choosing zip, gzip or JSON from the content
     * type or URL ending.
     */
    public CompositionResult fromStream(Context context, String url, InputStream stream, String contentType, String cacheKey) throws IOException {
        GreenCouponClickListener networkCache = (GreenCouponClickListener) this.target;
        // A missing content type is treated as JSON.
        if (contentType == null) {
            contentType = "application/json";
        }
        FileExtension extension;
        CompositionResult result;
        // Zip is checked first, on any zip content type or a path ending in .lottie; for
        // "anim.lottie?v=2" the query is split off and the path "anim.lottie" picks zip.
        if (!contentType.contains("application/zip") && !contentType.contains("application/x-zip")
                && !contentType.contains("application/x-zip-compressed") && !url.split("\\?")[0].endsWith(".lottie")) {
            // Gzip applies to the gzip content types or a path ending in .tgs; anything else is
            // read as JSON.
            if (!contentType.contains("application/gzip") && !contentType.contains("application/x-gzip")
                    && !url.split("\\?")[0].endsWith(".tgs")) {
                NetworkLog.debug();
                extension = FileExtension.JSON;
                // With a cache key the stream is written to a temp cache file and parsed from
                // there using the URL as key; without one it is parsed directly with a null key.
                if (cacheKey != null) {
                    File file = networkCache.writeTempCacheFile(url, stream, extension);
                    result = CompositionFactory.fromJsonStream(new FileInputStream(file.getAbsolutePath()), url);
                } else {
                    result = CompositionFactory.fromJsonStream(stream, null);
                }
            } else {
                NetworkLog.debug();
                extension = FileExtension.GZIP;
                if (cacheKey != null) {
                    File file = networkCache.writeTempCacheFile(url, stream, extension);
                    result = CompositionFactory.fromJsonStream(new GZIPInputStream(new FileInputStream(file)), url);
                } else {
                    result = CompositionFactory.fromJsonStream(new GZIPInputStream(stream), null);
                }
            }
        } else {
            NetworkLog.debug();
            extension = FileExtension.ZIP;
            if (cacheKey != null) {
                File file = networkCache.writeTempCacheFile(url, stream, extension);
                result = CompositionFactory.fromZipStream(context, new ZipInputStream(new FileInputStream(file)), url);
            } else {
                result = CompositionFactory.fromZipStream(context, new ZipInputStream(stream), null);
            }
        }
        // a parsed result promotes the temporary cache file to its final name
        if (cacheKey != null && result.value != null) {
            String fileName = GreenCouponClickListener.cacheFileName(url, extension, true);
            File tempFile = new File(networkCache.cacheDir(), fileName);
            // The final name is the temp file's path with ".temp" removed.
            String finalPath = tempFile.getAbsolutePath().replace(".temp", "");
            File finalFile = new File(finalPath);
            boolean renamed = tempFile.renameTo(finalFile);
            finalFile.toString();
            NetworkLog.debug();
            // A failed rename is only logged, and the parsed result is still returned.
            if (!renamed) {
                NetworkLog.warning("Unable to rename cache file " + tempFile.getAbsolutePath() + " to " + finalFile.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    /**
     * Wraps the byte buffer in target, passing 3.
     */
    public SubOutputStream getSubStream() {
        return new SubOutputStream((ByteArrayOutputStream) target, 3);
    }

    public void dismissView(View view) {
        // Only a view that has a parent is set to GONE, but the host gets the visibility callback
        // every time.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((VisibilityHost) target).onVisibilityChanged(0);
    }

    /**
     * Copies entries into the map in target, which the kind 28 constructor creates; keys must be
     * Strings or the cast fails.
     */
    public void putAll(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            HashMap values = (HashMap) this.target;
            // A null value is stored as a null entry.
            if (value == null) {
                values.put(key, null);
                continue;
            }
            Class valueType = value.getClass();
            // Boxed scalars, String, and arrays of these are stored as they are.
            if (valueType != Boolean.class && valueType != Byte.class && valueType != Integer.class && valueType != Long.class && valueType != Float.class
                    && valueType != Double.class && valueType != String.class && valueType != Boolean[].class && valueType != Byte[].class
                    && valueType != Integer[].class && valueType != Long[].class && valueType != Float[].class && valueType != Double[].class
                    && valueType != String[].class) {
                // primitive arrays are stored boxed
                Class booleanArray = boolean[].class;
                int index = 0;
                // A primitive array is copied into a boxed array of the same length; int[]{1, 2}
                // becomes Integer[]{1, 2}.
                if (valueType == booleanArray) {
                    boolean[] source = (boolean[]) value;
                    String tag = DataTypes.TAG;
                    Boolean[] boxed = new Boolean[source.length];
                    for (; index < source.length; index++) {
                        boxed[index] = source[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (valueType == byte[].class) {
                    byte[] source = (byte[]) value;
                    String tag = DataTypes.TAG;
                    Byte[] boxed = new Byte[source.length];
                    for (; index < source.length; index++) {
                        boxed[index] = source[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (valueType == int[].class) {
                    int[] source = (int[]) value;
                    String tag = DataTypes.TAG;
                    Integer[] boxed = new Integer[source.length];
                    for (; index < source.length; index++) {
                        boxed[index] = source[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (valueType == long[].class) {
                    long[] source = (long[]) value;
                    String tag = DataTypes.TAG;
                    Long[] boxed = new Long[source.length];
                    for (; index < source.length; index++) {
                        boxed[index] = source[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (valueType == float[].class) {
                    float[] source = (float[]) value;
                    String tag = DataTypes.TAG;
                    Float[] boxed = new Float[source.length];
                    for (; index < source.length; index++) {
                        boxed[index] = source[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (valueType == double[].class) {
                    double[] source = (double[]) value;
                    String tag = DataTypes.TAG;
                    Double[] boxed = new Double[source.length];
                    for (; index < source.length; index++) {
                        boxed[index] = source[index];
                    }
                    values.put(key, boxed);
                    continue;
                }
                // A value of any other type ends the copy here, and later entries are not stored.
                Messages.concat("Key ", key, " has invalid type ", valueType);
                return;
            }
            values.put(key, value);
        }
    }

    /**
     * Continues startup once app settings arrive.
     */
    @Override
    public Task then(final Object o) {
        final AppSettings settings = (AppSettings) o;
        final CrashlyticsStarter starter = (CrashlyticsStarter) this.target;
        // With no settings, a warning is logged and cached reports are not sent.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.forResult(null);
        }
        com.google.firebase.crashlytics.internal.common.a controller = (com.google.firebase.crashlytics.internal.common.a) starter.controller;
        com.google.firebase.crashlytics.internal.common.a.a(controller);
        controller.m.l(null, controller.e.a);
        controller.q.trySetResult(null);
        // Both paths resolve to a null result, so the task chain goes on either way.
        return Tasks.forResult(null);
    }

    /**
     * Handles no action on any virtual view.
     */
    public boolean onPerformAction(int virtualViewId, final int action, final Bundle bundle) {
        return false;
    }

    public void openProfile(int source, final String userId) {
        final Context context = ((CommentsFragment) this.target).getContext();
        // Opens the profile only while the fragment is attached, passing empty strings for the
        // last two arguments.
        if (context != null) {
            final int initialState = PersonalDetailActivity.INITIAL_STATE;
            ReaderLauncher.start(context, userId, source, "", "");
        }
    }

    public void openCommentDetail(final ModelComment modelComment) {
        final Fragment commentsFragment = (CommentsFragment) this.target;
        if (commentsFragment.getContext() != null) {
            final androidx.fragment.app.FragmentManager childFragmentManager = commentsFragment.getChildFragmentManager();
            final String commentId = modelComment.commentId;
            // A null comment id is sent as an empty string.
            final String id = commentId == null ? "" : commentId;
            final CommentDetailFragment commentDetailFragment = new CommentDetailFragment();
            final Bundle arguments = new Bundle();
            arguments.putString("comment_id", id);
            arguments.putString("preMdl", "");
            arguments.putString("preMdlID", "");
            commentDetailFragment.setArguments(arguments);
            final androidx.fragment.app.a transaction = new androidx.fragment.app.a(childFragmentManager);
            // Any fragment already tagged CommentDetail goes into the same transaction before the
            // new dialog is shown under that tag.
            final Fragment previous = childFragmentManager.findFragmentByTag("CommentDetail");
            if (previous != null) {
                transaction.m(previous);
            }
            transaction.c();
            commentDetailFragment.show(transaction, "CommentDetail");
        }
    }

    /**
     * ByteArrayOutputStream keeps only the low 8 bits of the value.
     */
    public void writeByte(int value) throws IOException {
        ((ByteArrayOutputStream) this.target).write(value);
    }

    /**
     * After 200 ms, runs a hover task for the item together with the menu shown after the hovered
     * one.
     */
    @Override
    public void onItemHoverEnter(final PopupMenuModel menu, final PopupMenuEntry item) {
        final CascadingPopup popup = (CascadingPopup) this.target;
        final Handler handler = popup.hoverHandler;
        // A null token clears every pending hover task, not just this menu's.
        handler.removeCallbacksAndMessages(null);
        final ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = 0;
        // Finds the hovered menu among the open ones; if it is not open, nothing is posted.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((ShowingMenuInfo) showingMenus.get(index)).menu) {
                break;
            }
            index++;
        }
        if (index == -1) {
            return;
        }
        index++;
        // With open menus A, B, C, hovering in B gives C; hovering in C, the last, gives null.
        final ShowingMenuInfo next = index < showingMenus.size() ? (ShowingMenuInfo) showingMenus.get(index) : null;
        // tagged with the menu so a hover exit can cancel it
        handler.postAtTime(new MenuHoverTask(0, this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L);
    }
}
