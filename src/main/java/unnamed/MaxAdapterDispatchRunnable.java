/*
 * Runnable that holds an activity, response parameters, a target object and an action code. When
 * run, it passes all three objects to one of four static methods on com.applovin.impl.mediation.h,
 * chosen by the code.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

public final class MaxAdapterDispatchRunnable implements Runnable {

    public final Activity activity;
    public final com.applovin.impl.mediation.h adapter;
    public final MaxAdapterResponseParameters parameters;
    public final int action;

    @Override
    public final void run() {
        final int action = this.action;
        Activity activity = this.activity;
        MaxAdapterResponseParameters parameters = this.parameters;
        com.applovin.impl.mediation.h adapter = this.adapter;

        // Codes 0, 1 and 2 each select their own method. Any other value, including a negative
        // one, goes to the default branch.
        switch (action) {
            case 0:
                com.applovin.impl.mediation.h.s(adapter, parameters, activity);
                return;
            case 1:
                com.applovin.impl.mediation.h.m(adapter, parameters, activity);
                return;
            case 2:
                com.applovin.impl.mediation.h.b(adapter, parameters, activity);
                return;
            default:
                com.applovin.impl.mediation.h.n(adapter, parameters, activity);
        }
    }

    /**
     * Takes the activity after the parameters, the same order in which the target methods receive
     * them.
     */
    public MaxAdapterDispatchRunnable(final com.applovin.impl.mediation.h adapter, final MaxAdapterResponseParameters parameters, final Activity activity, final int action) {
        super();
        this.action = action;
        this.adapter = adapter;
        this.parameters = parameters;
        this.activity = activity;
    }
}
