/*
 * Icon content that loads ic_check_circle when isSelected is true and ic_check_empty when false.
 * It then hands that resource to w.p0_2.a together with a modifier built from
 * androidx.compose.ui.e_2.a_2.b, 12f and 24f.
 */
package app.basket7

import com.valtalia.app.R

object CheckIconContent : (u.m_2, Boolean, r0.m_2, Int) -> Unit {

    override fun invoke(
        scope: u.m_2,
        isSelected: Boolean,
        composer: r0.m_2,
        state: Int
    ) {
        // Each branch pairs its own composer.w key with composer.K(), so the two cases differ only
        // in the drawable they load.
        val painterResource = if (isSelected) {
            composer.w(1402494129)
            val imageBitmap = c2.b_2.a(R.drawable.ic_check_circle, composer)
            composer.K()
            imageBitmap
        } else {
            composer.w(1402494223)
            val imageBitmap = c2.b_2.a(R.drawable.ic_check_empty, composer)
            composer.K()
            imageBitmap
        }

        w.p0_2.a(
            painterResource,
            null,
            androidx.compose.foundation.layout.i_2.k(
                androidx.compose.foundation.layout.g_2.j(
                    androidx.compose.ui.e_2.a_2.b,
                    12f,
                    0f,
                    0f,
                    0f,
                    14
                ),
                24f
            ),
            null,
            null,
            0f,
            null,
            composer,
            440,
            120
        )
    }
}
