/*
 * RecyclerView view holder that keeps its SwitchableBinding and uses that binding's root view as
 * the item view.
 */
package unnamed;

public final class AdapterConfigHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final SwitchableBinding config;

    public AdapterConfigHolder(SwitchableBinding config) {
        super(config.getRoot());
        this.config = config;
    }
}
