package app.clips.pager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import tx.f_2;
import tx.g_2;

/**
 * Flow that routes upstream values through a SettingCollector wrapping the downstream collector.
 */
public final class SettingFlow implements f_2 {

    public final f_2 upstream;

    public SettingFlow(f_2 upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(g_2 collector, Continuation continuation) {
        SettingCollector settingCollector = new SettingCollector(collector);
        Object o = upstream.collect(settingCollector, continuation);
        // The suspension marker is returned unchanged; Unit means the upstream completed.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }
}
