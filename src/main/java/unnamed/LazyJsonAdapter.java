/*
 * Stands in for an adapter created later: delegate starts null and is assigned from outside, while
 * type, name and value are only stored at construction.
 */
package unnamed;

import java.lang.reflect.Type;
import com.elnonix.manga.libbase.model.fromJson;

// Forwards to the delegate adapter once it has been set.
public final class LazyJsonAdapter extends JsonAdapter {

    public final String name;
    public final Object value;
    /**
     * While null, fromJson and toJson throw IllegalStateException and toString falls back to the
     * inherited one.
     */
    public JsonAdapter delegate;
    public final Type type;

    public LazyJsonAdapter(Type type, String name, Object value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        JsonAdapter adapter = this.delegate;
        if (adapter != null) {
            return adapter.toString();
        }
        return super.toString();
    }

    @Override
    public Object fromJson(JsonReader reader) {
        JsonAdapter adapter = delegate;
        if (adapter != null) {
            return adapter.fromJson(reader);
        }
        ThrowHelper2.throwIllegalState("JsonAdapter isn't ready");
        // Reached only if throwIllegalState returned, which it never does; the return satisfies
        // the compiler.
        return null;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) {
        JsonAdapter adapter = this.delegate;
        if (adapter != null) {
            adapter.toJson(writer, value);
        } else {
            ThrowHelper2.throwIllegalState("JsonAdapter isn't ready");
        }
    }
}
