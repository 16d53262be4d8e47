/*
 * Tinted shape drawable built from a shape model that always reports itself as stateful.
 */
package unnamed;

public final class StatefulComponent extends TintedShapeDrawable {
    public StatefulComponent(bi4 shapeModel) {
        super(shapeModel);
    }

    @Override
    public final boolean isStateful() {
        return true;
    }
}
