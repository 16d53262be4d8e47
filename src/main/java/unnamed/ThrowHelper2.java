/*
 * Gathers static helpers that format a message and throw one exception type, and, on instances,
 * several callbacks chosen by kind. The kind field, fixed at construction, selects the branch in
 * C, apply_2 and b, while onActivityResult and then behave the same for every kind. apply_2 either
 * loads stored transport contexts from an SQLite database or reports whether a cursor has rows;
 * then turns a finished report task into a Boolean.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.transition.Transition;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.DependencyException;
import com.tapjoy.TJActivity;
import com.elnonix.manga.activities.setting.SettingActivity;

import io.jsonwebtoken.security.SignatureException;

import j$.util.DesugarCollections;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

public final class ThrowHelper2 implements k84, Continuation, k8, ld3, ty4, n25 {
    public final int kind;

    /**
     * Ignores its argument; kind 14 falls to the default branch of every switch below.
     */
    public ThrowHelper2(KeyedHolder keyHolder) {
        this.kind = 14;
    }

    public ThrowHelper2(int i) {
        this.kind = i;
    }

    /**
     * The returned set uses the Hashtable itself as its lock, so it and code synchronizing on the
     * table exclude each other.
     */
    public static Set synchronizedEntrySet(Hashtable h) {
        return DesugarCollections.bridge_synchronizedSet(h.entrySet(), h);
    }

    /**
     * Every helper below is declared void yet always throws, so a caller that must return a value
     * still needs a return after the call.
     */
    public static void throwIllegalArgument() {  throw new IllegalArgumentException();}

    /**
     * streamLen 10 and contentLen 12 give "Content-Length (12) and stream length (10) disagree".
     */
    public static void throwContentLengthMismatch(int streamLen, long contentLen) throws IOException {
        throw new IOException("Content-Length (" + contentLen + ") and stream length (" + streamLen + ") disagree");
    }

    public static void throwIllegalStateWithCount(int count, String msg) {
        throw new IllegalStateException(new StringBuilder(msg).append(count).toString());
    }

    /**
     * Appends a, b and c in order, then ch as a character rather than a number.
     */
    public static void throwIllegalArgumentWithValues(int ch, String msg, Object a, Object b, Object c) {
        throw new IllegalArgumentException(new StringBuilder(msg).append(a).append(b).append(c).append((char)ch).toString());
    }

    /**
     * Appends the value and a closing single quote, so msg "Unknown key '" with value x reads
     * "Unknown key 'x'".
     */
    public static void throwIllegalStateWithQuote(Object value, String msg) {
        throw new IllegalStateException(new StringBuilder(msg).append(value).append('\'').toString().toString());
    }

    public static void throwNoSuchElement(String msg) {
        throw new NoSuchElementException(msg);
    }

    public static void throwDependencyError( String msg,Object componentType, Object interfaceType) {
        throw new DependencyException(new StringBuilder(msg).append(componentType).append(interfaceType).toString());
    }

    public static void throwIllegalStateWithValues(String msg, Object arg1, Object arg2, Object arg3) {
        throw new IllegalStateException(new StringBuilder(msg).append(arg1).append(arg2).append(arg3).append('\'').toString().toString());
    }

    public static void throwRuntimeWithCause( String msg,Object arg,Throwable cause){
        throw new RuntimeException(new StringBuilder(msg).append(arg).toString(),cause);
    }

    public static void throwNoWhenBranch(){
        throw new NoWhenBranchMatchedException();
    }

    public static void throwInvalidObject(int i,String msg)throws InvalidObjectException{
        throw new InvalidObjectException(new StringBuilder(msg).append(i).append('.').toString());
    }

    public static void throwIllegalStateWithObject(Object object, String msg){
        throw new IllegalStateException(new StringBuilder(msg).append(object).toString().toString());
    }

    public static void throwIllegalState(String msg) {
        throw new IllegalStateException(msg);
    }

    public static void throwIllegalArgumentWithMessage(String msg,Object msgClass,Object msgCode){
        throw new IllegalArgumentException(new StringBuilder(msg).append(msgClass).append(msgCode).toString().toString());
    }

    public static void throwSignatureError(String msg, Object value, Throwable cause){
        throw new SignatureException(new StringBuilder(msg).append(value).toString(),cause);
    }

    public static void throwFileNotFound(Object file, String msg) throws FileNotFoundException{
        throw new FileNotFoundException(new StringBuilder(msg).append(file).toString());
    }

    public static void throwIllegalArgumentWithDetails(String msg, Object a, Object b){
        throw new IllegalArgumentException(new StringBuilder(msg).append(a).append(b).toString());
    }

    /**
     * Kind 16 replaces only the top padding with the b value of windowInsetsCompat.a.f(1), keeps
     * the other three paddings and returns WindowInsetsCompat.b; every other kind hands both
     * arguments to TJActivity.a.
     */
    @Override
    public WindowInsetsCompat C(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 16: {
                int topInset = windowInsetsCompat.a.f(1).b;
                view.setPadding(view.getPaddingLeft(), topInset, view.getPaddingRight(), view.getPaddingBottom());
                return WindowInsetsCompat.b;
            }
            default:
                return TJActivity.a(view, windowInsetsCompat);
        }
    }

    /**
     * Kind 9 expects a SQLiteDatabase, every other kind a Cursor; a mismatched argument fails the
     * cast.
     */
    @Override
    public Object apply_2(Object object) {
        switch (this.kind) {
            case 9: {
                SQLiteDatabase db = (SQLiteDatabase) object;
                // DISTINCT with the join returns each context once, and only contexts that have at
                // least one event row.
                Cursor cursor = db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList contexts;
                try {
                    contexts = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        // Columns follow the SELECT order: 1 backend_name, 2 priority, 3 extras.
                        String string = cursor.getString(1);

                        gi builder = TransportContext.a();
                        builder.E(string);
                        builder.d = xp3.b(cursor.getInt(2));

                        String encoded = cursor.getString(3);
                        // Null extras stay null; otherwise they are decoded from Base64 with the
                        // default flags, 0.
                        byte[] contentBytes = encoded == null ? null : Base64.decode(encoded, 0);
                        builder.c = contentBytes;
                        contexts.add(builder.f());
                    }
                } finally {
                    // Closing in finally releases the cursor even when decoding or building a
                    // context throws.
                    cursor.close();
                }
                return contexts;
            }
            default:
                return ((Cursor) object).getCount() > 0;
        }

    }

    /**
     * Kind 28 forwards the transition to transitionListener.b, every other kind to
     * transitionListener.c.
     */
    @Override
    public void b(TransitionListener transitionListener, Transition transition, boolean z) {
        switch (this.kind) {
            case 28:
                transitionListener.b(transition);
                return;
            default:
                transitionListener.c(transition);
                return;
        }
    }

    @Override
    public void onActivityResult(Object object) {
        ActivityResult r = (ActivityResult) object;
        int i = SettingActivity.DEFAULT_VALUE;
        int resultCode = r.a;
        // Result code -1 is RESULT_OK and shows the start toast; 0 is RESULT_CANCELED and stores
        // the current time in lastPlayNotifyTime; any other code shows the error toast.
        if (resultCode != -1) {
            if (resultCode != 0) {
                ToastUtils.show(StringResourceIds.notify_downloading_error);
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                AppSettings.lastPlayNotifyTime.setValue(AppSettings.properties[64], currentTimeMillis);
            }
        } else {
            ToastUtils.show(StringResourceIds.start_downloading);
        }
    }

    /**
     * A successful task logs the session, deletes its report file and returns TRUE even if the
     * delete fails, which only logs a warning; a failed task logs its exception and returns FALSE.
     */
    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            CrashReportSession reportSession = (CrashReportSession) task.getResult();
            FeedbackNavigator logger = FeedbackNavigator.INSTANCE;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + reportSession.sessionId);
            File file = reportSession.reportFile;
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            return Boolean.TRUE;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            return Boolean.FALSE;
        }
    }
}
