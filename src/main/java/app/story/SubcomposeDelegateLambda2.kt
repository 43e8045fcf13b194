package app.story

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Content of an image's error slot: the captured gradient brush is drawn as the background.
 */
class SubcomposeDelegateLambda2(private val delegate: Brush) {
    @Composable
    operator fun invoke(scope: SubcomposeAsyncImageScope, change: AsyncImagePainter.State.Error) {
        drawGradientBackground(delegate)
    }
}
