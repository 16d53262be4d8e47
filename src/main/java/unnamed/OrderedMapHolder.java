package unnamed;

import java.util.LinkedHashMap;

public abstract class OrderedMapHolder {

    public final LinkedHashMap entries;

    public OrderedMapHolder() {

        // LinkedHashMap keeps entries in insertion order when iterated.
        this.entries = new LinkedHashMap();

    }

}
