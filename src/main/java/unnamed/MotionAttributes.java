/*
 * Reads motion-related XML attributes into public fields. A static table maps each styleable index
 * to a small case number. parseAttributes walks only the attributes present in the AttributeSet
 * and switches on that number to update the matching field, so absent attributes keep their
 * current values. copyFrom copies a subset of the fields from another instance.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;

public final class MotionAttributes {

    /**
     * An index missing from the table reads as 0 through SparseIntArray.get. No case handles 0, so
     * unknown attributes are skipped.
     */
    public static final SparseIntArray sCategoryMotion;

    static {
        sCategoryMotion = new SparseIntArray();
        sCategoryMotion.append(ConstraintStyleable.Motion_motionPathRotate, 1);
        sCategoryMotion.append(ConstraintStyleable.Motion_pathMotionArc, 2);
        sCategoryMotion.append(ConstraintStyleable.Motion_transitionEasing, 3);
        sCategoryMotion.append(ConstraintStyleable.Motion_drawPath, 4);
        sCategoryMotion.append(ConstraintStyleable.Motion_animateRelativeTo, 5);
        sCategoryMotion.append(ConstraintStyleable.Motion_animateCircleAngleTo, 6);
        sCategoryMotion.append(ConstraintStyleable.Motion_motionStagger, 7);
        sCategoryMotion.append(ConstraintStyleable.Motion_quantizeMotionSteps, 8);
        sCategoryMotion.append(ConstraintStyleable.Motion_quantizeMotionPhase, 9);
        sCategoryMotion.append(ConstraintStyleable.Motion_quantizeMotionInterpolator, 10);
    }

    public boolean hasAttributes;
    public int animateRelativeTo;
    public int animateCircleAngleTo;
    public String transitionEasing;
    public int pathMotionArc;
    public int drawPath;
    public float motionStagger;
    public float pathRotate;
    public float quantizeMotionPhase;
    public int quantizeMotionSteps;
    public String quantizeInterpolatorString;
    public int quantizeInterpolatorType;
    public int quantizeInterpolatorId;

    /**
     * Copies seven fields; animateCircleAngleTo and the quantize fields keep this instance's
     * values.
     */
    public final void copyFrom(MotionAttributes aw) {
        hasAttributes = aw.hasAttributes;
        animateRelativeTo = aw.animateRelativeTo;
        transitionEasing = aw.transitionEasing;
        pathMotionArc = aw.pathMotionArc;
        drawPath = aw.drawPath;
        pathRotate = aw.pathRotate;
        motionStagger = aw.motionStagger;
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ConstraintStyleable.Motion);
        // Set to true as soon as parsing starts, even when no attribute matches.
        hasAttributes = true;
        // getIndexCount counts only the attributes actually present, so the loop never visits
        // defaults.
        int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (sCategoryMotion.get(attr)) {
                case 1:
                    pathRotate = a.getFloat(attr, pathRotate);
                    break;
                case 2:
                    pathMotionArc = a.getInt(attr, pathMotionArc);
                    break;
                case 3:
                    TypedValue type = a.peekValue(attr);
                    // A string value is used as is. Otherwise the integer value indexes
                    // EasingCurves.NAMES, so 2 selects NAMES[2], and an integer outside the array
                    // throws ArrayIndexOutOfBoundsException.
                    if (type.type == TypedValue.TYPE_STRING) {
                        transitionEasing = a.getString(attr);
                    } else {
                        transitionEasing = EasingCurves.NAMES[a.getInteger(attr, 0)];
                    }
                    break;
                case 4:
                    // Falls back to 0 rather than to the field's previous value.
                    drawPath = a.getInt(attr, 0);
                    break;
                case 5:
                    animateRelativeTo = androidx.constraintlayout.widget.d.n(a, attr, animateRelativeTo);
                    break;
                case 6:
                    animateCircleAngleTo = a.getInteger(attr, animateCircleAngleTo);
                    break;
                case 7:
                    motionStagger = a.getFloat(attr, motionStagger);
                    break;
                case 8:
                    quantizeMotionSteps = a.getInteger(attr, quantizeMotionSteps);
                    break;
                case 9:
                    quantizeMotionPhase = a.getFloat(attr, quantizeMotionPhase);
                    break;
                case 10:
                    // -2: interpolator given by resource, -1: given by string
                    type = a.peekValue(attr);
                    // A reference stores its resource id, but the type becomes -2 only when that
                    // id is not -1.
                    if (type.type == TypedValue.TYPE_REFERENCE) {
                        quantizeInterpolatorId = a.getResourceId(attr, -1);
                        if (quantizeInterpolatorId != -1) {
                            quantizeInterpolatorType = -2;
                        }
                    } else if (type.type == TypedValue.TYPE_STRING) {
                        quantizeInterpolatorString = a.getString(attr);
                        // A '/' after the first character, as in "a/b", makes the string be
                        // resolved as a resource id too, with type -2. A string like "/b" has its
                        // '/' at index 0 and keeps type -1.
                        if (quantizeInterpolatorString.indexOf("/") > 0) {
                            quantizeInterpolatorId = a.getResourceId(attr, -1);
                            quantizeInterpolatorType = -2;
                        } else {
                            quantizeInterpolatorType = -1;
                        }
                    } else {
                        // Any other value type stores the integer itself as the type, with the
                        // current id as the fallback; an integer 3 gives type 3.
                        quantizeInterpolatorType = a.getInteger(attr, quantizeInterpolatorId);
                    }
                    break;
            }
        }
        // Must come after the last read, since recycle hands the TypedArray back for reuse.
        a.recycle();
    }
}
