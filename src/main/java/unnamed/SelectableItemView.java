/*
 * Marker interface that adds no members to the refresh layout's RefreshHeader contract.
 */
package unnamed;

public interface SelectableItemView extends com.scwang.smart.refresh.layout.api.RefreshHeader {}
