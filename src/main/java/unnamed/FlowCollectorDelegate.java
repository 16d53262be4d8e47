/*
 * Adapts a SuspendAction into a ValueCollector. emit hands each value to the action and returns
 * the suspension marker if the action suspends, or the unit value otherwise.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowCollectorDelegate implements ValueCollector {
    public final SuspendAction action;

    public FlowCollectorDelegate(CurveInterpolator curveInterpolator) {
        this.action = curveInterpolator;
    }

    @Override
    public final Object emit(Object obj, Continuation2 continuation2) {
        Object b = this.action.call(continuation2, obj);
        return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : UnitValue.INSTANCE;
    }
}
