/*
 * Describes a reflected callable member with its return type and parameter types, and checks call
 * arguments against them. One constructor takes a member with explicit types, the other a Method
 * whose return type comes from reflection, and kind records which one was used. The checks compare
 * argument counts and receivers and hand any mismatch to Logger3.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import kotlin.collections.ArraysKt;

public abstract class ParameterizedMember implements CallerImpl {

    public final Member member;

    @Override
    public final List getParameters() {
        return parameters;
    }

    public final Type returnType;

    public final List parameters;
    // 0: built from a member with explicit types, 1: built from a method
    public final int kind;

    public ParameterizedMember(Member member, Type returnType, Type[] parameters) {
        this.kind = 0;
        this.member = member;
        this.returnType = returnType;
        this.parameters = ArgsConverter.toList(parameters);
    }

    public ParameterizedMember(Method member, List parameters) {
        this.kind = 1;
        this.member = member;
        this.parameters = parameters;
        // Method.getReturnType yields a Class, which getReturnType relies on when it casts for
        // kind 1.
        Class type = member.getReturnType();
        this.returnType = type;
    }

    @Override
    public final Member getMember() {
        switch (this.kind) {
            case 0:
                return this.member;
        }

        // Members built from a Method report no member here, so callers must handle null for kind
        // 1.
        return null;
    }

    @Override
    public final boolean isVarArgs() {
        switch (this.kind) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    public final void checkArgCount(int count) {
        switch (this.kind) {
            case 0:
                // For example, two declared parameters with three arguments reports (2, 3): the
                // expected size first, the actual count second.
                if (this.getParameters().size() != count) {
                    Logger3.reportArgumentCountMismatch(this.getParameters().size(), count);
                }

                return;
            default: {
                if (this.getParameters().size() != count) {
                    Logger3.reportArgumentCountMismatch(this.getParameters().size(), count);
                }

            }
        }
    }

    public void checkArgs(Object[] argv) {
        switch (this.kind) {
            case 0:
                this.checkArgCount(argv.length);
                return;
            default: {
                this.checkArgCount(argv.length);
            }
        }
    }

    public void checkReceiver(Object receiver) {
        // A null receiver and an instance of an unrelated class both fail this check; instances of
        // subclasses of the declaring class pass.
        if (receiver == null || !this.member.getDeclaringClass().isInstance(receiver)) {
            Logger3.reportError("An object member requires the object instance passed as the first argument.");
        }

    }

    @Override
    public final Type getReturnType() {
        int kind = this.kind;
        Object type;
        switch (kind) {
            case 0:
                type = this.returnType;
                break;
            default:
                type = (Class)this.returnType;
        }

        return (Type)type;
    }
}
