/*
 * Adapts a state flow into a cold Flow: each collect wraps the downstream collector in a new
 * IdMapper and collects the upstream state flow into it, so no wrapper is shared between
 * collections.
 */
package app.storyteller.viewer;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

final public class ActiveAdsFlow implements Flow {

    public final StateFlow upstream;

    public ActiveAdsFlow(MutableStateFlow mutableStateFlow) {
        upstream = mutableStateFlow;
    }

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
        IdMapper idMapper = new IdMapper(flowCollector);
        Object collect = upstream.collect(idMapper, continuation);
        // A suspended upstream collect must hand the COROUTINE_SUSPENDED marker back unchanged so
        // the caller resumes later; otherwise collection has finished and Unit is the result.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
