/*
 * Holds one prebuilt a_2 that wraps a slot function, which calls only s_2.c with its scope.
 */
package app.story

import m6.c_2.b_2.d_2
import m6.s_2
import m6.u_2
import r0.m_2
import z0.a_2

object ImagePlaceholderHolder {
    /**
     * Created once from the shared EmptyImageSlotLambda instance, so every reader gets the same
     * object.
     */
    val placeholderContent: a_2 = a_2(1091681713, EmptyImageSlotLambda.instance, false)

    /**
     * Uses the same changed-bit handling as AsyncImageSlotLambda but draws nothing after s_2.c,
     * and the state argument is unused.
     */
    class EmptyImageSlotLambda : Function4<u_2, d_2, m_2, Int, Unit> {
        override fun invoke(scope: u_2, state: d_2, composer: m_2, changed: Int) {
            var dirty = changed
            if ((dirty and 0xe) == 0) {
                dirty = dirty or (if (composer.L(scope)) 4 else 2)
            }
            // Skip when the scope is unchanged and the composer allows skipping
            if ((dirty and 0x28b) == 130 && composer.i()) {
                composer.G()
            } else {
                s_2.c(scope, null, null, null, null, null, 0.0f, null, composer, (dirty and 14), 127)
            }
        }

        companion object {
            val instance = EmptyImageSlotLambda()
        }
    }
}
