/*
 * Holds the settings of one transition: start and end constraint set ids, duration, interpolator,
 * stagger, path arc, flags and key lists. All three constructors apply the same defaults and take
 * duration from the motionLayout argument. They then either parse a Transition XML element, take
 * explicit start and end ids, or copy selected fields from another instance. While parsing, a
 * start or end pointing at a layout resource is loaded as a new constraint set and registered in
 * the motionLayout argument's sparse array under that id. One pointing at an xml resource is
 * replaced by the id motionLayout.j returns.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;
import android.util.Xml;

import java.util.ArrayList;

public final class TransitionAttributes {
    /**
     * -1 means no id; only the XML constructor can set another value.
     */
    public int androidId;
    /**
     * Set only by the XML constructor, when no start constraint set was found.
     */
    public boolean autoTransition;
    public int autoTransitionMode;
    public int constraintSetEnd;
    public int constraintSetStart;
    /**
     * The 400 default is overwritten by motionLayout.j in every constructor; an XML value below 8
     * is raised to 8.
     */
    public int duration;
    public int interpolatorResource;
    public final androidx.constraintlayout.motion.widget.b motionLayout;
    public androidx.constraintlayout.motion.widget.c onSwipe;
    public boolean transitionDisabled;
    public int layoutDuringTransition = 0;
    public int motionInterpolator = 0;
    public String motionInterpolatorName = null;
    public float staggered = 0.0f;
    /**
     * Not final: the copy constructor points this at the source's list, so both instances then
     * share one list.
     */
    public ArrayList keyFrames = new ArrayList();
    /**
     * Starts empty in every instance and is never copied.
     */
    public final ArrayList keyTriggers = new ArrayList();
    public int pathMotionArc = -1;
    public int transitionFlags = 0;

    public TransitionAttributes(androidx.constraintlayout.motion.widget.b motionLayout, Context context, XmlResourceParser parser) {
        this.androidId = -1;
        this.autoTransition = false;
        this.constraintSetEnd = -1;
        this.constraintSetStart = -1;
        this.interpolatorResource = -1;
        this.duration = 400;
        this.onSwipe = null;
        this.autoTransitionMode = 0;
        this.transitionDisabled = false;
        // Field initializers have already run, so duration and layoutDuringTransition from the
        // motionLayout argument replace the defaults, and XML attributes below can override both.
        this.duration = motionLayout.j;
        SparseArray sparseArray = motionLayout.g;
        this.layoutDuringTransition = motionLayout.k;
        this.motionLayout = motionLayout;
        // The array is recycled after the loop, so nothing may be read from it afterward.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(parser), StyleableIds.Transition);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // getIndexCount and getIndex visit only attributes present in the XML, so absent ones keep
        // their defaults.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == StyleableIds.Transition_constraintSetEnd) {
                this.constraintSetEnd = obtainStyledAttributes.getResourceId(index, -1);
                String resourceTypeName = context.getResources().getResourceTypeName(this.constraintSetEnd);
                // A layout resource becomes a constraint set registered under the same id; an xml
                // resource id is swapped for the value of motionLayout.j; other types keep the raw
                // id.
                if ("layout".equals(resourceTypeName)) {
                    androidx.constraintlayout.widget.d constraintSet = new androidx.constraintlayout.widget.d();
                    constraintSet.l(context, this.constraintSetEnd);
                    sparseArray.append(this.constraintSetEnd, constraintSet);
                } else if ("xml".equals(resourceTypeName)) {
                    this.constraintSetEnd = motionLayout.j(context, this.constraintSetEnd);
                }
            } else if (index == StyleableIds.Transition_constraintSetStart) {
                this.constraintSetStart = obtainStyledAttributes.getResourceId(index, this.constraintSetStart);
                String resourceTypeName2 = context.getResources().getResourceTypeName(this.constraintSetStart);
                if ("layout".equals(resourceTypeName2)) {
                    androidx.constraintlayout.widget.d constraintSet2 = new androidx.constraintlayout.widget.d();
                    constraintSet2.l(context, this.constraintSetStart);
                    sparseArray.append(this.constraintSetStart, constraintSet2);
                } else if ("xml".equals(resourceTypeName2)) {
                    this.constraintSetStart = motionLayout.j(context, this.constraintSetStart);
                }
            } else if (index == StyleableIds.Transition_motionInterpolator) {
                int valueType = obtainStyledAttributes.peekValue(index).type;
                // Type 1 is TypedValue.TYPE_REFERENCE and 3 is TYPE_STRING; a reference sets
                // motionInterpolator to -2 only when it resolves to an id other than -1.
                if (valueType == 1) {
                    this.interpolatorResource = obtainStyledAttributes.getResourceId(index, -1);
                    if (this.interpolatorResource != -1) {
                        this.motionInterpolator = -2;
                    }
                } else if (valueType == 3) {
                    String string = obtainStyledAttributes.getString(index);
                    this.motionInterpolatorName = string;
                    if (string != null) {
                        // A slash after the first character marks a resource path, e.g.
                        // "anim/bounce" with the slash at 4, giving -2 and a resource id; a name
                        // without one gives -1 and is kept in motionInterpolatorName.
                        if (string.indexOf("/") > 0) {
                            this.interpolatorResource = obtainStyledAttributes.getResourceId(index, -1);
                            this.motionInterpolator = -2;
                        } else {
                            this.motionInterpolator = -1;
                        }
                    }
                } else {
                    // Any other type is read as an integer, with the current value as fallback.
                    this.motionInterpolator = obtainStyledAttributes.getInteger(index, this.motionInterpolator);
                }
            } else if (index == StyleableIds.Transition_duration) {
                int parsedDuration = obtainStyledAttributes.getInt(index, this.duration);
                this.duration = parsedDuration;
                // E.g. a parsed duration of 5 becomes 8.
                if (parsedDuration < 8) {
                    this.duration = 8;
                }
            } else if (index == StyleableIds.Transition_staggered) {
                this.staggered = obtainStyledAttributes.getFloat(index, this.staggered);
            } else if (index == StyleableIds.Transition_autoTransition) {
                // This attribute fills autoTransitionMode, not the autoTransition flag.
                this.autoTransitionMode = obtainStyledAttributes.getInteger(index, this.autoTransitionMode);
            } else if (index == StyleableIds.Transition_android_id) {
                this.androidId = obtainStyledAttributes.getResourceId(index, this.androidId);
            } else if (index == StyleableIds.Transition_transitionDisable) {
                this.transitionDisabled = obtainStyledAttributes.getBoolean(index, this.transitionDisabled);
            } else if (index == StyleableIds.Transition_pathMotionArc) {
                this.pathMotionArc = obtainStyledAttributes.getInteger(index, -1);
            } else if (index == StyleableIds.Transition_layoutDuringTransition) {
                this.layoutDuringTransition = obtainStyledAttributes.getInteger(index, 0);
            } else if (index == StyleableIds.Transition_transitionFlags) {
                this.transitionFlags = obtainStyledAttributes.getInteger(index, 0);
            }
        }
        // A start id still -1 after parsing, whether absent or read as -1, turns on
        // autoTransition.
        if (this.constraintSetStart == -1) {
            this.autoTransition = true;
        }
        obtainStyledAttributes.recycle();
    }

    /**
     * Uses the given ids unchanged, without resolving or registering them, and leaves
     * autoTransition false.
     */
    public TransitionAttributes(androidx.constraintlayout.motion.widget.b motionLayout, int start, int end) {
        this.androidId = -1;
        this.autoTransition = false;
        this.constraintSetEnd = -1;
        this.constraintSetStart = -1;
        this.interpolatorResource = -1;
        this.duration = 400;
        this.onSwipe = null;
        this.autoTransitionMode = 0;
        this.transitionDisabled = false;
        this.androidId = -1;
        this.motionLayout = motionLayout;
        this.constraintSetStart = start;
        this.constraintSetEnd = end;
        this.duration = motionLayout.j;
        this.layoutDuringTransition = motionLayout.k;
    }

    public TransitionAttributes(androidx.constraintlayout.motion.widget.b motionLayout, TransitionAttributes transitionAttributes) {
        this.androidId = -1;
        this.autoTransition = false;
        this.constraintSetEnd = -1;
        this.constraintSetStart = -1;
        this.interpolatorResource = -1;
        this.duration = 400;
        this.onSwipe = null;
        this.autoTransitionMode = 0;
        this.transitionDisabled = false;
        this.motionLayout = motionLayout;
        this.duration = motionLayout.j;
        // With a null source only the defaults and motionLayout.j apply, and
        // layoutDuringTransition stays 0, unlike in the other constructors.
        if (transitionAttributes != null) {
            this.pathMotionArc = transitionAttributes.pathMotionArc;
            this.motionInterpolator = transitionAttributes.motionInterpolator;
            this.motionInterpolatorName = transitionAttributes.motionInterpolatorName;
            this.interpolatorResource = transitionAttributes.interpolatorResource;
            this.duration = transitionAttributes.duration;
            // Shares the source's keyFrames list rather than copying it; ids, onSwipe, flags and
            // transitionDisabled are not taken from the source.
            this.keyFrames = transitionAttributes.keyFrames;
            this.staggered = transitionAttributes.staggered;
            this.layoutDuringTransition = transitionAttributes.layoutDuringTransition;
        }
    }
}
