/*
 * Stores a column scope and title settings so TileTitleScrim can be called again later with the
 * given composer. The invoke's own changed argument is ignored, and bit 0 is always set on
 * parentChanged.
 */
package app.story

import a0.l_2
import r0.m_2

class ImageSlotRendererLambda(
    private val columnScope: l_2,
    private val contentDescription: String?,
    private val enabled: Boolean,
    private val alpha: Float,
    private val parentChanged: Int
) : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int
    ) {
        TileTitleScrim(
            scope = columnScope,
            contentDescription = contentDescription,
            enabled = enabled,
            titleAlpha = alpha,
            composer = composer,
            changed = parentChanged or 1
        )
    }
}
