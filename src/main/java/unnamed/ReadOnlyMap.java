/*
 * Exposes a map of String keys to ValueSerializable values as a read-only Map, serialized through
 * ReadOnlyMapSerializer. Reads go to the wrapped map; a key or value of the wrong type is answered
 * without consulting it. Every mutating method throws UnsupportedOperationException. forEach and
 * getOrDefault use the desugared default Map implementations on this object, so they run through
 * this class's own entrySet, get and containsKey.
 */
package unnamed;

import j$.util.Map$_CC;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

@SerializableWith(with = ReadOnlyMapSerializer.class)
public final class ReadOnlyMap extends ValueSerializable implements Map, MapMarker, j$.util.Map {
    public static final ConfigSerializerProvider Companion = new ConfigSerializerProvider();
    public final Map wrapped;

    /**
     * The map is kept by reference, not copied, so changes made through another reference to it
     * show through this view.
     */
    public ReadOnlyMap(Map map) {
        super();
        this.wrapped = map;
    }

    /**
     * Every mutator, including both remove and both replace overloads, throws this same exception
     * and leaves wrapped untouched.
     */
    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object compute(Object key, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object computeIfAbsent(Object key, Function function) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object computeIfPresent(Object key, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A non-String key, such as Integer 1, returns false without touching wrapped.
        if (!(obj instanceof String)) {
            return false;
        }
        String key = (String) obj;
        return this.wrapped.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Only ValueSerializable values can match; any other type, including null, gives false.
        if (!(obj instanceof ValueSerializable)) {
            return false;
        }
        ValueSerializable value = (ValueSerializable) obj;
        return this.wrapped.containsValue(value);
    }

    @Override
    public final Set entrySet() {
        // The wrapped map's own entry set is returned with no read-only wrapper around it; keySet
        // and values do the same.
        return this.wrapped.entrySet();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality is decided by EqualityUtils on the wrapped map and obj, not on this wrapper;
        // hashCode likewise comes from the wrapped map.
        return EqualityUtils.areEqual(this.wrapped, obj);
    }

    @Override
    public void forEach(BiConsumer biConsumer) {
        Map$_CC.$default$forEach(this, biConsumer);
    }

    @Override
    public final Object get(Object obj) {
        // Non-String keys, including null, give null. A String key returns the wrapped value cast
        // to ValueSerializable, which throws ClassCastException if the map holds another type.
        if (!(obj instanceof String)) {
            return null;
        }
        String key = (String) obj;
        return (ValueSerializable) this.wrapped.get(key);
    }

    @Override
    public Object getOrDefault(Object obj, Object obj2) {
        // The default first calls get, and a null result falls back to containsKey, so a
        // non-String key always yields the given default.
        return Map$_CC.$default$getOrDefault(this, obj, obj2);
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.wrapped.isEmpty();
    }

    @Override
    public final Set keySet() {
        return this.wrapped.keySet();
    }

    @Override
    public final Object merge(Object key, Object value, BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object put(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void putAll(Map map) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object putIfAbsent(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object replace(Object key, Object value) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void replaceAll(BiFunction biFunction) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final int size() {
        return this.wrapped.size();
    }

    @Override
    public final String toString() {
        return kotlin.collections.a.g1(this.wrapped.entrySet(), ",", "{", "}", new EntryFormatter(24), 24);
    }

    @Override
    public final Collection values() {
        return this.wrapped.values();
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
