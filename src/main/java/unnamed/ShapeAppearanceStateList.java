/*
 * Maps view state sets to shape appearance models, built from a selector XML resource in which
 * each item gives a shape appearance and a set of state attributes. getShapeForState picks the
 * first entry whose spec matches, falls back to the first wildcard match, and then overrides up to
 * four corner sizes from optional per-corner providers. buildDefaultShape does the same on the
 * default shape, using each provider's default value. toBuilder copies the spec and shape arrays
 * into new outer arrays and shares the providers.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import j$.util.Objects;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ShapeAppearanceStateList
        implements ShapeAppearanceHolder {
    /**
     * Number of filled entries in stateSpecs and shapes. The arrays can be longer, and loops stop
     * at this count.
     */
    public final int stateCount;
    /**
     * Optional per-corner size providers, any of which may be null; each one overrides a single
     * corner size.
     */
    public final StateListDrawableBuilder topLeftSizeProvider;
    public final int[][] stateSpecs;
    public final StateListDrawableBuilder bottomRightSizeProvider;
    /**
     * Base shape for buildDefaultShape; getShapeForState never reads it.
     */
    public final ShapeAppearanceModel defaultShape;
    public final StateListDrawableBuilder bottomLeftSizeProvider;
    public final StateListDrawableBuilder topRightSizeProvider;
    /**
     * Shape for each state entry, matched to stateSpecs by index.
     */
    public final ShapeAppearanceModel[] shapes;

    public ShapeAppearanceStateList(StateListBuilder builder) {
        this.stateCount = builder.stateCount;
        this.defaultShape = builder.defaultSpec;
        this.stateSpecs = builder.stateSpecs;
        this.shapes = builder.drawables;
        // The builder fields map to corners in this order: colorStates to top left, alphaStates to
        // top right, sizeStates to bottom right, radiusStates to bottom left.
        this.topLeftSizeProvider = builder.colorStates;
        this.topRightSizeProvider = builder.alphaStates;
        this.bottomRightSizeProvider = builder.sizeStates;
        this.bottomLeftSizeProvider = builder.radiusStates;
    }

    /**
     * Returns null when the attribute has no resource or the resource is not of type xml. For an
     * xml resource, a parse or lookup failure resets the builder, which is still built, so the
     * result is then not null.
     */
    public static ShapeAppearanceStateList createFromResource(Context context, TypedArray a, int index) {
        ShapeAppearanceStateList result = null;
        int resid = a.getResourceId(index, 0);
        if (resid != 0) {
            String resType = context.getResources().getResourceTypeName(resid);
            if (Objects.equals(resType, "xml")) {
                StateListBuilder builder = new StateListBuilder();
                builder.initLists();
                try {
                    XmlResourceParser parser = context.getResources().getXml(resid);
                    try {
                        AttributeSet attrs = Xml.asAttributeSet(parser);
                        int type;
                        // Advances to the first start tag (type 2) or the document end (type 1);
                        // the loop body is empty because the condition does the advancing.
                        while ((type = parser.next()) != 2 && type != 1) {
                        }
                        if (type != 2) {
                            throw new XmlPullParserException("No start tag found");
                        }
                        // Only a root named selector is parsed; any other root leaves the builder
                        // empty, and it is still built.
                        if (parser.getName().equals("selector")) {
                            parseStateItems(builder, context, parser, attrs, context.getTheme());
                        }
                    } catch (Throwable ignore) {
                        if (parser != null) {
                            try {
                                parser.close();
                            } catch (Throwable suppress) {
                                ignore.addSuppressed(suppress);
                            }
                        }
                        throw ignore;
                    }
                    parser.close();
                } catch (XmlPullParserException | java.io.IOException | android.content.res.Resources.NotFoundException e) {
                    // These three exception types, from opening or parsing, reset the builder's
                    // lists, while other throwables reach the caller.
                    builder.initLists();
                }
                result = builder.build();
            }
        }
        return result;
    }

    @Override
    public final ShapeAppearanceModel withCornerSize(float newSize) {
        // Works on the default shape with the provider defaults, not on any state-specific shape.
        return this.buildDefaultShape().withCornerSize(newSize);
    }

    @Override
    public final ShapeAppearanceModel getShapeForState(int[] stateSet) {
        // The first match wins, so item order matters. Example: specs [pressed] and [] with state
        // {pressed, enabled} pick index 0, and with {enabled} pick index 1, since an empty spec
        // matches any set.
        int bestIdx = -1;
        int count = this.stateCount;
        for (int i = 0; i < count; ++i) {
            int[] specs = this.stateSpecs[i];
            if (StateSet.stateSetMatches(specs, stateSet)) { bestIdx = i; break; }
        }
        // Runs when nothing matched, testing each spec against the wildcard set. If there is still
        // no match, bestIdx stays -1 and the array read below throws
        // ArrayIndexOutOfBoundsException.
        if (bestIdx < 0) {
            int[] WILD = StateSet.WILD_CARD;
            for (int i = 0; i < count; ++i) {
                int[] specs = this.stateSpecs[i];
                if (StateSet.stateSetMatches(specs, WILD)) { bestIdx = i; break; }
            }
        }
        ShapeAppearanceModel base = this.shapes[bestIdx];

        StateListDrawableBuilder colorBuilder = this.topLeftSizeProvider;
        StateListDrawableBuilder alphaBuilder = this.topRightSizeProvider;
        StateListDrawableBuilder sizeBuilder = this.bottomRightSizeProvider;
        StateListDrawableBuilder radiusBuilder = this.bottomLeftSizeProvider;

        // With no providers, the matched shape is returned as it is, with no builder copy.
        if (colorBuilder == null && alphaBuilder == null && sizeBuilder == null && radiusBuilder == null) {
            return base;
        }

        // Each non-null provider replaces one corner's size with its value for the same state set,
        // and corners with no provider keep the matched shape's size.
        ShapeAppearanceBuilder sb = base.toBuilder();
        if (colorBuilder != null) {
            sb.topLeftCornerSize = colorBuilder.getValueForState(stateSet);
        }
        if (alphaBuilder != null) {
            sb.topRightCornerSize = alphaBuilder.getValueForState(stateSet);
        }
        if (sizeBuilder != null) {
            sb.bottomRightCornerSize = sizeBuilder.getValueForState(stateSet);
        }
        if (radiusBuilder != null) {
            sb.bottomLeftCornerSize = radiusBuilder.getValueForState(stateSet);
        }

        return sb.build();
    }

    @Override
    public final ShapeAppearanceModel[] getShapes() {
        // Returns the internal array itself, so writes to it change this list.
        return this.shapes;
    }

    @Override
    public final ShapeAppearanceModel getDefaultShape() {
        return this.buildDefaultShape();
    }

    @Override
    public final ShapeAppearanceModel withTransformation(ShapeTransformation transformation) {
        return this.buildDefaultShape().withTransformation(transformation);
    }

    /**
     * Same override pattern as getShapeForState, but on defaultShape with each provider's
     * defaultValue instead of a per-state value.
     */
    public final ShapeAppearanceModel buildDefaultShape() {
        ShapeAppearanceModel base = this.defaultShape;
        StateListDrawableBuilder topLeft = this.topLeftSizeProvider;
        StateListDrawableBuilder topRight = this.topRightSizeProvider;
        StateListDrawableBuilder bottomRight = this.bottomRightSizeProvider;
        StateListDrawableBuilder bottomLeft = this.bottomLeftSizeProvider;

        if (topLeft == null && topRight == null && bottomRight == null && bottomLeft == null) {
            return base;
        }

        ShapeAppearanceBuilder sb = base.toBuilder();
        if (topLeft != null) {
            ((ShapeAppearanceBuilder)sb).topLeftCornerSize = topLeft.defaultValue;
        }
        if (topRight != null) {
            ((ShapeAppearanceBuilder)sb).topRightCornerSize = topRight.defaultValue;
        }
        if (bottomRight != null) {
            ((ShapeAppearanceBuilder)sb).bottomRightCornerSize = bottomRight.defaultValue;
        }
        if (bottomLeft != null) {
            ((ShapeAppearanceBuilder)sb).bottomLeftCornerSize = bottomLeft.defaultValue;
        }

        return ((ShapeAppearanceBuilder)sb).build();
    }

    public final StateListBuilder toBuilder() {
        StateListBuilder builder = new StateListBuilder();
        builder.stateCount = this.stateCount;
        builder.defaultSpec = this.defaultShape;

        int srcCount = this.stateCount;
        // The new outer arrays match the source lengths, so writes into the builder's arrays do
        // not reach this list; the inner spec arrays, the default shape and the providers are
        // shared.
        int[][] newStateSpecs = new int[this.stateSpecs.length][];
        builder.stateSpecs = newStateSpecs;

        ShapeAppearanceModel[] srcDrawables = this.shapes;
        builder.drawables = new ShapeAppearanceModel[srcDrawables.length];

        System.arraycopy(this.stateSpecs, 0, newStateSpecs, 0, srcCount);
        // Both copies take stateCount entries, and the slots after them stay null.
        System.arraycopy(srcDrawables, 0, builder.drawables, 0, builder.stateCount);

        builder.colorStates = this.topLeftSizeProvider;
        builder.alphaStates = this.topRightSizeProvider;
        builder.sizeStates = this.bottomRightSizeProvider;
        builder.radiusStates = this.bottomLeftSizeProvider;

        return builder;
    }

    @Override
    public final boolean isStateful() {
        // Stateful when there is more than one entry or any provider holds more than one value;
        // for example, one entry plus a top-left provider of size 2 gives true.
        if (this.stateCount > 1) return true;
        if (this.topLeftSizeProvider != null && this.topLeftSizeProvider.size > 1) return true;
        if (this.topRightSizeProvider != null && this.topRightSizeProvider.size > 1) return true;
        if (this.bottomRightSizeProvider != null && this.bottomRightSizeProvider.size > 1) return true;
        return this.bottomLeftSizeProvider != null && this.bottomLeftSizeProvider.size > 1;
    }

    // Parses the <item> children of a selector into the builder.
    public static void parseStateItems(
            StateListBuilder builder,
            Context context,
            XmlResourceParser parser,
            AttributeSet attrs,
            @androidx.annotation.Nullable Resources.Theme theme)
            throws IOException, XmlPullParserException {
        // Items are read only one level below the selector. The parser types in use are 1 for
        // document end, 2 for a start tag and 3 for an end tag.
        int depth = parser.getDepth() + 1;
        for (;;) {
            int type = parser.next();
            if (type == 1) return;
            int d = parser.getDepth();
            // An end tag above item depth means the selector has closed, so parsing stops.
            if (d < depth && type == 3) return;
            if (type != 2) continue;
            // Start tags nested deeper than an item are skipped, and so are elements not named
            // item.
            if (d > depth) continue;
            if (!parser.getName().equals("item")) continue;

            TypedArray a;
            Resources r = context.getResources();
            // Without a theme, attributes are resolved from resources alone, so theme attribute
            // references are not resolved.
            if (theme == null) {
                a = r.obtainAttributes(attrs, StyleableIds.MaterialShape);
            } else {
                a = theme.obtainStyledAttributes(attrs, StyleableIds.MaterialShape, 0, 0);
            }

            int shapeAppearanceResId = a.getResourceId(StyleableIds.MaterialShape_shapeAppearance, 0);
            int shapeAppearanceOverlayResId = a.getResourceId(StyleableIds.MaterialShape_shapeAppearanceOverlay, 0);
            ShapeAppearanceModel shapeAppearance = ShapeAppearanceModel
                    .builder(context, shapeAppearanceResId, shapeAppearanceOverlayResId)
                    .build();

            // Recycled once both ids are read, so the TypedArray must not be used after this.
            a.recycle();

            int attrCount = attrs.getAttributeCount();
            int[] stateSet = new int[attrCount];
            int validCount = 0;

            // Every attribute except the two shape ones becomes a state: its resource id, negated
            // when its boolean value is false. Example: state_pressed=true and state_enabled=false
            // give [pressed, -enabled].
            for (int i = 0; i < attrCount; ++i) {
                int attrResId = attrs.getAttributeNameResource(i);
                if (attrResId != ThemeAttrs.shapeAppearance &&
                        attrResId != ThemeAttrs.shapeAppearanceOverlay) {

                    boolean value = attrs.getAttributeBooleanValue(i, false);
                    if (!value) {
                        attrResId = -attrResId;
                    }
                    stateSet[validCount++] = attrResId;
                }
            }
            // Trimmed to validCount so the skipped shape attributes do not leave zero slots at the
            // end.
            stateSet = StateSet.trimStateSet(stateSet, validCount);
            builder.addState(stateSet, shapeAppearance);
        }
    }
}
