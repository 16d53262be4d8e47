/*
 * Fans each call out to every child in the list, in list order. The void collect methods hand one
 * shared output list to all children, so results pile up there grouped by child. collectElements,
 * collectMembers and collectSupertypes instead append each child's returned list to a fresh list.
 * transformInto chains the children, so each child gets the previous child's result. The getClass
 * calls on arguments act as null checks that run before any child is visited.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;

public final class CompositeVisitor implements PartsVisitor {
    /**
     * Each element is cast to CompositeVisitor when visited, so any other PartsVisitor placed in
     * this list throws ClassCastException at that point.
     */
    public final List children;

    public CompositeVisitor(EmptyList children) {
        // getClass serves only as a null check, so a null list fails in the constructor rather
        // than at the first visit.
        children.getClass();
        this.children = children;
    }

    /**
     * All children append into the same arrayList0, so it ends up holding the first child's
     * additions, then the second's, and so on. With no children it is left untouched. arrayList0
     * itself is not null-checked.
     */
    public final void collectInto(Node node0, ArrayList arrayList0, BoolPref boolPref0) {
        node0.getClass();
        boolPref0.getClass();
        Iterator iterator0 = this.children.iterator();
        while(iterator0.hasNext()) {
            ((CompositeVisitor)(PartsVisitor)iterator0.next()).collectInto(node0, arrayList0, boolPref0);
        }
    }

    /**
     * Same shared-list fan-out as collectInto, with classRef0 passed unchanged to every child.
     */
    public final void collectTypes(Node node0, ClassRef classRef0, ArrayList arrayList0, BoolPref boolPref0) {
        node0.getClass();
        classRef0.getClass();
        boolPref0.getClass();
        Iterator iterator0 = this.children.iterator();
        while(iterator0.hasNext()) {
            ((CompositeVisitor)(PartsVisitor)iterator0.next()).collectTypes(node0, classRef0, arrayList0, boolPref0);
        }
    }

    /**
     * Same fan-out pattern, but the children write into a ListBuilder instead of an ArrayList.
     */
    public final void collectIntoBuilder(Node node0, ClassRef classRef0, ListBuilder listBuilder0, BoolPref boolPref0) {
        node0.getClass();
        classRef0.getClass();
        boolPref0.getClass();
        Iterator iterator0 = this.children.iterator();
        while(iterator0.hasNext()) {
            ((CompositeVisitor)(PartsVisitor)iterator0.next()).collectIntoBuilder(node0, classRef0, listBuilder0, boolPref0);
        }
    }

    public final void collectWithOrigin(Node node0, ClassRef classRef0, ArrayList arrayList0, BoolPref boolPref0) {
        node0.getClass();
        classRef0.getClass();
        boolPref0.getClass();
        Iterator iterator0 = this.children.iterator();
        while(iterator0.hasNext()) {
            ((CompositeVisitor)(PartsVisitor)iterator0.next()).collectWithOrigin(node0, classRef0, arrayList0, boolPref0);
        }
    }

    /**
     * Each child returns its own list, and the results are gathered into a new list that is
     * returned. For example, children returning [a] and [b, c] give [a, b, c]. With no children
     * the result is a new empty list.
     */
    public final ArrayList collectElements(Node node0, BoolPref boolPref0) {
        node0.getClass();
        boolPref0.getClass();
        ArrayList arrayList0 = new ArrayList();
        Iterator iterator0 = this.children.iterator();
        while(iterator0.hasNext()) {
            ArrayList arrayList1 = ((CompositeVisitor)(PartsVisitor)iterator0.next()).collectElements(node0, boolPref0);
            CollectionUtils.addAll(arrayList1, arrayList0);
        }

        return arrayList0;
    }

    public final ArrayList collectMembers(Node node0, BoolPref boolPref0) {
        node0.getClass();
        boolPref0.getClass();
        ArrayList arrayList0 = new ArrayList();
        Iterator iterator0 = this.children.iterator();
        while(iterator0.hasNext()) {
            ArrayList arrayList1 = ((CompositeVisitor)(PartsVisitor)iterator0.next()).collectMembers(node0, boolPref0);
            CollectionUtils.addAll(arrayList1, arrayList0);
        }

        return arrayList0;
    }

    public final ArrayList collectSupertypes(Node node0, BoolPref boolPref0) {
        node0.getClass();
        boolPref0.getClass();
        ArrayList arrayList0 = new ArrayList();
        Iterator iterator0 = this.children.iterator();
        while(iterator0.hasNext()) {
            ArrayList arrayList1 = ((CompositeVisitor)(PartsVisitor)iterator0.next()).collectSupertypes(node0, boolPref0);
            CollectionUtils.addAll(arrayList1, arrayList0);
        }

        return arrayList0;
    }

    /**
     * Works as a pipeline: with children A then B, the result is B applied to A's output for
     * value0. With no children, value0 comes back unchanged. Unlike the other methods, node0 is
     * not null-checked here.
     */
    public final TransformedValue transformInto(Node node0, TransformedValue value0, BoolPref boolPref0) {
        value0.getClass();
        boolPref0.getClass();
        Iterator iterator0 = this.children.iterator();
        while(iterator0.hasNext()) {
            value0 = ((CompositeVisitor)(PartsVisitor)iterator0.next()).transformInto(node0, value0, boolPref0);
        }

        return value0;
    }
}
