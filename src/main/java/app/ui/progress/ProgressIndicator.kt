/*
 * Draws a circular loading spinner. ProgressIndicator endlessly animates an angle from 0 to 360
 * degrees and rotates a ProgressArc by it. ProgressArc draws a full track circle, then a stroke
 * covering currentValue out of maximumValue of that circle.
 */
package app.ui.progress

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ui.SearchDividerStyle

/**
 * The default is a 26 dp tall clipped circle with 6 dp padding; passing any modifier replaces all
 * of this styling.
 */
@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier
        .height(26.dp)
        .clip(CircleShape)
        .background(SearchDividerStyle.backgroundColor)
        .padding(6.dp)
) {
    // Each cycle follows ProgressKeyframes, so one full turn takes 600 ms before restarting at 0.
    val progress by rememberInfiniteTransition()
        .animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = keyframes(ProgressKeyframes),
                repeatMode = RepeatMode.Restart
            )
        )

    // Sweep is 1/100 of 360, a 3.6 degree segment, and the 90 degree offset starts it at 360
    // before rotation.
    ProgressArc(
        modifier = modifier.then(Modifier.rotate(progress)),
        currentValue = 1f,
        maximumValue = 100f,
        startAngleOffset = 90f
    )
}

@Composable
fun ProgressArc(
    modifier: Modifier = Modifier,
    currentValue: Float = 0f,
    maximumValue: Float = 100f,
    progressColor: Color = Color.White,
    dpThickness: Dp = 2.dp,
    trackColor: Color = SearchDividerStyle.trackColor,
    strokeWidth: Dp = 2.dp,
    capsule: Boolean = false,
    startAngleOffset: Float = 0f
) {
    Canvas(
        modifier = modifier
            .fillMaxSize()
    ) {
        // Radius leaves room for the thicker of the two strokes
        val radiusProgress = size.minDimension / 2 - maxOf(strokeWidth, dpThickness).toPx() / 2
        drawCircle(
            color = trackColor,
            radius = radiusProgress,
            center = size.center,
            style = Stroke(width = strokeWidth.toPx())
        )
        // Example: 25 of 100 gives a 90 degree sweep.
        val sweep = 360 * (currentValue / maximumValue)
        // Compose measures angles clockwise from 3 o'clock, so 270 starts the arc at 12 o'clock
        // before the offset is added.
        val angle = 270 + startAngleOffset

        // The bounding square is centred with side twice the radius, so the arc lies on the track.
        drawArc(
            color = progressColor,
            startAngle = angle,
            sweepAngle = sweep,
            useCenter = false,
            topLeft = size.center - Offset(radiusProgress, radiusProgress),
            size = Size(radiusProgress * 2, radiusProgress * 2),
            style = Stroke(
                width = dpThickness.toPx(),
                cap = if (capsule) StrokeCap.Round else StrokeCap.Butt
                )
        )
    }
}
