/*
 * A general-purpose holder: an int type tag plus two untyped slots, first and second, that each
 * method casts to the objects it expects. A method therefore works only on an instance built by a
 * constructor that filled the slots to match. The uses include a hex decoding table, quoted JSON
 * option strings, an exclusive file lock, fragment lifecycle dispatch up a chain of managers,
 * routing login choices to sign-in flows, size specs for an extended floating action button, emoji
 * span collection, transport backend lookup from service metadata, gradient color stops and
 * EditText setup. Some instances keep state across calls: a cached backend map, a lazily built
 * span wrapper and a reused matrix argument object.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.room.RoomDatabase;

import com.facebook.fresco.animation.bitmap.preparation.ondemandanimation.FrameResult;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.engage.EngageServiceWorker;
import com.elnonix.manga.explore.DiscoverFragment;
import com.elnonix.manga.libbase.login.EmailLoginActivity;
import com.elnonix.manga.libbase.login.LoginActivity;
import com.elnonix.manga.libbase.view.event.EventTabLayout;
import com.elnonix.manga.libbase.view.jumping.JumpingBeansSpan;
import com.elnonix.manga.libbase.view.jumping.JumpingLoadingTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Result;

import okio.ByteString;
import kotlin.collections.CollectionsKt;

/**
 * The implemented interfaces share this one class, so which interface method makes sense depends
 * on the constructor used: for example getHeight and getWidth need a WrapSizeSpec in first and a
 * button in second, while the dispatch methods need the manager and the callback list.
 */
public class ValueHolder implements TabSelectedListener, RetryAction, EmojiSpanCallback, OnSuccessListener, ValueProvider, ObjectFactory, SizeSpec {
    /**
     * Tag chosen by the constructor. The int-only constructor and handleResult branch on it; most
     * other methods ignore it and trust the slot contents.
     */
    public final int type;
    public Object first;
    public Object second;

    /**
     * Only tags 19 and 27 fill the slots here; any other tag leaves both slots null.
     */
    public ValueHolder(int type) {
        this.type = type;
        switch (type) {
            case 19:
                // Case 19 builds a reverse lookup: first holds the alphabet bytes and second maps
                // each 7-bit character code to that character's index in the alphabet.
                first = new byte[]{};
                second = new byte[128];
                byte empty;
                // Every entry starts at -1, so decodeHex can detect a character outside the
                // alphabet with a single sign test.
                for (int index = 0; index < 128; ++index) {
                    empty = -1;
                    ((byte[]) second)[index] = empty;
                }
                // Each alphabet byte is used as an index into the 128-entry table, so alphabet
                // bytes must be in the range 0 to 127.
                for (int index = 0; index < ((byte[]) first).length; ++index) {
                    ((byte[]) second)[((byte[]) first)[index]] = ((byte) index);
                }
                ((byte[]) second)[65] = ((byte[]) second)[97];
                ((byte[]) second)[66] = ((byte[]) second)[98];
                ((byte[]) second)[67] = ((byte[]) second)[99];
                ((byte[]) second)[68] = ((byte[]) second)[100];
                ((byte[]) second)[69] = ((byte[]) second)[101];
                ((byte[]) second)[70] = ((byte[]) second)[102];
                break;
            case 27:
                first = new MatrixArgs();
                second = null;
        }
    }

