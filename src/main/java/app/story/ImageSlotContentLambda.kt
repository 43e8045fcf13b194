/*
 * Draws a skeleton inside an image slot from the captured modifier, imageSpec and enabled flag.
 * Scope and state are never read.
 */
package app.story

import androidx.compose.ui.e_2
import app.serialization2.UiTheme.Theme
import m6.c_2.b_2.b_3
import m6.u_2
import r0.m_2

class ImageSlotContentLambda(
    private val modifier: e_2,
    private val imageSpec: Theme,
    private val enabled: Boolean,
    private val parentChanged: Int
) : Function4<u_2, b_3, m_2, Int, Unit> {
    override fun invoke(
        scope: u_2,
        state: b_3,
        composer: m_2,
        changed: Int
    ) {
        // Mask 0x281 checks bits 0, 7 and 9. A value of 128 means only bit 7 is set, so together
        // with composer.i() the call takes the G() branch.
        if ((changed and 0x281) == 128 && composer.i()) {
            composer.G()
        } else {
            // Changed keeps parentChanged bits 1-3, moves bits 22-24 to 4-6 and bits 25-27 to 7-9.
            // For example, 0x400000 becomes 0x10.
            val shifted = parentChanged shr 18
            skeleton(
                modifier = modifier,
                imageSpec = imageSpec,
                enabled = enabled,
                composer = composer,
                changed = (parentChanged and 0xe) or (shifted and 0x70) or (shifted and 0x380),
                defaults = 0
            )
        }
    }
}
