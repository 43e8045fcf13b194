/*
 * Draws a component's content clipped to a rectangle that keeps its full width but moves its
 * bottom edge down by offsetDp, so content can spill that far below its bounds and no further.
 */
package app.cart.ui

import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

internal class DrawWithContentLambda(val offsetDp: Dp) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) {
        val offset = with(drawScope) { offsetDp.toPx() }
        val width = drawScope.size.width
        // With a 100px tall component, offsetDp of 8dp and density 2, the clip bottom is 116px.
        val height = drawScope.size.height + offset
        val previousContextSize = drawScope.drawContext.size
        val canvas = drawScope.drawContext.canvas

        // The save and restore pair keeps the clip from affecting anything drawn after this
        // content.
        canvas.save()
        drawScope.drawContext.transform.clipRect(
            left = 0f,
            top = 0f,
            right = width,
            bottom = height,
            clipOp = ClipOp.Intersect
        )
        drawScope.drawContent()
        canvas.restore()
        drawScope.drawContext.size = previousContextSize
    }
}
