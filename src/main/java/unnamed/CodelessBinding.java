/*
 * Holds the parts of a codeless event binding that are kept after construction: name, view path,
 * conditions and target. The mapping method, action type, activity name, selector and match mode
 * arguments are accepted but not stored.
 */
package unnamed;

import com.facebook.appevents.codeless.internal.EventBinding;

import java.util.ArrayList;

public final class CodelessBinding {
    public final String name;
    public final ArrayList path;
    public final ArrayList conditions;
    public final String target;

    public CodelessBinding(String name, EventBinding.MappingMethod method, EventBinding.ActionType type, String activityName, ArrayList path, ArrayList conditions, String viewSelector, String matchMode, String target) {
        this.name = name;
        this.path = path;
        this.conditions = conditions;
        this.target = target;
    }
}
