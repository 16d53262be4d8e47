/*
 * Identifies a member by owner class name, name, parameter string and return type, and precomputes
 * a descriptor string. Equality and hashing use the four fields, not the descriptor.
 */
package unnamed;

public final class NameAndSignature {

    public final String classInternalName;
    public final ClassDescriptor name;
    public final String parameters;
    public final String returnType;
    public final String descriptor;

    public NameAndSignature(String str, ClassDescriptor classDescriptor, String str2, String str3) {
        // getClass() throws NullPointerException for a null classDescriptor, so that case fails at
        // construction.
        classDescriptor.getClass();
        this.classInternalName = str;
        this.name = classDescriptor;
        this.parameters = str2;
        this.returnType = str3;
        // The second argument is name(parameters)returnType. Example: name m, parameters "I" and
        // return "V" give m(I)V.
        this.descriptor = ReaderUtils.joinWithChar('.', str, classDescriptor + "(" + str2 + ")" + str3);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NameAndSignature) {
                NameAndSignature nameAndSignature = (NameAndSignature) obj;
                // name is compared through ObjectUtils.areEqual; the three strings are compared
                // with equals.
                if (this.classInternalName.equals(nameAndSignature.classInternalName) && ObjectUtils.areEqual(this.name, nameAndSignature.name) && this.parameters.equals(nameAndSignature.parameters) && this.returnType.equals(nameAndSignature.returnType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the hashes of classInternalName and name with multiplier 31, passes the result
        // to EventCodeKt.mixHash with parameters, then adds the hash of returnType.
        return this.returnType.hashCode() + EventCodeKt.mixHash((this.name.hashCode() + (this.classInternalName.hashCode() * 31)) * 31, 31, this.parameters);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("NameAndSignature(classInternalName=");
        sb.append(this.classInternalName);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", parameters=");
        sb.append(this.parameters);
        sb.append(", returnType=");
        return EventCodeKt.appendAndClose(sb, this.returnType, ')');
    }
}
