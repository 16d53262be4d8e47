/*
 * A string adapter for a MaterialAutoCompleteTextView's dropdown that highlights each row whose
 * text equals the field's current text. updateColors derives a ripple tint and a fill tint from
 * the view's selected ripple color and selected color, and the constructor calls it before any row
 * is built. getView then gives each row either a highlight background or none. The tints are
 * computed only in updateColors, so the view's colors must be changed before it is called again.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class TintedDropdownAdapter extends ArrayAdapter<String> {
    /**
     * Null when the selected color is transparent or there is no ripple color.
     */
    public ColorStateList fillTint;
    public final MaterialAutoCompleteTextView dropdownView;
    /**
     * Null when the view has no selected ripple color. In that case highlighted rows get a plain
     * color with no ripple.
     */
    public ColorStateList rippleTint;

    public TintedDropdownAdapter(
            MaterialAutoCompleteTextView dropdownView,
            Context context,
            int resource,
            String[] objects) {
        super(context, resource, objects);
        this.dropdownView = dropdownView;
        updateColors();
    }

    public final void updateColors() {
        ColorStateList boxStrokeColorStateList = dropdownView.getSimpleItemSelectedRippleColor();

        if (boxStrokeColorStateList != null) {
            // The pressed color is shown only in the pressed state, and every other state is
            // transparent.
            rippleTint =
                    new ColorStateList(
                            new int[][] {
                                new int[] {android.R.attr.state_pressed},
                                new int[] {}
                            },
                            new int[] {
                                boxStrokeColorStateList.getColorForState(
                                        new int[] {android.R.attr.state_pressed}, Color.TRANSPARENT),
                                Color.TRANSPARENT
                            });
        } else {
            rippleTint = null;
        }

        // Both a non-transparent selected color and a ripple color are required. If either is
        // missing, fillTint is null.
        if (dropdownView.getSimpleItemSelectedColor() != Color.TRANSPARENT && boxStrokeColorStateList != null) {
            // Selected and hovered rows that are not pressed get the matching ripple color
            // combined with the selected color through ColorUtils.compositeColors. Every other
            // state uses the plain selected color.
            fillTint =
                    new ColorStateList(
                            new int[][] {
                                new int[] {android.R.attr.state_selected, -android.R.attr.state_pressed},
                                new int[] {android.R.attr.state_hovered, -android.R.attr.state_pressed},
                                new int[] {}
                            },
                            new int[] {
                                ColorUtils.compositeColors(
                                        boxStrokeColorStateList.getColorForState(
                                                new int[] {android.R.attr.state_selected, -android.R.attr.state_pressed},
                                                Color.TRANSPARENT),
                                        dropdownView.getSimpleItemSelectedColor()),
                                ColorUtils.compositeColors(
                                        boxStrokeColorStateList.getColorForState(
                                                new int[] {android.R.attr.state_hovered, -android.R.attr.state_pressed},
                                                Color.TRANSPARENT),
                                        dropdownView.getSimpleItemSelectedColor()),
                                dropdownView.getSimpleItemSelectedColor()
                            });
        } else {
            fillTint = null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Rows that are not TextViews are returned with their background unchanged.
        if (view instanceof TextView textView) {
            // Rows are matched by text, so two entries with the same string are both highlighted.
            boolean selected =
                    dropdownView.getText().toString().contentEquals(textView.getText());
            // Starting from null clears the highlight on recycled convertViews whose row is no
            // longer selected.
            Drawable background = null;
            if (selected && dropdownView.getSimpleItemSelectedColor() != Color.TRANSPARENT) {
                background = new ColorDrawable(dropdownView.getSimpleItemSelectedColor());
                // The tint and the ripple are applied only when rippleTint exists. Otherwise the
                // row keeps the untinted ColorDrawable.
                if (rippleTint != null) {
                    background.setTintList(fillTint);
                    RippleDrawable rippleDrawable = new RippleDrawable(rippleTint, background, null);
                    FocusRingDrawable focusRingDrawable =
                            FocusRingDrawable.f(getContext(), rippleDrawable, null);
                    if (focusRingDrawable != null) {
                        focusRingDrawable.o.x = dropdownView.g;
                    }
                    background = rippleDrawable;
                }
            }
            textView.setBackground(background);
        }
        return view;
    }
}
