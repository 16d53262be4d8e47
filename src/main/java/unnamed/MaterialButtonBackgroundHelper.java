/*
 * Builds and maintains a MaterialButton's background: a RippleDrawable whose content is an
 * InsetDrawable around a two-layer LayerDrawable, masked by an opaque shape drawable. The public
 * fields hold the style state (insets, corner radius, tints, stroke, ripple colour, shape
 * provider). rebuildBackground turns that state into new drawables and installs them on the
 * button. updateShapeAppearance and updateBackgroundColors push later changes into the existing
 * layers, which they find through getLayer. All of these read the fields, so set the fields before
 * calling them.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

public final class MaterialButtonBackgroundHelper {
    public final MaterialButton button;
    public ShapeAppearanceHolder shapeProvider;

    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public int cornerRadius;
    public int rippleAlpha;

    public PorterDuff.Mode tintMode;
    public ColorTint shapeTint;
    public ColorStateList tintList;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;

    public RippleDrawable rippleDrawable;
    public TintedShapeDrawable maskDrawable;
    public int elevation;
    public boolean strokeEnabled;
    public boolean useSurfaceColor = false;

    public boolean backgroundBuilt = false;
    public boolean pendingUpdate = false;
    public boolean enabled = true;
    public ListenerDispatcher elevationOverlay;

    public MaterialButtonBackgroundHelper(MaterialButton button,
                                          ShapeAppearanceHolder shapeProvider) {
        this.button = button;
        this.shapeProvider = shapeProvider;
    }

    // Layer 0 of the inset layer list is the surface layer, layer 1 the content layer.
    public final TintedShapeDrawable getLayer(boolean surface) {
        // Returns null until rebuildBackground has created the ripple. The casts below assume
        // exactly the structure rebuildBackground builds; any other drawable at index 0 would
        // throw ClassCastException.
        if (this.rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        return (TintedShapeDrawable) ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                .getDrawable(!surface ? 1 : 0);
    }

    /**
     * The arguments become the new insets, and the button's padding on each side moves by the
     * change in inset. Example: start padding 20, old insetLeft 4, new left inset 10 gives 20 + 10
     * - 4 = 26.
     */
    public final void updatePadding(int padding, int paddingTop, int paddingEnd, int paddingBottom) {
        // Padding and old insets are captured before the fields change, so the difference is
        // computed against the previous insets.
        int buttonPaddingStart = button.getPaddingStart();
        int buttonPaddingTop = button.getPaddingTop();
        int buttonPaddingEnd = button.getPaddingEnd();
        int buttonPaddingBottom = button.getPaddingBottom();
        int oldInsetLeft = insetLeft;
        int oldInsetTop = insetTop;
        int oldInsetRight = insetRight;
        int oldInsetBottom = insetBottom;
        insetLeft = padding;
        insetTop = paddingTop;
        insetRight = paddingEnd;
        insetBottom = paddingBottom;
        // When backgroundBuilt is true, only the fields change and the existing InsetDrawable
        // keeps its old insets until the next rebuild.
        if (!backgroundBuilt) {
            rebuildBackground();
        }
        button.setPaddingRelative(buttonPaddingStart + padding - oldInsetLeft,
                buttonPaddingTop + paddingTop - oldInsetTop,
                buttonPaddingEnd + paddingEnd - oldInsetRight,
                buttonPaddingBottom + paddingBottom - oldInsetBottom);
    }

    public final void rebuildBackground() {
        int c;
        // Content layer, placed at index 1: it takes the tint list, tint mode, corner radius and
        // stroke colour.
        TintedShapeDrawable contentLayer = new TintedShapeDrawable(shapeProvider);
        ColorTint colorTint = shapeTint;
        if (colorTint != null) {
            contentLayer.setShapeTint(colorTint);
        }
        ListenerDispatcher listenerDispatcher = elevationOverlay;
        if (listenerDispatcher != null) {
            contentLayer.elevationOverlay = listenerDispatcher;
        }
        Context context = button.getContext();
        // Initialised with the button's context before the tint and shape settings are applied.
        contentLayer.initialize(context);
        contentLayer.setTintList(tintList);
        PorterDuff.Mode mode = tintMode;
        if (mode != null) {
            contentLayer.setTintMode(mode);
        }
        float cr = cornerRadius;
        ColorStateList colorStateList = strokeColor;
        contentLayer.setCornerRadius(cr);
        contentLayer.setStrokeColor(colorStateList);
        // Surface layer, placed at index 0 beneath the content layer.
        TintedShapeDrawable rippleLayer = new TintedShapeDrawable(shapeProvider);
        ColorTint rc = shapeTint;
        if (rc != null) {
            rippleLayer.setShapeTint(rc);
        }
        // Tint colour 0 is fully transparent as an ARGB int.
        rippleLayer.setTint(0);
        float cr2 = cornerRadius;
        // The stroke of the surface layer is the theme's surface colour when useSurfaceColor is
        // set, otherwise 0 (transparent).
        if (useSurfaceColor) {
            int colorSurface = ThemeAttrs.colorSurface;
            int surfaceColor = FormatUtil.resolveAttribute(colorSurface, button);
            c = ColorUtil.getColor(button.getContext(), surfaceColor);
        } else {
            c = 0;
        }

        rippleLayer.setCornerRadius(cr2);
        rippleLayer.setStrokeColor(ColorStateList.valueOf(c));
        maskDrawable = new TintedShapeDrawable(shapeProvider);
        ColorTint maskDrawableColorTint = shapeTint;
        if (maskDrawableColorTint != null) {
            this.maskDrawable.setShapeTint(maskDrawableColorTint);
        }
        // As an ARGB int, -1 is opaque white. A RippleDrawable mask contributes only its alpha, so
        // the ripple is clipped to the mask's shape.
        maskDrawable.setTint(-1);
        ColorStateList rippleColor2 = ColorStateListUtil.toRippleColor(rippleColor);
        // Array order fixes the indices that getLayer relies on.
        Drawable[] drawables = new Drawable[]{rippleLayer, contentLayer};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, insetLeft, insetTop, insetRight, insetBottom);
        rippleDrawable = new RippleDrawable(rippleColor2, insetDrawable, maskDrawable);
        FocusRingDrawable.f(context, rippleDrawable, null);
        button.setInternalBackground(rippleDrawable);
        // Elevation and the button's current drawable state go only to the content layer.
        TintedShapeDrawable layer = this.getLayer(false);
        if (layer != null) {
            layer.setElevation(this.elevation);
            layer.setState(button.getDrawableState());
        }
        FocusRingDrawable focusRingDrawable = FocusRingDrawable.c(button.getBackground());
        if(focusRingDrawable != null) {
            focusRingDrawable.h = new WeakReference<>(layer);
        }
    }

    /**
     * Applies the current shapeProvider and shapeTint to both layers and to the mask without
     * rebuilding; any part that does not exist yet is skipped.
     */
    public final void updateShapeAppearance() {
        TintedShapeDrawable contentLayer = this.getLayer(false);
        if(contentLayer != null) {
            contentLayer.setShapeProvider(shapeProvider);
            ColorTint colorTint = shapeTint;
            if (colorTint != null) {
                contentLayer.setShapeTint(colorTint);
            }
        }
        TintedShapeDrawable rippleLayer = this.getLayer(true);
        if(rippleLayer != null) {
            rippleLayer.setShapeProvider(shapeProvider);
            ColorTint colorTint = shapeTint;
            if (colorTint != null) {
                rippleLayer.setShapeTint(colorTint);
            }
        }

        if(rippleDrawable != null) {
            // RippleDrawable's constructor registers the mask drawable under android.R.id.mask, so
            // this finds the drawable created in rebuildBackground.
            Drawable mask = rippleDrawable.findDrawableByLayerId(android.R.id.mask);
            ShapeAppearanceTarget maskDrawable = mask instanceof ShapeAppearanceTarget ? (ShapeAppearanceTarget) mask : null;
            if(maskDrawable != null) {
                // A TintedShapeDrawable mask receives the provider and the tint; any other
                // ShapeAppearanceTarget receives only the shape appearance model.
                if(maskDrawable instanceof TintedShapeDrawable) {
                    TintedShapeDrawable drawable = (TintedShapeDrawable) maskDrawable;
                    drawable.setShapeProvider(shapeProvider);
                    ColorTint colorTint = shapeTint;
                    if(colorTint != null) {
                        drawable.setShapeTint(colorTint);
                    }
                } else {
                    maskDrawable.setShapeAppearanceModel(shapeProvider.getShapeAppearanceModel());
                }
            }
        }
    }

    /**
     * Reapplies corner radius and stroke colours to the existing layers without rebuilding. It
     * repeats the stroke logic of rebuildBackground, so both must change together. The fill tint
     * list and tint mode are not touched here.
     */
    public final void updateBackgroundColors() {
        TintedShapeDrawable contentLayer = this.getLayer(false);
        TintedShapeDrawable rippleLayer = this.getLayer(true);
        if (contentLayer != null) {
            int c;
            float cr = cornerRadius;
            ColorStateList colorStateList = strokeColor;
            contentLayer.setCornerRadius(cr);
            contentLayer.setStrokeColor(colorStateList);

            // The surface layer is updated only when the content layer exists too.
            if (rippleLayer != null) {
                float cr2 = cornerRadius;
                if (useSurfaceColor) {
                    int colorSurface = ThemeAttrs.colorSurface;
                    int surfaceColor = FormatUtil.resolveAttribute(colorSurface, button);
                    c = ColorUtil.getColor(button.getContext(), surfaceColor);
                } else {
                    c = 0;
                }

                rippleLayer.setCornerRadius(cr2);
                rippleLayer.setStrokeColor(ColorStateList.valueOf(c));
            }
        }
    }
}
