package app.story

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import m6.c_2.b_2.b_3
import r0.p1_2

class LaunchIfBelowLimitLambda2(
    private val scope: CoroutineScope,
    private val counter: p1_2
) : Function1<b_3, Unit> {
    override fun invoke(change: b_3) {
        // While the counter is below 2, bump it after a 3 second delay
        if (counter.c() < 2) {
            scope.launch {
                delay(3000L)
                counter.f(counter.c() + 1)
            }
        }
    }
}
