/*
 * Mutable state record that keeps many separate lists and a property map, and exposes the outputs,
 * errors and inputs lists through the StateHolder getters. The getters return the live lists, so
 * changes made by callers show up in this object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class FeedbackState implements StateHolder {
    public int id;
    public String name;
    public String title;
    public FeedbackRequest request;
    /**
     * The capacities 0 and 1 given to these lists are only starting sizes; each list grows as
     * needed.
     */
    public final ArrayList sources = new ArrayList<>(0);
    public final ArrayList targets = new ArrayList<>(1);
    public final ArrayList inputs = new ArrayList<>();
    public final ArrayList outputs = new ArrayList<>();
    public final ArrayList errors = new ArrayList<>(0);
    public final ArrayList results = new ArrayList<>(1);
    public final ArrayList tags = new ArrayList<>(0);
    public final ArrayList notes = new ArrayList<>(0);
    public final ArrayList links = new ArrayList<>(0);
    public final ArrayList attachments = new ArrayList<>(0);
    public final ArrayList extras = new ArrayList<>(0);
    public final ArrayList options = new ArrayList<>(0);
    public final ArrayList events = new ArrayList<>(0);
    public final LinkedHashMap properties = new LinkedHashMap<>(0);
    public final ArrayList extensions;

    public FeedbackState() {
        // extensions gets one new ExtensionState per provider from ExtensionProviders.all(), in
        // iteration order; the providers are only counted, not passed in. The capacity hint comes
        // from CollectionSizes.sizeOrDefault, with 10 as its fallback argument.
        Iterable providers = ExtensionProviders.all();
        ArrayList list = new ArrayList<>(CollectionSizes.sizeOrDefault(providers, 10));
        // one fresh extension state per registered provider
        for (ExtensionProvider provider : (Iterable<ExtensionProvider>) providers) {
            list.add(new ExtensionState());
        }
        extensions = list;
    }

    @Override
    public final ArrayList getOutputs() {
        return outputs;
    }

    @Override
    public final ArrayList getErrors() {
        return errors;
    }

    @Override
    public final ArrayList getInputs() {
        return inputs;
    }
}
