/*
 * Holds a fixed description and hands rendering of a descriptor to DescriptionFormatter. Both
 * switch branches in render make the same call, so kind does not change the output.
 */
package unnamed;

public abstract class DescribedRenderer implements DescriptionProvider {
    public final int kind;
    public final String description;

    public DescribedRenderer(String description, int kind) {
        this.kind = kind;
        this.description = description;
    }

    @Override
    public final String getDescription() {
        int kind = this.kind;
        return this.description;
    }

    /**
     * The class itself is passed to the formatter along with the descriptor.
     */
    @Override
    public final String render(kotlin.reflect.jvm.internal.impl.load.java.descriptors.a descriptor) {
        switch (this.kind) {
            case 0:
                return DescriptionFormatter.format(this, descriptor);
            default:
                return DescriptionFormatter.format(this, descriptor);
        }
    }
}
