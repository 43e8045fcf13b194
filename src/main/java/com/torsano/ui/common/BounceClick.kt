/*
 * A Compose modifier that joins a clickable to a press-driven shrink animation. Both read the same
 * interaction source, so the scale follows the actual press state.
 */
package com.torsano.ui.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Clickable that shrinks the element slightly while it is pressed; a new [key] starts a fresh
 * press state.
 */
fun Modifier.bounceClick(enabled: Boolean, key: Any?, onClick: () -> Unit): Modifier = composed {
    // A new key discards the old source, so a pressed state from a previous key cannot persist.
    val interactionSource = remember(key) { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // The scale animates between 1 and 0.95, a shrink of 5%, instead of jumping.
    val scale by animateFloatAsState(if (pressed) 0.95f else 1f, label = "bounceClick")
    // Scaling in graphicsLayer changes only the drawing, not the layout size, so nearby elements
    // stay put. The indication is null, so the shrink is the only press feedback.
    graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClick = onClick)
}
