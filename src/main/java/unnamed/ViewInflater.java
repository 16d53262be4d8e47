/*
 * Creates views for layout inflation. AppCompat variants of common widgets come from overridable
 * factory methods, and any other View subclass is built by reflection on its (Context,
 * AttributeSet) constructor. Constructors are cached in a static map shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Constructor;

public class ViewInflater {
    public static final Class[] constructorSignature = {Context.class, AttributeSet.class};
    /**
     * Keyed by the name without its prefix, so a name resolved once under one prefix is reused for
     * later calls with any other prefix.
     */
    public static final ChapterDetailMap constructorCache = new ChapterDetailMap(0);
    /**
     * Each prefix ends in a dot, so joining it to a bare tag name gives a fully qualified class
     * name.
     */
    public static final String[] widgetPackagePrefixes = {"android.widget.", "android.view.", "android.webkit."};
    /**
     * Single-attribute arrays in the form obtainStyledAttributes accepts.
     */
    public static final int[] onClickAttrs = {android.R.attr.onClick};
    public static final int[] accessibilityHeadingAttrs = {android.R.attr.accessibilityHeading};
    public static final int[] accessibilityPaneTitleAttrs = {android.R.attr.accessibilityPaneTitle};
    public static final int[] screenReaderFocusableAttrs = {android.R.attr.screenReaderFocusable};
    /**
     * Argument array passed to every reflective constructor call; its length of 2 matches
     * constructorSignature.
     */
    public final Object[] constructorArgs = new Object[2];

    /**
     * Creates a view by reflection from its class name, with an optional package prefix.
     * Constructors are cached by name; any failure yields null.
     */
    public final View createView(Context context, String name, String prefix) {
        ChapterDetailMap cache = constructorCache;
        Constructor constructor = (Constructor) cache.get(name);
        try {
            if (constructor == null) {
                // The class is loaded without being initialised. asSubclass throws
                // ClassCastException for a non-View class, and the catch turns that into null, as
                // it does for a missing class or constructor.
                constructor = Class.forName(prefix != null ? prefix.concat(name) : name, false, context.getClassLoader())
                        .asSubclass(View.class).getConstructor(constructorSignature);
                cache.put(name, constructor);
            }
            constructor.setAccessible(true);
            return (View) constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            return null;
        }
    }

    public AppCompatAutoCompleteTextView createAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatAutoCompleteTextView(context, attributeSet);
    }

    public AppCompatButton createButton(Context context, AttributeSet attributeSet) {
        return new AppCompatButton(context, attributeSet);
    }

    public AppCompatCheckBox createCheckBox(Context context, AttributeSet attributeSet) {
        return new AppCompatCheckBox(context, attributeSet);
    }

    public AppCompatRadioButton createRadioButton(Context context, AttributeSet attributeSet) {
        return new AppCompatRadioButton(context, attributeSet);
    }

    public AppCompatTextView createTextView(Context context, AttributeSet attributeSet) {
        return new AppCompatTextView(context, attributeSet);
    }
}
