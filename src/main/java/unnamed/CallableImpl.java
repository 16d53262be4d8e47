/*
 * Abstract callable that answers modifier and metadata queries from two subclass hooks: getFlags
 * for the external and inline bits, getData for the signature and caller. isInfix, isOperator and
 * isSuspend call getFlags but always return false, and there is never an extension receiver.
 */
package unnamed;

public abstract class CallableImpl extends CallableBase implements Annotated, SessionProvider {
    public CallableImpl() {
        super(Visibility2.DEFAULT);
    }

    @Override
    public final boolean isExternal() {
        return getFlags().external;
    }

    @Override
    public final boolean isInfix() {
        getFlags();
        return false;
    }

    @Override
    public final boolean isInline() {
        return getFlags().inline;
    }

    @Override
    public final boolean isOperator() {
        getFlags();
        return false;
    }

    @Override
    public final boolean isSuspend() {
        getFlags();
        return false;
    }

    @Override
    public final ReceiverParameter getExtensionReceiverParameter() {
        return null;
    }

    @Override
    public final kotlin.reflect.jvm.internal.e getSignature() {
        return getData().signature;
    }

    @Override
    public final Object getCaller() {
        return getData().caller;
    }

    public abstract CallableData getData();

    public abstract FunctionFlags getFlags();

}
