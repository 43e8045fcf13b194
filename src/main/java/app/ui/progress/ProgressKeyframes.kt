/*
 * Configures the spinner's keyframes: one cycle lasts 600 ms, with no intermediate keyframes
 * added.
 */
package app.ui.progress

import androidx.compose.animation.core.KeyframesSpec

object ProgressKeyframes : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.durationMillis = 600
    }
}
