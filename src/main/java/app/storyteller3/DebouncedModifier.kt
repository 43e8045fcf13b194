/*
 * Builds a Compose modifier that sends clicks through ThrottledAction and scales the element by
 * one Animatable, so the click handler's pulse and the drawn scale share state.
 */
package app.storyteller3

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.semantics.Role

/**
 * Composed modifier that makes an element clickable at most once per second
 * and scales it with the pulse animation.
 */
class DebouncedModifier(
    val clickable: Boolean,
    val key: Any?,
    val onClick: () -> Unit,
) {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke(composed: Modifier): Modifier {
        val scaleState = remember { Animatable(1.0f) }
        val scope = rememberCoroutineScope()
        val keyText = key.toString() + clickable
        val clickActionPrefix = "com.torsano.ui.common.debounceClickable"
        // The keys are the fully qualified prefix and key's string with clickable appended twice
        // plus "1000", e.g. key "a", clickable true gives "atruetrue1000"; the composed modifier
        // compares equal only when these match.
        val debounced = Modifier.composed(clickActionPrefix, "" + keyText + clickable + "1000") {
            // Starts at zero, so the first click always clears the one-second throttle.
            val lastClick = remember { mutableLongStateOf(0L) }
            val interactionSource = remember { MutableInteractionSource() }
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = clickable,
                role = Role.Image,
                onClick = ThrottledAction(lastClick, scope, scaleState, onClick),
            )
        }

        // Reading the Animatable's value here ties the applied scale to each animation frame.
        val scale = scaleState.value
        return debounced.scale(scale, scale)
    }
}
