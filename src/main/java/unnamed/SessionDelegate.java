/*
 * Adapts a MeasurementApi to the BaseSubscriber type by passing each call straight to it. Each
 * override hands its arguments over unchanged and returns the delegate's result as is. Events,
 * user properties, conditional properties, ids and screen data therefore all come from the one
 * wrapped instance. No state is kept besides that instance, and nothing is checked or cached here.
 */
package unnamed;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class SessionDelegate extends BaseSubscriber {
    /**
     * Set once in the constructor; a null value only throws when the first method is called.
     */
    public final MeasurementApi delegate;

    public SessionDelegate(MeasurementApi measurementApi) {
        this.delegate = measurementApi;
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        this.delegate.logEvent(origin, name, bundle);
    }

    @Override
    public void setConditionalUserProperty(Bundle bundle) {
        this.delegate.setConditionalUserProperty(bundle);
    }

    @Override
    public void clearConditionalUserProperty(String name) {
        this.delegate.clearConditionalUserProperty(name);
    }

    @Override
    public int getMaxUserProperties(String origin) {
        return this.delegate.getMaxUserProperties(origin);
    }

    @Override
    public Map getUserProperties(String origin, String name, boolean includeInternal) {
        return this.delegate.getUserProperties(origin, name, includeInternal);
    }

    @Override
    public void setUserProperty(String origin, String name, Bundle bundle) {
        this.delegate.setUserProperty(origin, name, bundle);
    }

    @Override
    public List getConditionalUserProperties(String origin, String name) {
        return this.delegate.getConditionalUserProperties(origin, name);
    }

    @Override
    public String getAppInstanceId() {
        return this.delegate.getAppInstanceId();
    }

    @Override
    public String getGmpAppId() {
        return this.delegate.getGmpAppId();
    }

    @Override
    public String getCurrentScreenName() {
        return this.delegate.getCurrentScreenName();
    }

    @Override
    public String getCurrentScreenClass() {
        return this.delegate.getCurrentScreenClass();
    }

    @Override
    public long generateEventId() {
        // Each call asks the delegate again, so whether ids are unique depends on the delegate.
        return this.delegate.generateEventId();
    }

    @Override
    public void setDataCollectionEnabled(String enabled) {
        this.delegate.setDataCollectionEnabled(enabled);
    }
}
