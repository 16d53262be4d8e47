/*
 * A class that implements several small callback interfaces, with behavior chosen by the integer
 * kind, and that also holds unrelated static helpers. Shared constant instances cover the kinds in
 * use: kind 4 reports itself as the nanoTime time source, kinds 15 to 21 produce feature-flag
 * values in createValue, and INSTANCE_0 is used for clock-skew logging. The static helpers delete
 * atomic spans around the cursor in an Editable, log app activate and deactivate events with
 * session details, build an engagement item from an Ebook, open the cards package screen, and read
 * package signatures. Each Facebook logging path first checks CrashShield.disabled and passes any
 * Throwable to CrashShield.handle rather than letting it escape.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.MenuItem;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger$FlushBehavior;
import com.facebook.appevents.FlushReason;
import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzpi;
import com.google.android.gms.internal.measurement.zzqv;
import com.google.android.gms.internal.measurement.zzrq;
import com.google.common.collect.ImmutableCollection;
import com.elnonix.manga.engage.EImg;
import com.elnonix.manga.engage.Ebook;
import com.elnonix.manga.model.detail.ModelAuthor;
import com.elnonix.manga.wallet.cards.CardsPackageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import com.elnonix.manga.Navigator;

public class TimeSourceProvider implements ValueParser, ResultSupplier, SignatureSource, MenuActionListener, WorkDatabase2, ValueSupplier {

    public static final TimeSourceProvider INSTANCE_0 = new TimeSourceProvider(0);
    /**
     * Ascending thresholds, in the same unit as the session's inactive time, that sort the time
     * between sessions into buckets. It holds 19 entries, which matches the loop bound in
     * logAppDeactivate.
     */
    public static final long[] SESSION_QUANTA = new long[]{300000, 900000, 1800000, 3600000, 21600000, 43200000, 86400000, 172800000, 259200000, 604800000, 1209600000, 1814400000, 2419200000L, 5184000000L, 7776000000L, 10368000000L, 12960000000L, 15552000000L, 31536000000L};
    public static final TimeSourceProvider INSTANCE_2 = new TimeSourceProvider(2);
    public static final TimeSourceProvider INSTANCE_3 = new TimeSourceProvider(3);
    public static final TimeSourceProvider INSTANCE_4 = new TimeSourceProvider(4);
    public static final TimeSourceProvider INSTANCE_15 = new TimeSourceProvider(15);
    public static final TimeSourceProvider INSTANCE_16 = new TimeSourceProvider(16);
    public static final TimeSourceProvider INSTANCE_17 = new TimeSourceProvider(17);
    public static final TimeSourceProvider INSTANCE_18 = new TimeSourceProvider(18);
    public static final TimeSourceProvider INSTANCE_19 = new TimeSourceProvider(19);
    public static final TimeSourceProvider INSTANCE_20 = new TimeSourceProvider(20);
    public static final TimeSourceProvider INSTANCE_21 = new TimeSourceProvider(21);


    /**
     * Chooses the branch in toString and createValue. Kinds not handled there fall back to the
     * default behavior.
     */
    public final int kind;

    /**
     * The navigation argument is ignored, and kind is always 10.
     */
    public TimeSourceProvider(com.google.android.material.navigation.d navigation) {
        kind = 10;
    }

    /**
     * Deletes text around a collapsed cursor only when the range touches at least one AtomicSpan,
     * widening the deletion to cover each such span whole. It returns false and changes nothing
     * when the editable is null, a length is negative, there is a real selection, the range hits
     * an unpaired surrogate, or no AtomicSpan lies in the range.
     */
    public static boolean deleteSpansAtCursor(EditConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Proceeds only when both selection ends exist and are equal, which means a plain
            // cursor.
            if (!(selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd)) {
                int start;
                int end;
                if (inCodePoints) {
                    // Step back by code points; an unpaired surrogate makes the range invalid
                    int remainingBefore = Math.max(beforeLength, 0);
                    int length = editable.length();
                    start = -1;
                    // Example: in "a" followed by an emoji stored as a surrogate pair at indices 1
                    // and 2, with the cursor at 3 and beforeLength 1, index 2 is a low surrogate
                    // and sets the pending flag. Index 1 is a high surrogate and completes the
                    // code point, so start is 1.
                    if (selectionStart >= 0 && length >= selectionStart && remainingBefore >= 0) {
                        int index = selectionStart;
                        boolean pendingHighSurrogate = false;
                        while (true) {
                            if (remainingBefore == 0) {
                                start = index;
                                break;
                            }
                            index--;
                            if (index < 0) {
                                // Reaching the beginning while a low surrogate still waits for its
                                // high half leaves start at -1.
                                if (!pendingHighSurrogate) {
                                    start = 0;
                                }
                                break;
                            }
                            char charAt = editable.charAt(index);
                            if (pendingHighSurrogate) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    break;
                                }
                                remainingBefore--;
                                pendingHighSurrogate = false;
                            } else if (!Character.isSurrogate(charAt)) {
                                remainingBefore--;
                            } else if (Character.isHighSurrogate(charAt)) {
                                break;
                            } else {
                                pendingHighSurrogate = true;
                            }
                        }
                    }
                    // Step forward by code points; an unpaired surrogate makes the range invalid
                    int remainingAfter = Math.max(afterLength, 0);
                    int length2 = editable.length();
                    end = -1;
                    if (selectionEnd >= 0 && length2 >= selectionEnd && remainingAfter >= 0) {
                        int index = selectionEnd;
                        boolean pendingLowSurrogate = false;
                        while (true) {
                            if (remainingAfter == 0) {
                                end = index;
                                break;
                            }
                            // Reaching the end while a high surrogate still waits for its low half
                            // leaves end at -1.
                            if (index >= length2) {
                                if (!pendingLowSurrogate) {
                                    end = length2;
                                }
                                break;
                            }
                            char charAt2 = editable.charAt(index);
                            if (pendingLowSurrogate) {
                                if (!Character.isLowSurrogate(charAt2)) {
                                    break;
                                }
                                remainingAfter--;
                                index++;
                                pendingLowSurrogate = false;
                            } else if (!Character.isSurrogate(charAt2)) {
                                remainingAfter--;
                                index++;
                            } else if (Character.isLowSurrogate(charAt2)) {
                                break;
                            } else {
                                index++;
                                pendingLowSurrogate = true;
                            }
                        }
                    }
                    // Either failed walk cancels the whole deletion.
                    if (start == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // In char mode the range is just clamped to the text, with no surrogate
                    // checks. For example, a cursor at 5 with lengths 2 and 10 in a 9-char text
                    // gives the range 3 to 9.
                    start = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                AtomicSpan[] spans = editable.getSpans(start, end, AtomicSpan.class);
                if (spans != null && spans.length > 0) {
                    // The range only grows, so a span that starts before the cursor range or ends
                    // after it is deleted whole.
                    for (AtomicSpan span : spans) {
                        start = Math.min(editable.getSpanStart(span), start);
                        end = Math.max(editable.getSpanEnd(span), end);
                    }
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // The delete sits inside a batch edit on the connection.
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Logs an app activation with the launch source "Unclassified". The activation event is
     * recorded only when automatic app-event logging is on, and h.c is called with
     * FlushReason.EXPLICIT unless the configured flush behavior is EXPLICIT_ONLY.
     */
    public static final void logAppActivate(Context context, String activityName, String appId) {
        Set set = CrashShield.disabled;
        if (set.contains(TimeSourceProvider.class)) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("fb_mobile_launch_source", "Unclassified");
            com.facebook.appevents.j logger = new com.facebook.appevents.j(activityName, appId);
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                logger.d(bundle, "fb_mobile_activate_app");
            }
            // The inner try keeps a failure in h.c from reaching the outer handler and is reported
            // against the logger object instead.
            if (com.facebook.c.n() != AppEventsLogger$FlushBehavior.EXPLICIT_ONLY && !set.contains(logger)) {
                try {
                    com.facebook.appevents.h.c(FlushReason.EXPLICIT);
                } catch (Throwable th) {
                    CrashShield.handle(logger, th);
                }
            }
        } catch (Throwable th) {
            CrashShield.handle(TimeSourceProvider.class, th);
        }
    }

    /**
     * Logs an app deactivation for a non-null session. It reports the interruption count, a bucket
     * for the time since the last session, the launch source, the end time divided by 1000, and
     * the session length divided by 1000 as the event value. Missing times count as 0, and
     * negative ones are clamped to 0 after logging clock skew.
     */
    public static final void logAppDeactivate(String activityName, SessionInfo session, String appId) {
        long sinceLastSession;
        long sessionLength;
        long logTime;
        Set set = CrashShield.disabled;
        if (!set.contains(TimeSourceProvider.class) && session != null) {
            try {
                Long inactive = (Long) session.inactiveTime;
                if (inactive == null) {
                    sinceLastSession = 0;
                } else {
                    sinceLastSession = inactive.longValue();
                }
                TimeSourceProvider timeSourceProvider = INSTANCE_0;
                // A negative gap between sessions is logged as clock skew and treated as 0.
                if (sinceLastSession < 0) {
                    timeSourceProvider.logClockSkew();
                    sinceLastSession = 0;
                }
                Long startTime = (Long) session.startTime;
                Long endTime;
                // The length is 0 unless both start and end are present. For example, start 2000
                // and end 7500 give 5500, which becomes 5.5 as the event value.
                if (startTime == null || (endTime = (Long) session.endTime) == null) {
                    sessionLength = 0;
                } else {
                    sessionLength = endTime.longValue() - startTime.longValue();
                }
                if (sessionLength < 0) {
                    timeSourceProvider.logClockSkew();
                    sessionLength = 0;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("fb_mobile_app_interruptions", session.interruptionCount);
                // Index of the first quanta bucket that covers the time since the last session
                int quantaIndex = 0;
                if (!set.contains(TimeSourceProvider.class)) {
                    try {
                        // Counts the thresholds that are strictly below the gap. For example, a
                        // gap of 1000000 passes 300000 and 900000 and stops at 1800000, giving
                        // session_quanta_2. A gap above every entry gives session_quanta_19.
                        while (quantaIndex < 19 && SESSION_QUANTA[quantaIndex] < sinceLastSession) {
                            quantaIndex++;
                        }
                    } catch (Throwable th) {
                        quantaIndex = 0;
                        CrashShield.handle(TimeSourceProvider.class, th);
                    }
                }
                bundle.putString("fb_mobile_time_between_sessions", String.format(Locale.ROOT, "session_quanta_%d", Arrays.copyOf(new Object[]{Integer.valueOf(quantaIndex)}, 1)));
                LaunchSource launchSource = (LaunchSource) session.launchSource;
                bundle.putString("fb_mobile_launch_source", launchSource != null ? launchSource.toString() : "Unclassified");
                Long end = (Long) session.endTime;
                if (end == null) {
                    logTime = 0;
                } else {
                    logTime = end.longValue();
                }
                // Integer division, so an end time of 7500 is logged as 7.
                bundle.putLong("_logTime", logTime / 1000);
                com.facebook.appevents.j logger = new com.facebook.appevents.j(activityName, appId);
                double d = ((double) sessionLength) / 1000.0d;
                // Nothing is sent when automatic logging is off or the logger is disabled, even
                // though the bundle is already built.
                if (!FacebookSdk.getAutoLogAppEventsEnabled() || CrashShield.disabled.contains(logger)) {
                    return;
                }
                try {
                    com.facebook.appevents.j.f(logger, "fb_mobile_deactivate_app", d, bundle, false, SessionTracker.currentSessionId());
                } catch (Throwable th) {
                    CrashShield.handle(logger, th);
                }
            } catch (Throwable th) {
                CrashShield.handle(TimeSourceProvider.class, th);
            }
        }
    }

    /**
     * Builds an EbookItem from an Ebook. Images are added in the order portrait, square,
     * landscape, each skipped when its picture or URL is null or empty. Missing author and genre
     * become empty strings, and the engagement time and progress are set only when given.
     */
    public static EbookItem buildEbookItem(Ebook ebook, Long lastEngagementTime, Integer progressPercent) {
        EImg landscapePic = ebook.landscapePic;
        EImg squarePic = ebook.squarePic;
        List imageList = new ArrayList();
        EImg portraitPic = ebook.portraitPic;
        String genre = "";
        if (portraitPic != null) {
            String url = portraitPic.url;
            if (url != null && url.length() > 0) {
                if (url == null) {
                    url = "";
                }
                int width = portraitPic.width;
                int height = portraitPic.height;
                ImageBuilder builder = new ImageBuilder();
                // The -1 defaults are overwritten at once by the picture's own width and height.
                builder.height = -1;
                builder.width = -1;
                builder.uri = Uri.parse(url);
                builder.height = height;
                builder.width = width;
                imageList.add(new ImageEntry(builder));
            }
        }
        if (squarePic != null) {
            String url = squarePic.url;
            if (url != null && url.length() > 0) {
                if (url == null) {
                    url = "";
                }
                int width = squarePic.width;
                int height = squarePic.height;
                ImageBuilder builder = new ImageBuilder();
                builder.height = -1;
                builder.width = -1;
                builder.uri = Uri.parse(url);
                builder.height = height;
                builder.width = width;
                imageList.add(new ImageEntry(builder));
            }
        }
        if (landscapePic != null) {
            String url = landscapePic.url;
            if (url != null && url.length() > 0) {
                if (url == null) {
                    url = "";
                }
                int width = landscapePic.width;
                int height = landscapePic.height;
                ImageBuilder builder = new ImageBuilder();
                builder.height = -1;
                builder.width = -1;
                builder.uri = Uri.parse(url);
                builder.height = height;
                builder.width = width;
                imageList.add(new ImageEntry(builder));
            }
        }
        MapEntryMetadata mapEntryMetadata = new MapEntryMetadata();
        EbookMetadata metadata = (EbookMetadata) mapEntryMetadata.metadata;
        metadata.name = ebook.name;
        // The collected images are appended to whatever the metadata's image list already holds,
        // after room is reserved for all of them.
        ImmutableListBuilder imageBuilder = ((ImageListHolder) metadata.imageHolder).images;
        Collection collection = imageList;
        int size = imageBuilder.size;
        imageBuilder.ensureCapacity(collection.size() + size);
        if (collection instanceof ImmutableCollection) {
            imageBuilder.size = ((ImmutableCollection) collection).copyIntoArray(imageBuilder.contents, imageBuilder.size);
        } else {
            for (Object image : imageList) {
                imageBuilder.addElement(image);
            }
        }
        ModelAuthor modelAuthor = ebook.author;
        String authorName;
        // An empty name is added even when there is no author, so the authors list always gets one
        // entry.
        if (modelAuthor == null || (authorName = modelAuthor.name) == null) {
            authorName = "";
        }
        ((ImmutableListBuilder) mapEntryMetadata.authors).add(authorName);
        metadata.shareUri = Uri.parse(ebook.buildShareLink());
        metadata.description = ebook.description;
        mapEntryMetadata.chapterCount = ebook.lastPlusChapterCount;
        List list = ebook.category;
        // The genre comes from the category list through kotlin.collections.a.Y0 and stays empty
        // when the list or that result is null.
        if (list != null) {
            String first = (String) kotlin.collections.a.Y0(list);
            if (first != null) {
                genre = first;
            }
        }
        ((ImmutableListBuilder) metadata.genres).add(genre);
        metadata.type = ebook.getEngageType();
        if (lastEngagementTime != null) {
            metadata.lastEngagementTime = lastEngagementTime.longValue();
        }
        if (progressPercent != null) {
            metadata.progressPercent = progressPercent.intValue();
        }
        return new EbookItem(mapEntryMetadata);
    }

    /**
     * Does nothing when this instance is in CrashShield.disabled, and hands any failure to
     * CrashShield.handle.
     */
    public void logClockSkew() {
        if (!CrashShield.disabled.contains(this)) {
            try {
                com.facebook.internal.q0.d.w(LoggingBehavior.APP_EVENTS, "mh4", "Clock skew detected");
            } catch (Throwable th) {
                CrashShield.handle(this, th);
            }
        }
    }

    /**
     * Never handles a menu item, so returning false leaves the selection to other handlers.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPrepareMenu(MenuBuilder menuBuilder) {
    }

    /**
     * Delegates straight to PointParser with the same scale factor.
     */
    @Override
    public Object parse(com.airbnb.lottie.parser.moshi.a reader, float f) {
        return PointParser.parse(reader, f);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                // Reading the static field makes the JVM initialize MonotonicTimeSource first, if
                // it hasn't yet.
                int marker = MonotonicTimeSource.marker;
                return "TimeSource(System.nanoTime())";
            default:
                return super.toString();
        }
    }

    public TimeSourceProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createValue() {
        // Kinds 15 to 20 each map to their own source, and every other kind, including 21, gets
        // zzqv.zza(). Kind 15 boxes its boolean result.
        switch (this.kind) {
            case 15:
                return Boolean.valueOf(zzpi.zzb());
            case 16: {
                // Each branch reads FeatureFlagRegistry.flags first, which makes the JVM
                // initialize that class before the value is fetched.
                List flags = FeatureFlagRegistry.flags;
                return zzpc.zzn();
            }
            case 17: {
                List flags = FeatureFlagRegistry.flags;
                return zzpc.zzE();
            }
            case 18: {
                List flags = FeatureFlagRegistry.flags;
                return zzpc.zzg();
            }
            case 19: {
                List flags = FeatureFlagRegistry.flags;
                return zzpc.zzD();
            }
            case 20: {
                List flags = FeatureFlagRegistry.flags;
                return zzrq.zza();
            }
            default: {
                List flags = FeatureFlagRegistry.flags;
                return zzqv.zza();
            }
        }
    }

    /**
     * Starts CardsPackageActivity with the tab and source type as intent extras, launched through
     * Navigator with the two string values.
     */
    public static void openCardsPackage(Context context, int tab, int sourceType, String feraValue, String configValue) {
        Intent intent = new Intent(context, CardsPackageActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("sourceType", sourceType);
        Navigator.startActivity(context, intent, feraValue, configValue, 2);
    }

    public static void openCardsPackageWithDefaults(Context context, int tab, int mask, String feraValue, String configValue) {
        // Bit 2 of the mask resets the tab to 0, and the source type is always 0. For example,
        // mask 2 with tab 3 opens tab 0, and mask 0 opens tab 3.
        openCardsPackage(context, (mask & 2) != 0 ? 0 : tab, 0, feraValue, configValue);
    }

    @Override
    public TimeMark getResult() {
        // Each call takes a new reading from MonotonicTimeSource and wraps it in a new TimeMark.
        long elapsed = MonotonicTimeSource.now();
        return new TimeMark(elapsed);
    }

    public Signature[] getSignatures(String packageName, PackageManager packageManager) throws PackageManager.NameNotFoundException {
        // 64 is the value of PackageManager.GET_SIGNATURES, so the signatures field is filled. An
        // unknown package throws NameNotFoundException.
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 64);
        return packageInfo.signatures;
    }
}
