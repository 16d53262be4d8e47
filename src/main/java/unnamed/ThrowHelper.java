/*
 * The throw helpers each build a message by concatenating their arguments in order and throw one
 * exception type. The two IOException helpers without a throws clause send the exception through
 * rethrow. Instances implement five callback interfaces: applyBottomInset pads a view, apply
 * serializes a Payload, and wrapTransform swaps LivePlayer tasks, while kind picks the behavior of
 * applyTranslation and onActivityResult.
 */
package unnamed;

import android.adservices.measurement.MeasurementManager;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.facebook.login.widget.LoginButton;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.squareup.moshi.JsonDataException;
import com.elnonix.manga.main.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;

public final class ThrowHelper implements ActivityResultCallback, AnimatorViewUpdater, ApplyFunction, Transformer, WindowInsetsListener {

    /**
     * Only 28 (in applyTranslation) and 18 (in onActivityResult) have their own branch; every
     * other value takes each method's default.
     */
    public final int kind;

    public ThrowHelper(int i) {
        this.kind = i;
    }

    public static MeasurementManager asMeasurementManager(Object obj) {
        // Plain cast: any argument that is not a MeasurementManager throws ClassCastException.
        return (MeasurementManager) obj;
    }

    public static Class measurementManagerClass() {
        return MeasurementManager.class;
    }

    public static void throwOutOfMemory() {
        throw new OutOfMemoryError();
    }

    public static void throwNoParameterWithIndex(int i, int i2, Object obj, Object obj2, Object obj3) {
        // With 2, 1, "id", "Int", "f" the message reads: No parameter with index 2+1 (name=id
        // type=Int) in f.
        throw new IllegalStateException(("No parameter with index " + i + '+' + i2 + " (name=" + obj + " type=" + obj2 + ") in " + obj3).toString());
    }

    public static void throwSourceSubfieldNull(int i, Object obj) {
        throw new IllegalStateException("Source subfield " + i + " is present but null: " + obj);
    }

    public static void throwIOException(Object obj, Object obj2) throws IOException {
        // The empty string forces string concatenation of both values; a null value prints as
        // "null".
        throw new IOException(obj + "" + obj2);
    }

    public static void throwKotlinReflectionError(Object obj, String str) {
        String message = str + obj;
        throw new KotlinReflectionInternalError(message);
    }

    public static void throwIOExceptionTo(String str, Object obj, Object obj2) {
        // The IOException is caught at once and rethrown unchecked, so the method needs no throws
        // clause, yet callers still receive an IOException.
        try {
            throw new IOException(str + obj + " to " + obj2);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwJsonDataException(String str, Object obj, Object obj2, Object obj3) {
        throw new JsonDataException(str + obj + obj2 + obj3);
    }

    public static void throwIllegalArgumentFour(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalArgumentException(str + obj + obj2 + obj3 + obj4);
    }

    public static void throwRuntimeWithCause(String str, Object obj, Throwable th) {
        throw new RuntimeException(str + obj, th);
    }

    public static void throwJsonDataFromBuilder(StringBuilder sb, Object obj, Object obj2) {
        // Appends to the caller's builder, which stays changed after the throw.
        sb.append(obj);
        sb.append(obj2);
        throw new JsonDataException(sb.toString());
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwKotlinReflectionPrefixed(Object obj, String str) {
        throw new KotlinReflectionInternalError(str + obj);
    }

    public static void throwIllegalArgumentPair(String str, Object obj, Object obj2) {
        throw new IllegalArgumentException(str + obj + obj2);
    }

    public static void throwIllegalStateFour(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        throw new IllegalStateException((str + obj + obj2 + obj3 + obj4).toString());
    }

    public static void throwIllegalArgumentPath(StringBuilder sb, Object obj, Object obj2) {
        // The message is the builder's text, a slash, obj, a space and obj2: builder "a", obj "b",
        // obj2 "c" give "a/b c".
        sb.append('/');
        sb.append(obj);
        sb.append(' ');
        sb.append(obj2);
        throw new IllegalArgumentException(sb.toString().toString());
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwAssertionPrefixed(Object obj, String str) {
        throw new AssertionError(str + obj);
    }

    public static void throwAssertionPair(String str, Object obj, Object obj2) {
        throw new AssertionError(str + obj + obj2);
    }

    public static void throwIOExceptionPrefixed(Object obj, String str) {
        try {
            throw new IOException(str + obj);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static void throwIOExceptionPair(String str, Object obj, Object obj2) throws IOException {
        throw new IOException(str + obj + obj2);
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is erased at run time, so any throwable, checked or not, is thrown
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(th),
        // and the method never returns.
        throw (T) th;
    }

    @Override
    public WindowInsetsWrapper applyBottomInset(View v, WindowInsetsWrapper windowInsets) {
        int i = MainActivity.initMarker;
        v.getClass();
        // The bottom inset of type 2 replaces only the bottom padding; left, top and right padding
        // stay, and the same insets object goes back to the caller.
        int i2 = windowInsets.impl.getInsets(2).bottom;
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), i2);
        return windowInsets;
    }

    @Override
    public void applyTranslation(ValueAnimator animation, View view) {
        // Kind 28 animates translationX and any other kind translationY; the animator's value must
        // be a Float or the cast throws.
        switch (this.kind) {
            case 28:
                view.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
                break;
            default:
                view.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
                break;
        }
    }

    @Override
    public Object apply(Object obj) {
        Payload it = (Payload) obj;
        it.getClass();
        SkeletonScreen skeletonScreen2 = PayloadSerializers.serializer;
        skeletonScreen2.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // An IOException from writeTo is dropped, and whatever bytes were written before it are
        // returned, possibly an empty array.
        try {
            skeletonScreen2.writeTo(it, byteArrayOutputStream);
        } catch (IOException unused) {
        }
        return byteArrayOutputStream.toByteArray();
    }

    @Override
    public Task3 wrapTransform(Task3 task) {
        int i = MaskableFrameLayout.i;
        // A LivePlayer is replaced by a ClampedTask built from its value; any other task, null
        // included, is returned as is.
        if (task instanceof LivePlayer) {
            return new ClampedTask(((LivePlayer) task).value);
        }
        return task;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 18:
                com.facebook.k result = (com.facebook.k) obj;
                int i = LoginButton.x;
                break;
            default:
                ActivityResult it = (ActivityResult) obj;
                int i2 = MainActivity.initMarker;
                it.getClass();
                int i3 = it.a;
                // The result's a field picks the outcome: -1 shows the start-downloading toast, 0
                // saves the current time as lastPlayNotifyTime, and any other value shows the
                // downloading-error toast.
                if (i3 != -1) {
                    if (i3 != 0) {
                        ToastUtils.showToast(StringResourceIds.notify_downloading_error);
                        break;
                    } else {
                        AppSettings appSettings = AppSettings.INSTANCE;
                        long currentTimeMillis = System.currentTimeMillis();
                        appSettings.getClass();
                        AppSettings.lastPlayNotifyTime.setLong(AppSettings.properties[64], currentTimeMillis);
                        break;
                    }
                } else {
                    ToastUtils.showToast(StringResourceIds.start_downloading);
                    break;
                }
        }
    }
}
