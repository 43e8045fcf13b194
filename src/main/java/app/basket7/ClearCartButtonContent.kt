package app.basket7

import app.theme.AppFontFamily as appFontFamily
import com.valtalia.app.R

object ClearCartButtonContent : (a0.z1_2, r0.m_2, Int) -> Unit {

    override fun invoke(
        scope: a0.z1_2,
        composer: r0.m_2,
        changed: Int
    ) {
        // Composition is skipped only when flags 81 give 16, meaning unchanged inputs, and the
        // composer allows skipping.
        if ((changed and 81) != 16 || !composer.i()) {
            // Draws the clear-cart dialog button label at 16sp size and 20sp line height, with 6dp
            // vertical padding and colour from the theme, inside the button row scope.
            m0.z8_2.c(
                c2.e_2.a(
                    R.string.cart_clear_cart_dialog_btn,
                    composer
                ),
                androidx.compose.foundation.layout.g_2.j(
                    androidx.compose.ui.e_2.a_2.b,
                    0f,
                    6f,
                    0f,
                    6f,
                    5
                ),
                j1.n1_2.c,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                f2.d0_2.b(
                    0,
                    16646105,
                    0L,
                    t2.u_2.c(16),
                    0L,
                    t2.u_2.c(20),
                    null,
                    (composer.E(m0.b9_2.b) as m0.a9_2).k,
                    appFontFamily,
                    k2.b0_2.v,
                    null,
                    null
                ),
                composer,
                432,
                0,
                65528
            )
        } else {
            // Skipping keeps the previously emitted label without re-reading the string resource.
            composer.G()
        }
    }
}
