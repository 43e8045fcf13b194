/*
 * Draws a tile label inside an image slot. The invoke method merges a scope flag into the incoming
 * changed bits. It then either calls composer.G() or calls s_2.c followed by TileLabel with the
 * captured values. The state argument is never read.
 */
package app.story

import androidx.compose.ui.e_2
import app.serialization2.UiTheme.Theme
import m6.c_2.b_2.d_2
import m6.s_2
import m6.u_2
import r0.m_2

class AsyncImageSlotLambda(
    private val imageSpec: Theme,
    private val contentDescription: String?,
    private val alpha: Float,
    private val modifier: e_2,
    private val enabled: Boolean,
    private val showPlaceholder: Boolean,
    private val showError: Boolean,
    private val animate: Boolean,
    private val parentChanged: Int
) : Function4<u_2, d_2, m_2, Int, Unit> {
    override fun invoke(
        scope: u_2,
        state: d_2,
        composer: m_2,
        changed: Int
    ) {
        var dirty = changed
        // When the scope bits (mask 0xe) are empty, the code records 4 or 2 depending on
        // composer.L(scope). Only the value 2 sets bit 1, which the 0x28b test below needs in
        // order to pass.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or (if (composer.L(scope)) 4 else 2)
        }
        // Skip when the scope is unchanged and the composer allows skipping
        if ((dirty and 0x28b) == 130 && composer.i()) {
            composer.G()
        } else {
            // The 127 and the five nulls are passed through unchanged, and only the scope bits of
            // dirty are forwarded.
            s_2.c(scope, null, null, null, null, null, 0.0f, null, composer, dirty and 14, 127)
            val shifted12 = parentChanged shl 12
            val shifted6 = parentChanged shl 6
            // The changed word moves parentChanged's three-bit groups to new positions: bits 1-3
            // go to 13-15, 10-12 to 22-24, 13-15 to 19-21, 19-21 to 25-27 and 22-24 to 4-6. Bits
            // 7-9 and 16-18 stay in place. For example, parentChanged 0x2 contributes 0x2000. Only
            // the scope bits come from dirty.
            TileLabel(
                scope = scope,
                imageSpec = imageSpec,
                contentDescription = contentDescription,
                titleAlpha = alpha,
                modifier = modifier,
                enabled = enabled,
                reverseScroll = showPlaceholder,
                showNewBadge = showError,
                showSaleBadge = animate,
                composer = composer,
                changed = (dirty and 14) or ((parentChanged shr 18) and 0x70) or (parentChanged and 0x380) or
                    (0xe000 and shifted12) or (0x70000 and parentChanged) or (0x380000 and shifted6) or
                    (shifted12 and 0x1c00000) or (shifted6 and 0xe000000)
            )
        }
    }
}
