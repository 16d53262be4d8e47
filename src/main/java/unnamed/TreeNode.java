/*
 * Tree node that stores a QualifierMap, a list of child maps and a name. When the name is
 * non-null, the constructor also builds parent: a node holding the forceFlags() form of the map
 * and of each child, with a null name. Because of that null name, the parent builds no parent of
 * its own, so the chain is one level deep.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TreeNode {
    public final List childNodes;
    public final QualifierMap node;
    public final TreeNode parent;
    public final String name;

    public TreeNode(QualifierMap personName, List typeParametersMap, String iconUrl) {
        this.node = personName;
        this.childNodes = typeParametersMap;
        this.name = iconUrl;
        TreeNode defaultAvatarUrl = null;
        if (iconUrl != null) {
            // A null map stays null instead of calling forceFlags.
            QualifierMap forS = personName != null ? personName.forceFlags() : null;
            // Sizes the list from the child list, or uses 10 when that size is unavailable. The
            // child list must be non-null whenever a name is given, since it is iterated here.
            ArrayList arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(typeParametersMap, 10));
            Iterator<QualifierMap> it = typeParametersMap.iterator();

            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                var mapWtithFlagsIfNonNull = it.next();
                // Each child is converted in order, and null children stay null, so the parent's
                // list has the same length and positions.
                var mapFlags = mapWtithFlagsIfNonNull != null ? mapWtithFlagsIfNonNull.forceFlags() : null;


                arrayList.add(mapFlags);
            }
            defaultAvatarUrl = new TreeNode(forS, arrayList, null);
        }
        this.parent = defaultAvatarUrl;
    }

}
