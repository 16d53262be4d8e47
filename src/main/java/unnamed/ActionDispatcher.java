/*
 * Gathers small helpers and one multi-purpose callback object. The constructor's kind picks the
 * branch taken inside each callback: adjusting a view's top padding from window insets, animating
 * a view's scale or alpha, testing a string for being non-empty, consuming a supplier, or
 * receiving a purchase update. The static methods either return java.nio open or copy option
 * constants, or build a message from their arguments and throw an exception with it, so they never
 * return normally.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.List;

/**
 * One instance can be registered as any of the five listener types. Callers pick behaviour only
 * through the kind they pass, so the same number means different things depending on which
 * callback runs.
 */
public final class ActionDispatcher implements ViewAnimationUpdater, InsetsListener, SupplierConsumer, ObjectFunction, PurchasesUpdatedListener {
    /**
     * Set once in the constructor and read by every callback's switch. Kinds 0, 3, 15, 17 and 21
     * appear in the switches, and any other value falls through to the default branches.
     */
    public final int kind;

    public ActionDispatcher(int i) {
        this.kind = i;
    }

    private final void consumeAt(Supplier at) {
    }

    public static Bitmap.Config getOutConfig(BitmapFactory.Options options) {
        return options.outConfig;
    }

    public static StandardCopyOption atomicMove() {
        return StandardCopyOption.ATOMIC_MOVE;
    }

    /**
     * The index goes after the prefix, so str "index " with i 4 gives the message "index 4".
     */
    public static void throwIllegalArgumentWithIndex(int i, String str) {
        String message = new StringBuilder(str).append(i).toString();
        throw new IllegalArgumentException(message);
    }

    /**
     * Appends to the caller's builder before throwing, so that builder is changed even though the
     * call never returns.
     */
    public static void throwIndexOutOfBounds(int i, StringBuilder stringBuilder) {
        stringBuilder.append(i);
        String stringBuilder2 = stringBuilder.toString();
        throw new IndexOutOfBoundsException(stringBuilder2);
    }

    public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable fourth) {
        // String concatenation turns null arguments into the text "null". The fourth argument is
        // passed only as the exception's cause, not as part of the message.
        String stringBuilder = "" + first + second + third;
        throw new IllegalStateException(stringBuilder, fourth);
    }

    public static void throwIllegalStateWithMessage(Object obj, String str) {
        String message = new StringBuilder(str).append(obj).toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalStateWithSeparator(Object obj, StringBuilder stringBuilder) {
        // Puts a comma separator before the object, so a builder holding "a" with obj 5 gives "a,
        // 5".
        stringBuilder.append(", ");
        stringBuilder.append(obj);
        obj = stringBuilder.toString().toString();
        throw new IllegalStateException((String) obj);
    }

    public static void throwIllegalArgumentPair(String str, Object obj, Object obj2) {
        // With str "x", obj 1 and obj2 2 the message is "x1 and 2".
        String message = new StringBuilder(str).append(obj).append(" and ").append(obj2).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStateQuad(String str, Object obj, Object obj2, Object obj3, Object obj4) {
        // The four objects are appended with no separators between them.
        String message = new StringBuilder(str).append(obj).append(obj2).append(obj3).append(obj4).toString();
        throw new IllegalStateException(message);
    }

    public static StandardCopyOption replaceExisting() {
        return StandardCopyOption.REPLACE_EXISTING;
    }

    public static StandardOpenOption create() {
        return StandardOpenOption.CREATE;
    }

    public static void throwIllegalArgumentWithMessage(Object obj, String str) {
        String message = new StringBuilder(str).append(obj).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStatePair(String str, Object obj, Object obj2) {
        // Unlike throwIllegalArgumentPair, no " and " goes between the two objects.
        String message = new StringBuilder(str).append(obj).append(obj2).toString();
        throw new IllegalStateException(message);
    }

    public static StandardOpenOption read() {
        return StandardOpenOption.READ;
    }

    public static StandardOpenOption createNew() {
        return StandardOpenOption.CREATE_NEW;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // Both branches do the same work. Each replaces only the top padding with insets.a.f(1).b,
        // keeps the other three paddings, and returns WindowInsetsCompat.b. The v.getClass() call
        // throws NullPointerException when v is null.
        int i = this.kind;
        switch (i) {
            case 3:
                v.getClass();
                int i2 = insets.a.f(1).b;
                v.setPadding(v.getPaddingLeft(), i2, v.getPaddingRight(), v.getPaddingBottom());
                return WindowInsetsCompat.b;
            default:
                v.getClass();
                i = insets.a.f(1).b;
                v.setPadding(v.getPaddingLeft(), i, v.getPaddingRight(), v.getPaddingBottom());
                return WindowInsetsCompat.b;
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it, View targetView) {
        // Kind 0 applies the animated value to X and Y scale together, so the view grows evenly.
        // Every other kind uses the value as alpha. The animator must produce Float values, or the
        // casts throw ClassCastException.
        switch (this.kind) {
            case 0:
                Float animatedValue = (Float) it.getAnimatedValue();
                targetView.setScaleX(animatedValue.floatValue());
                targetView.setScaleY(animatedValue.floatValue());
                return;
            default:
                targetView.setAlpha(((Float) it.getAnimatedValue()).floatValue());
                return;
        }
    }

    @Override
    public final Object apply_2(Object str) {
        // Returns a boxed Boolean, true only for a non-empty string, whatever the kind. A
        // non-String argument throws ClassCastException.
        switch (this.kind) {
            case 15:
                return ((String) str).length() > 0;
            default:
                return ((String) str).length() > 0;
        }
    }

    @Override
    public final void accept(Supplier supplier) {
        // Kind 17 does nothing with the supplier. Every other kind calls supplier.get() and then
        // throws ClassCastException, even when get() returns a value.
        switch (this.kind) {
            case 17:
                return;
            default:
                supplier.get().getClass();
                throw new ClassCastException();
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult p1, List list) {
        switch (this.kind) {
            case 21:
                p1.getClass();
                return;
            default:
                p1.getClass();
                return;
        }
    }
}
