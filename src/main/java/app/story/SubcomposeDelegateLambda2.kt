package app.story

import j1.e1_2
import m6.c_2.b_2.b_3
import m6.u_2
import r0.m_2

class SubcomposeDelegateLambda2(private val delegate: e1_2) : Function4<u_2, b_3, m_2, Int, Unit> {
    override fun invoke(scope: u_2, change: b_3, composer: m_2, changed: Int) {
        // Same skip rule as SubcomposeDelegateLambda: the 0x281 mask must equal 128 and the
        // composer must allow skipping.
        if ((changed and 0x281) == 128 && composer.i()) {
            composer.G()
        } else {
            drawGradientBackground(
                delegate = delegate,
                composer = composer,
                changed = 0
            )
        }
    }
}
