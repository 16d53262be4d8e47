/*
 * Read-only map view over a fixed array of values, where each IndexKey selects a slot by its
 * index() and a slot holding MathUtil.ABSENT counts as no entry. Lookups accept only IndexKey
 * keys: any other key is reported as missing instead of failing. The remaining Map default
 * operations are forwarded to the j$ library's default implementations, which are built on this
 * map's own get, containsKey, put and remove. Because put discards its value, those forwarded
 * operations inherit that behaviour.
 */
package unnamed;

import j$.util.Map;
import j$.util.Map$_CC;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class IndexedMap extends FilteredEntryMap implements Map {

    public final List keys;
    public final Object[] values;

    public IndexedMap(List keys, Object[] values) {
        // getClass() on the list throws NullPointerException for a null keys list, so construction
        // fails before any field is set.
        keys.getClass();
        this.keys = keys;
        this.values = values;
    }

    // Writes are ignored.
    @Override
    public final Object put(Object key, Object value) {
        // The cast throws ClassCastException for a non-IndexKey key, and getClass() throws on
        // null, so bad keys still fail even though the value is dropped.
        IndexKey ik = (IndexKey) key;
        ik.getClass();
        return null;
    }

    @Override
    public final boolean containsKey(Object key) {
        if (key instanceof IndexKey ik) {
            // The index goes straight into the array, so an index beyond values.length throws. For
            // example, with values [x, ABSENT], index 0 gives true and index 1 gives false.
            return values[ik.index()] != MathUtil.ABSENT;
        }
        return false;
    }

    @Override
    public final Object get(Object key) {
        if (key instanceof IndexKey ik) {
            Object v = values[ik.index()];
            // An ABSENT slot returns null, the same result as a key that is not an IndexKey.
            if (v != MathUtil.ABSENT) return v;
        }
        return null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // Non-IndexKey keys return the default directly and never reach the library lookup.
        return key instanceof IndexKey ik ? Map$_CC.$default$getOrDefault(this, ik, defaultValue) : defaultValue;
    }

    @Override
    public final Object remove(Object key) {
        // Only IndexKey keys reach the superclass remove; every other key returns null.
        return key instanceof IndexKey ik ? super.remove(ik) : null;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        return key instanceof IndexKey ik && Map$_CC.$default$remove(this, ik, value);
    }

    @Override
    public Object compute(Object key, BiFunction function) {
        return Map$_CC.$default$compute(this, key, function);
    }

    @Override
    public Object computeIfAbsent(Object key, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, key, function);
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction function) {
        return Map$_CC.$default$computeIfPresent(this, key, function);
    }

    @Override
    public void forEach(BiConsumer consumer) {
        Map$_CC.$default$forEach(this, consumer);
    }

    @Override
    public Object merge(Object key, Object value, BiFunction function) {
        return Map$_CC.$default$merge(this, key, value, function);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        return Map$_CC.$default$putIfAbsent(this, key, value);
    }

    @Override
    public Object replace(Object key, Object value) {
        return Map$_CC.$default$replace(this, key, value);
    }

    @Override
    public void replaceAll(BiFunction function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        return Map$_CC.$default$replace(this, key, oldValue, newValue);
    }
}
