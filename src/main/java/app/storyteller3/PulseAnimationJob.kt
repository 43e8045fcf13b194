/*
 * Shrinks the animatable to 0.95, returns it to 1, then calls onFinished.
 */
package app.storyteller3

import androidx.compose.animation.core.Animatable

internal suspend fun animatePulse(animatable: Animatable<Float, *>, onFinished: () -> Unit) {
    animatable.animateTo(0.95f)
    animatable.animateTo(1f)
    onFinished()
}
