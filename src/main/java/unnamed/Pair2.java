package unnamed;

/**
 * Holds two fixed values with equality and hashing that accept nulls, for use as a value key.
 */
public final class Pair2 {
    public final Object first;
    public final Object second;
    public Pair2(Object object, Object object2){
        this.first = object;
        this.second = object2;
    }

    @Override
    public final boolean equals(Object object){
        if(this == object){
            return true;
        }
        // Only another Pair2 can be equal, and then only when both slots match under
        // ObjectUtils.areEqual.
        if(object instanceof Pair2 == false){
            return false;
        }
        Pair2 otherp = (Pair2)object;
        if(ObjectUtils.areEqual(this.first, otherp.first)== false){
            return false;
        }
        if(ObjectUtils.areEqual(this.second, otherp.second)== false){
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode(){
        int result = 0;
        Object object = this.first;
        int hashCode = 0;
        if(object == null){
            hashCode = 0;
        } else {
            hashCode = object.hashCode();
        }
        // A null slot hashes to 0, so a first slot with hash 2 and a second with hash 5 give 2 *
        // 31 + 5 = 67.
        result = hashCode * 31;
        object = this.second;
        int hashCode2 = 0;
        if(object == null){
            hashCode2 = 0;
        } else {
            hashCode2 = object.hashCode();
        }
        return result + hashCode2;
    }

    @Override
    public final String toString(){
        // Prints the first slot as lower and the second slot as upper.
        return "ApproximationBounds(lower=" + this.first + ", upper=" + this.second + ")";
    }
}
