/*
 * Registers named elements under a registry name. Each element's name, callback, payload and flag
 * sit at the same index in four parallel lists, while a set rejects duplicate names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class NamedRegistry {

    public final String name;

    public final ArrayList names;

    public final ArrayList callbacks;

    public final ArrayList payloads;

    public final ArrayList flags;

    public List items;

    public final HashSet nameSet = new HashSet();

    public NamedRegistry(String str) {
        this.name = str;
        this.items = EmptyList.INSTANCE;
        this.names = new ArrayList();
        this.callbacks = new ArrayList();
        this.payloads = new ArrayList();
        this.flags = new ArrayList();
    }

    /**
     * The duplicate check comes first, so a rejected name leaves all four lists unchanged and
     * throws IllegalArgumentException. A new element starts with an empty list as payload and its
     * flag set to false.
     */
    public static void addElement(NamedRegistry namedRegistry, String str, ElementCallback elementCallback) {
        Intrinsics.checkNotNullParameter(elementCallback, "");
        if (!namedRegistry.nameSet.add(str)) throw new IllegalArgumentException("Element with name '" + str + "' is already registered in " + namedRegistry.name);
        namedRegistry.names.add(str);
        namedRegistry.callbacks.add(elementCallback);
        namedRegistry.payloads.add(EmptyList.INSTANCE);
        namedRegistry.flags.add(false);
    }
}
