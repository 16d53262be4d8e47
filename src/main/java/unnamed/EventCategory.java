/*
 * Value holder for one category name; equality, hash code and text form all depend only on
 * categoryName.
 */
package unnamed;

public final class EventCategory {

    public String categoryName;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EventCategory)) {
            return false;
        } else {
            EventCategory thisObject = (EventCategory) other;
            return ObjectUtils.areEqual(this.categoryName, thisObject.categoryName);
        }
    }

    @Override
    public int hashCode() {
        // Requires categoryName to be set, because a null name throws NullPointerException here
        // even though equals accepts null names.
        return this.categoryName.hashCode();
    }

    @Override
    public String toString() {
        return "EventCategory(categoryName=" + this.categoryName + ")";
    }
}