    /**
     * Encodes each string as a JSON string literal into a shared buffer and pairs the originals
     * with the encoded bytes. The result is a type 23 holder built from a clone of the input
     * array, so later edits to the caller's array do not reach it.
     */
    public static ValueHolder escapeAsJsonStrings(String... strs) {
        try {
            if (false) {
                throw (IOException) null;
            }

            ByteString[] encoded = new ByteString[strs.length];
            Buffer2 buffer = new Buffer2();

            for (int index = 0; index < strs.length; ++index) {
                String str = strs[index];
                // The replacement table is indexed by character code for codes below 128; a null
                // entry means the character is copied through unchanged.
                String[] replacements = com.airbnb.lottie.parser.moshi.a.e;
                buffer.writeByte(34);
                int length = str.length();
                int last = 0;

                // Unchanged characters are not written one by one. last marks where the pending
                // run of plain characters begins, and that run is flushed only when a replacement
                // is needed or the string ends.
                for (int pos = 0; pos < length; ++pos) {
                    char ch = str.charAt(pos);
                    String replacement;
                    if (ch < 128) {
                        replacement = replacements[ch];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (ch == 8232) {
                        replacement = "";
                    } else {
                        if (ch != 8233) {
                            continue;
                        }

                        replacement = "";
                    }

                    // Example: for a string of 5 characters where only position 2 needs a
                    // replacement, characters 0 to 1 are flushed, the replacement is written, last
                    // becomes 3, and characters 3 to 4 are flushed after the loop.
                    if (last < pos) {
                        buffer.writeUtf8Range(last, pos, str);
                    }

                    buffer.writeUtf8(replacement);
                    last = pos + 1;
                }

                if (last < length) {
                    buffer.writeUtf8Range(last, length, str);
                }

                buffer.writeByte(34);
                // Dropping the first byte removes the opening quote (34). Each stored byte string
                // therefore starts with the content and ends with the closing quote.
                buffer.readByte();
                // Reading size bytes drains the buffer, so it is empty again before the next
                // string is encoded.
                encoded[index] = buffer.readByteString(buffer.size);
            }

            return new ValueHolder(23, (String[]) (strs.clone()), DeferredUtils.optionsOf(encoded));
        } catch (IOException e) {
            Logger3.handleException(e);
            return null;
        }
    }

    private final void noOp() {
    }

    private final void noOpSecondary() {
    }

    /**
     * Treats only newline, carriage return, tab and space as whitespace; other Unicode spaces
     * return false.
     */
    public static boolean isJsonWhitespace(char ch) {
        boolean result;
        switch (ch) {
            case '\n':
            case '\r':
            case '\t':
            case ' ':
                result = true;
                break;
            default:
                result = false;
        }

        return result;
    }

    /**
     * Opens the file whose path is in first and takes a blocking exclusive lock, keeping the
     * channel in second. A call made while second is non-null does nothing, so the lock is taken
     * at most once per holder until second is cleared.
     */
    public void acquireLock() throws IOException {
        String path = (String) first;
        if ((FileChannel) second == null) {
            try {
                File file = new File(path);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    // Missing parent directories are created first so that opening the output
                    // stream does not fail on a fresh path.
                    parentFile.mkdirs();
                }
                FileChannel channel = new FileOutputStream(file).getChannel();
                second = channel;
                if (channel != null) {
                    channel.lock();
                }
            } catch (Throwable e) {
                AbstractInterruptibleChannel channel = (FileChannel) second;
                if (channel != null) {
                    channel.close();
                }
                second = null;
                Logger3.warn(StringHelpers.concat("Unable to lock file: '", path, "'."), e);
            }
        }
    }

    /**
     * Logs a tab-view event at most once per tab for as long as the fragment's itemList keeps its
     * entries. The list in the DiscoverFragment acts as the record of tabs already logged.
     */
    @Override
    public void onTabSelected(int position) {
        DiscoverFragment item = (DiscoverFragment) second;
        ArrayList<String> itemList = item.itemList;
        // With a single tab nothing is logged, so a lone tab never produces an event.
        if (((EventTabLayout) first).getTabCount() > 1) {
            // The event code uses a 1-based tab number: position 0 gives the number 1 appended to
            // the "2.47.25." prefix.
            String eventCode = EventCodeKt.appendNumber(position + 1, "2.47.25.");
            if (!itemList.contains(eventCode)) {
                itemList.add(eventCode);
                SideWalkLog.INSTANCE.logEvent(new EventLog(3, eventCode, null, null, null, 0L, 0L, "p26=comic", 124, null));
            }
        }
    }

