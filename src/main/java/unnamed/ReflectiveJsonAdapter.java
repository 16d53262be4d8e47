/*
 * Converts JSON objects to and from instances by reflection. The constructor splits a name-sorted
 * TreeMap into a names list and a parallel FieldEntry array. fromJson creates an instance from
 * instanceFactory and sets each field whose key is found in the names list. toJson writes every
 * bound field in the same sorted order. Failures from reflection are passed to the failure helpers
 * rather than returned.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.TreeMap;
import com.elnonix.manga.libbase.model.fromJson;

public final class ReflectiveJsonAdapter extends JsonAdapter {
    public static final AdapterFactories FACTORY = new AdapterFactories(1);
    public final ComicUtils instanceFactory;
    public final FieldEntry[] fieldBindings;
    public final StringOptions fieldNames;

    public ReflectiveJsonAdapter(ComicUtils comicUtils, TreeMap treeMap) {
        this.instanceFactory = comicUtils;
        // Both arrays come from the same TreeMap in key order, so the index selectName returns for
        // a name is the index of that name's FieldEntry.
        this.fieldBindings = (FieldEntry[]) treeMap.values().toArray(new FieldEntry[treeMap.size()]);
        this.fieldNames = StringOptions.of((String[]) treeMap.keySet().toArray(new String[treeMap.size()]));
    }

    @Override
    public final Object fromJson(JsonReader2 jsonReader2) {
        try {
            Object value = this.instanceFactory.getValue();
            try {
                jsonReader2.beginObject();
                while (jsonReader2.hasNext()) {
                    int index = jsonReader2.selectName(this.fieldNames);
                    // Unknown keys give -1, and both the key and its value are skipped, so extra
                    // JSON properties are ignored. A key that appears twice is set twice, and the
                    // last value wins.
                    if (index != -1) {
                        FieldEntry fieldEntry = this.fieldBindings[index];
                        Object fromJson = fieldEntry.handler.fromJson(jsonReader2);
                        fieldEntry.field.set(value, fromJson);
                    } else {
                        jsonReader2.skipName();
                        jsonReader2.skipValue();
                    }
                }
                jsonReader2.endObject();
                // Fields absent from the JSON keep whatever value the instance had when the
                // factory created it.
                return value;
            } catch (IllegalAccessException e) {
                AccessFailures.raise();
                return null;
            }
        } catch (InstantiationException e2) {
            InstantiationFailures.rethrow(e2);
            return null;
        } catch (InvocationTargetException e3) {
            InvocationFailures.rethrow(e3);
            throw null;
        } catch (IllegalAccessException e4) {
            AccessFailures.raise();
            return null;
        }
    }

    @Override
    public final void toJson(JsonWriter2 jsonWriter2, Object obj) {
        try {
            jsonWriter2.beginObject();
            // Output order is the sorted key order, not the field declaration order.
            for (FieldEntry fieldEntry : this.fieldBindings) {
                jsonWriter2.name(fieldEntry.name);
                Object obj2 = fieldEntry.field.get(obj);
                fieldEntry.handler.toJson(jsonWriter2, obj2);
            }
            jsonWriter2.endObject();
        } catch (IllegalAccessException e) {
            AccessFailures.raise();
        }
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("JsonAdapter(");
        stringBuilder.append(this.instanceFactory);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
