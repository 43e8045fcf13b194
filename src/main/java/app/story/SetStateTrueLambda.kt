package app.story

import m6.c_2.b_2.d_2
import r0.r1_2

class SetStateTrueLambda(private val state: r1_2) : Function1<d_2, Unit> {
    override fun invoke(change: d_2) {
        // Sets the flag on every change event. Repeated events leave it true.
        state.value = true
    }
}