    /**
     * Routes the login option carried by the Task in first to a sign-in flow on the activity in
     * second. Tag 5 targets EmailLoginActivity; every other tag targets LoginActivity. Option
     * types with no matching branch do nothing.
     */
    @Override
    public void handleResult() {
        switch (type) {
            case 5:
                EmailLoginActivity activity = (EmailLoginActivity) second;
                // In this branch type 1 starts Google, 6 Twitter, 11 LINE and 14 a Facebook login;
                // type 7 (email) is handled only in the LoginActivity branch below.
                int tag = ((LoginOption) (((Task) first).getResult())).type;
                if (tag != 1) {
                    if (tag != 6) {
                        if (tag != 11) {
                            if (tag == 14) {
                                int requestCode = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                                // Before the Facebook login call, the activity records login type
                                // 14 and resets its source page. That call is given the activity
                                // and the email and public_profile permissions.
                                activity.loginType = 14;
                                activity.sourcePage = "";
                                com.facebook.login.z.i_2.a().d(activity, ListUtils.listOf(new String[]{"email", "public_profile"}));
                            }
                        } else {
                            int requestCode = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                            activity.lineLogin("");
                        }
                    } else {
                        int requestCode = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                        activity.twitterLogin("");
                    }
                } else {
                    int requestCode = EmailLoginActivity.DEFAULT_REQUEST_CODE;
                    activity.googleLogin("");
                }
                return;
            default:
                LoginActivity loginActivity = (LoginActivity) second;
                // Same dispatch against LoginActivity, with type 7 added to open the email login
                // screen.
                int tag2 = ((LoginOption) (((Task) first).getResult())).type;
                if (tag2 != 1) {
                    if (tag2 != 11) {
                        if (tag2 != 14) {
                            if (tag2 != 6) {
                                if (tag2 == 7) {
                                    int defaultCode = LoginActivity.DEFAULT_CODE;
                                    loginActivity.emailLogin();
                                }
                            } else {
                                int defaultCode = LoginActivity.DEFAULT_CODE;
                                loginActivity.twitterLogin("");
                            }
                        } else {
                            int defaultCode = LoginActivity.DEFAULT_CODE;
                            loginActivity.facebookLogin("");
                        }
                    } else {
                        int defaultCode = LoginActivity.DEFAULT_CODE;
                        loginActivity.lineLogin("");
                    }
                } else {
                    int defaultCode = LoginActivity.DEFAULT_CODE;
                    loginActivity.googleLogin("");
                }

        }
    }

    @Override
    public void cancel() {
        int currentType = this.type;

    }

    /**
     * Decodes pairs of table characters into bytes and writes them to ret, using the table that
     * the type 19 constructor put in second. Whitespace is skipped anywhere, including between the
     * two characters of a pair.
     */
    public void decodeHex(String hexString, ByteArrayOutputStream ret) throws IOException {
        byte[] decodingTable = (byte[]) second;

        int end;
        // Trailing whitespace is trimmed up front so the loop cannot start a pair that consists
        // only of trailing blanks.
        for (end = hexString.length(); end > 0 && isJsonWhitespace(hexString.charAt(end - 1)); --end) {
        }

        int pos = 0;
        while (pos < end) {
            while (pos < end && isJsonWhitespace(hexString.charAt(pos))) {
                ++pos;
            }

            int next = pos + 1;
            // Characters index a 128-entry table directly, so every non-whitespace character must
            // have a code below 128.
            byte high = decodingTable[hexString.charAt(pos)];

            while (next < end && isJsonWhitespace(hexString.charAt(next))) {
                ++next;
            }

            pos = next + 1;
            byte low = decodingTable[hexString.charAt(next)];

            // A character outside the alphabet maps to -1, which makes the OR negative. Decoding
            // then stops with a reported error, and bytes already written stay in ret.
            if ((high | low) < 0) {
                Logger2.reportError("invalid characters encountered in Hex string");
                break;
            }

            // Example: values 10 and 3 give 10 << 4 | 3 = 163, written as one byte.
            ret.write(high << 4 | low);
        }
    }

    /**
     * Each dispatch method first forwards the event, with onlyRecursive set to true, to the
     * dispatcher of the manager that owns the current parent, so ancestor levels see it before
     * this level's entries. fragment.getClass() throws a NullPointerException on a null fragment
     * before anything is dispatched.
     */
    public void dispatchOnAttach(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnAttach(fragment, true);
        }

