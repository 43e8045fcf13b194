/*
 * Wraps any Flow so each collection sends values through a new SettingCollector around the
 * caller's collector.
 */
package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingFlow implements Flow {

    public final Flow upstream;

    public SettingFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        SettingCollector settingCollector = new SettingCollector(collector);
        // Passing the caller's continuation down lets the upstream collect suspend that caller
        // directly.
        Object o = upstream.collect(settingCollector, continuation);
        // The suspension marker is returned as is; any other result is reported as Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
