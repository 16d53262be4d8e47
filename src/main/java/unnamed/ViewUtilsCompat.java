/*
 * View helpers that call newer View methods through wrapper classes and skip the call quietly when
 * the method is absent. Each operation has its own static flag: a NoSuchMethodError sets it to
 * false, and later calls then skip the attempt, so the flags act as one process-wide record shared
 * by every instance. On API 28, setViewFlags writes the hidden mViewFlags field through reflection
 * instead. The field is looked up once and kept in ViewUtilsBase.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class ViewUtilsCompat extends ViewUtilsBase {


    /**
     * Starts true and is set to false after the first NoSuchMethodError from the matching call;
     * the four flags below work the same way.
     */
    public static boolean sAnimationMatrixSupported = true;

    public static boolean sGlobalMatrixSupported = true;

    public static boolean sLocalMatrixSupported = true;

    public static boolean sLeftTopRightBottomSupported = true;

    public static boolean sViewFlagsSupported = true;

    public void setAnimationMatrix(View view, Matrix matrix) {
        if (sAnimationMatrixSupported) {
            try {
                ViewMatrixCalls.setAnimationMatrix(view, matrix);
            } catch (NoSuchMethodError e) {
                sAnimationMatrixSupported = false;
            }
        }
    }

    public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        if (sLeftTopRightBottomSupported) {
            try {
                ViewBoundsCalls.setLeftTopRightBottom(v, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                sLeftTopRightBottomSupported = false;
            }
        }
    }

    public void setViewFlags(View v, int viewFlags) {
        // API 28: the hidden mViewFlags field is written through reflection
        if (Build.VERSION.SDK_INT == 28) {
            // The field is looked up only once. The fetched flag is set even when the lookup
            // fails, so a missing field is not searched for again.
            if (!ViewUtilsBase.viewFlagsFieldFetched) {
                try {
                    ViewUtilsBase.viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    ViewUtilsBase.viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                ViewUtilsBase.viewFlagsFieldFetched = true;
            }
            Field flagField = ViewUtilsBase.viewFlagsField;
            if (flagField != null) {
                // An IllegalAccessException is swallowed, leaving the view's flags unchanged.
                try {
                    int flags = flagField.getInt(v);
                    // Clears bits 2 and 3 (mask 0xC) before ORing in viewFlags; for example, flags
                    // 15 with viewFlags 4 gives 3 | 4 = 7.
                    flags &= ~0xC;
                    ViewUtilsBase.viewFlagsField.setInt(v, flags | viewFlags);
                } catch (IllegalAccessException ignored) {}
            }
        } else if (sViewFlagsSupported) {
            try {
                // Other API levels use the direct call, with the same fallback that disables it
                // after a NoSuchMethodError.
                ViewFlagsCalls.setViewFlags(v, viewFlags);
            } catch (NoSuchMethodError e) {
                sViewFlagsSupported = false;
            }
        }
    }

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (sGlobalMatrixSupported) {
            try {
                ViewMatrixCalls.transformMatrixToGlobal(view, matrix);
            } catch (NoSuchMethodError e) {
                sGlobalMatrixSupported = false;
            }
        }
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (sLocalMatrixSupported) {
            try {
                ViewMatrixCalls.transformMatrixToLocal(view, matrix);
            } catch (NoSuchMethodError e) {
                sLocalMatrixSupported = false;
            }
        }
    }

    public ViewUtilsCompat() {
        super(0);
    }
}