        // When onlyRecursive is true every entry is skipped, so forwarded calls do nothing at this
        // level beyond their own upward forwarding.
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    /**
     * Same pattern as dispatchOnAttach: forward to the parent level with onlyRecursive true, then
     * walk this level's entries.
     */
    public void dispatchOnCreate(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        androidx.fragment.app.y fragmentManager = (androidx.fragment.app.y) first;
        FragmentActivity hostActivity = fragmentManager.x.b;
        Fragment parentFragment = fragmentManager.z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnCreate(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    /**
     * Supplies a TransportBackendRegistry built from the Context held in first's value and the
     * metadata obtained from the supplier in second. A new registry is created on every call.
     */
    @Override
    public Object get() {
        return new TransportBackendRegistry((Context) ((CollectionInfoHolder) first).value, (MapEntryMetadata) ((TaggedHolder) second).get());
    }

    /**
     * Height for the extended floating action button in second. The button's k0 value decides the
     * case: -1 (the MATCH_PARENT constant) fills the parent, 0 and -2 (WRAP_CONTENT) use the
     * measured height, and any other value is returned as a fixed height.
     */
    @Override
    public int getHeight() {
        View wrappedButton = (ExtendedFloatingActionButton) ((WrapSizeSpec) first).button;
        ExtendedFloatingActionButton actionButton = (ExtendedFloatingActionButton) second;
        int originalHeight = actionButton.k0;
        if (originalHeight == -1) {
            // Without a View parent there is nothing to fill, so the measured height of the
            // wrapped button is used instead.
            if (!(actionButton.getParent() instanceof View)) {
                return wrappedButton.getMeasuredHeight();
            }

            View parent = (View) actionButton.getParent();
            ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
            // A parent that itself wraps its content gives no fixed height to fill, so this falls
            // back to the measured height.
            if (parentParams != null && parentParams.height == -2) {
                return wrappedButton.getMeasuredHeight();
            }

            int paddingTop = parent.getPaddingTop();
            int padding = parent.getPaddingBottom() + paddingTop;
            ViewGroup.MarginLayoutParams marginParams;
            int margins;
            if (actionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    && (marginParams = (ViewGroup.MarginLayoutParams) actionButton.getLayoutParams()) != null) {
                margins = marginParams.topMargin + marginParams.bottomMargin;
            } else {
                margins = 0;
            }

            // Example: parent height 200, top and bottom padding 8 each, top and bottom margins 4
            // each: 200 - 8 - 16 = 176.
            return parent.getHeight() - margins - padding;
        } else if (originalHeight != 0 && originalHeight != -2) {
            return originalHeight;
        } else {
            return wrappedButton.getMeasuredHeight();
        }
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) second).d0;
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) second).c0;
    }

    @Override
    public Object getResult() {
        return (TrackedSpannable) first;
    }

    /**
     * Width counterpart of getHeight, but without a k0 check: the button always fills its parent's
     * width unless it has no View parent or the parent wraps its content.
     */
    @Override
    public int getWidth() {
        WrapSizeSpec wrapSize = (WrapSizeSpec) first;
        View actionButton = (ExtendedFloatingActionButton) second;

        if (!(actionButton.getParent() instanceof View)) {
            return wrapSize.getWidth();
        }

        View parent = (View) actionButton.getParent();
        ViewGroup.LayoutParams parentParams = parent.getLayoutParams();
        if (parentParams != null && parentParams.width == -2) {
            return wrapSize.getWidth();
        }

        int paddingLeft = parent.getPaddingLeft();
        int padding = parent.getPaddingRight() + paddingLeft;
        ViewGroup.MarginLayoutParams marginParams;
        int margins;
        if (actionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                && (marginParams = (ViewGroup.MarginLayoutParams) actionButton.getLayoutParams()) != null) {
            margins = marginParams.leftMargin + marginParams.rightMargin;
        } else {
            margins = 0;
        }

        // Example: parent width 360, left and right padding 16 each, left and right margins 8
        // each: 360 - 16 - 32 = 312.
        return parent.getWidth() - margins - padding;
    }

    public void dispatchOnActivityCreated(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnActivityCreated(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    public void dispatchOnStart(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnStart(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    /**
     * Looks up a candidate for the request with the default match policy and lets the builder in
     * second build the instance. A null result means no candidate matched. The getClass calls
     * throw on a null request or null config entries before the lookup runs.
     */
    @Override
    public ObjectInstance create(ObjectRequest request) {
        request.getClass();
        DecorViewWrapper wrapper = (DecorViewWrapper) first;
        InstanceBuilder builder = (InstanceBuilder) second;
        builder.getConfig().entries.getClass();
        MatchCandidate candidate = ToastUtils.findMatch(wrapper, request, MatchPolicy.DEFAULT);
        if (candidate == null) {
            return null;
        }

        KeyResolver.resolve(candidate.source).equals(request);
        return builder.build(candidate);
    }

    /**
     * Collects an emoji span for one matched range. Metadata with flag bit 4 set gets no span;
     * both paths return true.
     */
    @Override
    public boolean applySpanOnce(CharSequence text, int start, int end, EmojiMetadata metadata) {
        boolean handled;
        if ((metadata.flags & 4) > 0) {
            handled = true;
        } else {
            // The wrapper is created lazily on the first span. A text that is already Spannable is
            // wrapped directly; any other text is first copied into a SpannableString. Later calls
            // keep using that first wrapper, so one holder should serve a single text.
            if (((TrackedSpannable) (this.first)) == null) {
                if (text instanceof Spannable) {
                    first = new TrackedSpannable((Spannable) text);
                } else {
                    first = new TrackedSpannable(new SpannableString(text));
                }
            }

            MetadataSpan span = new MetadataSpan(metadata);
            ((TrackedSpannable) (this.first)).setSpan(span, start, end, 33);
            handled = true;
        }

        return handled;
    }

    /**
     * Same forwarding pattern as the other lifecycle dispatch methods.
     */
    public void dispatchOnPause(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnPause(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    public void dispatchOnStop(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnStop(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    public void dispatchOnDestroy(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        androidx.fragment.app.y fragmentManager = (androidx.fragment.app.y) first;
        FragmentActivity hostActivity = fragmentManager.x.b;
        Fragment parentFragment = fragmentManager.z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnDestroy(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    public void dispatchOnDetach(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnDetach(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    /**
     * After a successful publish, reports status 0 on the worker's engage client and then resumes
     * the suspended caller in second with a successful Result wrapping a new
     * LoaderFactory.create() value. The report comes before the resume, so it has already run when
     * the caller continues.
     */
    @Override
    public void onSuccess(Object result) {
        Void unused = (Void) result;
        EngageServiceWorker.reportPublishStatus(((EngageServiceWorker) first).engageClient, 0);
        ((ResumeCallback) second).resumeWith(Result.constructor_impl(LoaderFactory.create()));
    }

    /**
     * Width is -1 (MATCH_PARENT). The height is the button's k0 value, or -2 (WRAP_CONTENT) when
     * k0 is 0.
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return new ViewGroup.LayoutParams(-1, ((ExtendedFloatingActionButton) second).k0 == 0 ? -2 : ((ExtendedFloatingActionButton) second).k0);
    }

    public void dispatchOnResume(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnResume(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    /**
     * Also carries the Bundle upward so that ancestor levels receive the same state object.
     */
    public void dispatchOnSaveInstanceState(Fragment fragment, Bundle bundle, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnSaveInstanceState(fragment, bundle, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    public void dispatchOnViewCreated(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnViewCreated(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    public void dispatchOnViewDestroy(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnViewDestroy(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }

    }

    /**
     * Besides forwarding upward, this hands the removed view to each non-recursive entry whose
     * callback's first slot is this fragment, and removes that entry so the handoff happens only
     * once.
     */
    public void dispatchOnViewRemoved(Fragment fragment, View view, boolean onlyRecursive) {
        fragment.getClass();
        view.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) this.first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnViewRemoved(fragment, view, true);
        }

        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing entries inside the loop
        // does not disturb the iteration.
        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
            androidx.fragment.app.y fragmentManager = (androidx.fragment.app.y) this.first;
            if (fragment == (Fragment) callback.first) {
                ValueHolder dispatcher = fragmentManager.p;
                // The index scan and the remove run under the list's lock so that no other
                // synchronized change can shift the indexes between them. The entry is matched by
                // callback identity, not by equals.
                synchronized ((CopyOnWriteArrayList) dispatcher.second) {
                    int size = ((CopyOnWriteArrayList) dispatcher.second).size();
                    for (int index = 0; index < size; index++) {
                        if (((CallbackEntry) ((CopyOnWriteArrayList) dispatcher.second).get(index)).callback == callback) {
                            ((CopyOnWriteArrayList) dispatcher.second).remove(index);
                            break;
                        }
                    }
                }

                // The view goes into the FrameLayout that the callback holds in its second slot.
                ContainerUtils.addViewToContainer(view, (FrameLayout) callback.second);
            }
        }

    }

    public void dispatchOnActivityStop(Fragment fragment, boolean onlyRecursive) {
        fragment.getClass();
        Fragment parentFragment = ((androidx.fragment.app.y) first).z_2;
        if (parentFragment != null) {
            androidx.fragment.app.y parentFragmentManager = parentFragment.getParentFragmentManager();
            parentFragmentManager.p.dispatchOnActivityStop(fragment, true);
        }

        for (CallbackEntry entry : (CopyOnWriteArrayList<CallbackEntry>) second) {
            if (onlyRecursive) {
                entry.getClass();
                continue;
            }

            ValueHolder callback = entry.callback;
        }
    }

    /**
     * Maps a backend name to a factory class listed in the TransportBackendDiscovery service
     * metadata and instantiates it through its no-argument constructor. The name-to-class map is
     * built on the first call and cached in second, including an empty map when metadata is
     * unavailable, so the package manager is queried only once.
     */
    public CctBackendFactory loadTransportBackend(String backendName) {
        if ((Map) second == null) {
            Context context = (Context) first;
            BaseBundle bundle;
            try {
                PackageManager instance = context.getPackageManager();
                if (instance == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    // Flag 128 is PackageManager.GET_META_DATA; without it metaData would not be
                    // filled.
                    ServiceInfo info = instance.getServiceInfo(new ComponentName(context, TransportBackendDiscovery.class), 128);
                    if (info != null) {
                        bundle = info.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }

            Map md;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                md = Collections.EMPTY_MAP;
            } else {
                HashMap backends = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object obj = bundle.get(key);
                    // Only String values under keys starting with "backend:" count. The value is a
                    // comma-separated list of names, and each name maps to the key with the prefix
                    // removed. Example: key "backend:Foo" with value "a, b" gives a to Foo and b
                    // to Foo.
                    if (obj instanceof String && key.startsWith("backend:")) {
                        // A limit of -1 keeps empty pieces, for example from a trailing comma, and
                        // the isEmpty check below then drops them after trimming.
                        for (String backend : ((String) obj).split(",", -1)) {
                            backend = backend.trim();
                            if (!backend.isEmpty()) {
                                backends.put(backend, key.substring("backend:".length()));
                            }
                        }
                    }
                }
                md = backends;
            }

            second = md;
        }

        // Unknown names return null, and so do classes that cannot be found or constructed; those
        // failures are logged as warnings, not thrown.
        String className = (String) ((Map) second).get(backendName);
        if (className == null) {
            return null;
        } else {
            CctBackendFactory objInstance;
            try {
                objInstance = Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException ex) {
                Log.w("BackendRegistry", String.format("Class %s is not found.", className), ex);
                objInstance = null;
            } catch (IllegalAccessException ex) {
                Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), ex);
                objInstance = null;
            } catch (InstantiationException ex) {
                Log.w("BackendRegistry", String.format("Could not instantiate %s.", className), ex);
                objInstance = null;
            } catch (NoSuchMethodException ex) {
                Log.w("BackendRegistry", String.format("Could not instantiate %s", className), ex);
                objInstance = null;
            } catch (InvocationTargetException ex) {
                Log.w("BackendRegistry", String.format("Could not instantiate %s", className), ex);
                objInstance = null;
            }
            return objInstance;
        }
    }

    public Object getMatrixResult(MatrixArgs args) {
        return (MatrixValue) second;
    }

    /**
     * Writes every argument into the single MatrixArgs object in first, so successive calls
     * overwrite each other's values, and then returns the value held in second.
     */
    public Object updateMatrix(float x, float y, Object startValue, Object endValue, float scaleX, float scaleY, float rotation) {
        MatrixArgs args = (MatrixArgs) this.first;
        args.x = x;
        args.y = y;
        args.startValue = startValue;
        args.endValue = endValue;
        args.scaleX = scaleX;
        args.scaleY = scaleY;
        args.rotation = rotation;
        return getMatrixResult(args);
    }

    /**
     * Single-slot form: second starts null.
     */
    public ValueHolder(Object first, int type) {
        this.type = type;
        this.first = first;
        this.second = null;
    }

    public ValueHolder(Object owner, int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * Note the parameter order: the first parameter is stored in second and the third in first.
     */
    public ValueHolder(Object second, int type, Object first, boolean flag) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    /**
     * The view is held only through a WeakReference, so this holder does not keep it from being
     * collected.
     */
    public ValueHolder(JumpingBeansSpan[] first, JumpingLoadingTextView second) {
        this.type = 24;
        this.first = first;
        this.second = new WeakReference(second);
    }

    /**
     * Tag 14: the manager in first and a thread-safe callback list in second, which every dispatch
     * method reads.
     */
    public ValueHolder(androidx.fragment.app.y fm) {
        this.type = 14;
        this.first = fm;
        this.second = new CopyOnWriteArrayList();
    }

    public ValueHolder(RoomDatabase db) {
        this.type = 21;
        this.first = db;
        // An identity-based set, so two observers that are equal by equals() are still kept as
        // separate members.
        Set observers = Collections.newSetFromMap(new IdentityHashMap());
        observers.getClass();
        this.second = observers;
    }

    /**
     * Tag 11 keeps only the string in first; second stays null, which is the state acquireLock
     * needs before it opens a channel.
     */
    public ValueHolder(String str) {
        this.type = 11;
        this.first = str.concat("");
    }

    public ValueHolder(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public ValueHolder(MatrixValue second) {
        this.type = 27;
        this.first = new MatrixArgs();
        this.second = second;
    }

    public ValueHolder(FrameBitmapRef first, FrameResult.FrameType frameType) {
        this.type = 16;
        frameType.getClass();
        this.first = first;
        this.second = frameType;
    }

    public ValueHolder(Animator animator) {
        this.type = 13;
        this.first = null;
        AnimatorSet set = new AnimatorSet();
        this.second = set;
        set.play(animator);
    }

    /**
     * Parallel color-stop arrays. positions must have at least as many entries as colors, and a
     * null element fails when it is unboxed.
     */
    public ValueHolder(ArrayList colors, ArrayList positions) {
        this.type = 18;
        int size = colors.size();
        this.first = new int[size];
        this.second = new float[size];

        for (int index = 0; index < size; ++index) {
            ((int[]) this.first)[index] = (Integer) colors.get(index);
            ((float[]) this.second)[index] = (Float) positions.get(index);
        }
    }

    /**
     * Two stops, at positions 0 and 1.
     */
    public ValueHolder(int startColor, int endColor) {
        this.type = 18;
        this.first = new int[]{startColor, endColor};
        this.second = new float[]{0.0F, 1.0F};
    }

    /**
     * Three stops, with the center color at position 0.5.
     */
    public ValueHolder(int startColor, int centerColor, int endColor) {
        this.type = 18;
        this.first = new int[]{startColor, centerColor, endColor};
        this.second = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Tag 6: attaches a change watcher and installs a shared editable factory on the EditText. The
     * factory is built once per process behind INSTANCE_LOCK, with a second null check inside the
     * lock so that two threads cannot both create it.
     */
    public ValueHolder(EditText editText) {
        this.type = 6;
        this.first = editText;
        EditTextWatcher changeWatcher = new EditTextWatcher(editText);
        this.second = changeWatcher;
        editText.addTextChangedListener(changeWatcher);
        if (EditableFactoryCompat.instance == null) {
            Object staticClass = EditableFactoryCompat.INSTANCE_LOCK;
            synchronized (staticClass) {
                if (EditableFactoryCompat.instance == null) {
                    EditableFactoryCompat factory = new EditableFactoryCompat();

                    try {
                        // The class lookup does not initialize the class, and a failure is
                        // ignored, so the factory is still published with watcherClass left as it
                        // was.
                        EditableFactoryCompat.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactoryCompat.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }

                    EditableFactoryCompat.instance = factory;
                }
            }
        }

        // The factory is installed on each new EditText, whether this call created it or reused an
        // existing one.
        editText.setEditableFactory(EditableFactoryCompat.instance);
    }
}
