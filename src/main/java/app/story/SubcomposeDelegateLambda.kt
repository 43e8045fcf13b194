package app.story

import j1.e1_2
import m6.c_2.b_2.c_3
import m6.u_2
import r0.m_2

class SubcomposeDelegateLambda(private val delegate: e1_2) : Function4<u_2, c_3, m_2, Int, Unit> {
    override fun invoke(scope: u_2, change: c_3, composer: m_2, changed: Int) {
        // Skips when the change bits under 0x281 equal 128 and the composer allows skipping.
        // Otherwise it redraws with zero flags.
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
