package unnamed;

/**
 * The item view is the binding's root, and the binding is kept for later access.
 */
public final class AdapterConfigHolder extends androidx.recyclerview.widget.y {

    public final SwitchableBinding config;

    public AdapterConfigHolder(SwitchableBinding config) {
        super(config.root);
        this.config = config;
    }
}
