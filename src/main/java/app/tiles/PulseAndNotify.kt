package app.tiles

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.text.fonts.TileModel

/**
 * Only the tile whose id equals clickedId pulses, 1.0 to 0.95 and back over 200 ms. onFinished
 * fires for every tile, about 200 ms after launch.
 */
suspend fun pulseAndNotify(clickedId: String, item: TileModel, animatable: Animatable<Float, AnimationVector1D>, scope: CoroutineScope, onFinished: () -> Unit) {
    if (clickedId == item.id) {
        animatable.animateTo(0.95f, tween(100)) // Quick dip out
        animatable.animateTo(1.0f, tween(100))  // Bounce back in
    }
    // The delayed callback runs in the given scope, not in this effect
    scope.launch {
        // Launched in the caller's scope so the callback survives this effect being cancelled by a
        // key change.
        delay(200)
        onFinished()
    }
}
