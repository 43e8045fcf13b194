/*
 * Stores skeletonBar's arguments so it can be called again later. Each invoke uses the given
 * composer but ignores its own changed value.
 */
package app.story

import androidx.compose.ui.e_2
import app.serialization2.UiTheme.Theme
import r0.m_2

class ForwardingLambda(
    private val modifier: e_2,
    private val imageSpec: Theme,
    private val enabled: Boolean,
    private val parentChanged: Int
) : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int
    ) {
        // The captured flags are always sent with bit 0 set, for example 4 becomes 5.
        skeletonBar(
            modifier = modifier,
            imageSpec = imageSpec,
            enabled = enabled,
            composer = composer,
            changed = parentChanged or 1
        )
    }
}
