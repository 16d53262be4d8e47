/*
 * Builds a new object from the holder's value on each get call. Type 0 wraps the value as a
 * SessionSource in a SessionPublisher; any other type wraps it as a Context in an
 * AppContextProvider. A value of the wrong kind throws on the cast.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider2 implements InstanceProvider
{
    public final int type;
    public final ProviderHolder holder;
    
    public ServiceProvider2(final ProviderHolder holder, final int n) {
        this.type = n;
        this.holder = holder;
    }
    
    @Override
    public final Object get() {
        final int type = this.type;
        final ProviderHolder holder = this.holder;
        switch (type) {
            default: {
                return new AppContextProvider((Context)holder.value);
            }
            case 0: {
                return new SessionPublisher((SessionSource)holder.value);
            }
        }
    }
}
