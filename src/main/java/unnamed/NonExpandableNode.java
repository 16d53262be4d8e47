/*
 * Controller component whose canScroll always returns false; all other behaviour comes from its
 * base class.
 */
package unnamed;

public final class NonExpandableNode extends ControllerComponent {
    public NonExpandableNode(Controller controller) {
        super(controller);
    }

    @Override
    public final boolean canScroll() {
        return false;
    }
}
