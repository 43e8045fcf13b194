/*
 * Its only work is composer.G(), reached only when state and 81 is 16 and composer.i() holds.
 */
package app.basket7

object CartPlaceholderContent : (a0.l_2, r0.m_2, Int) -> Unit {

    override fun invoke(
        scope: a0.l_2,
        composer: r0.m_2,
        state: Int
    ) {
        if ((state and 81) != 16 || !composer.i()) {
            return
        }
        composer.G()
    }
}
