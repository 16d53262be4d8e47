/*
 * Marker interface that joins the raw List type with IteratorMarker and adds no methods.
 */
package unnamed;

import java.util.List;

public interface ExtendedList extends List, IteratorMarker {
}
