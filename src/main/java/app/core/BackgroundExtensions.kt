/*
 * Turns a Gradient model into a background modifier with the given shape and appends it to the
 * receiver. A solid color becomes a plain color background. Linear and radial gradients first turn
 * their stops into position and Color pairs. They then build a Brush, from the angle for a linear
 * gradient or from the center and radii for a radial one. Every branch converts its color values
 * with toColorLong.
 */
package app.core

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import color.toColorLong
import gradient.Gradient

fun Modifier.withBackground(background: Gradient, shape: Shape): Modifier =
    this then when (background) {
        is Gradient.Color -> {
            val colorInt = background.value
            Modifier.background(colorInt.toColorLong(), shape)
        }
        is Gradient.LinearGradient -> {
            // A stop's position may be null and is passed on as is; the pairs reach the brush as
            // varargs in list order.
            val colorStops: Array<Pair<Float?, Color>> = background.colorStops.map {
                val position = it.stop
                val colorInt = it.color
                val color = colorInt.toColorLong()
                Pair(position, color)
            }.toTypedArray()
            val angleDegrees = background.angle
            // Angle based linear gradient brush
            val brush = Brush.linearGradient(
                *colorStops,
                angle = angleDegrees,
            )
            Modifier.background(brush, shape)
        }
        is Gradient.RadialGradient -> {
            val colorStops: Array<Pair<Float?, Color>> = background.colorStops.map {
                val position = it.stop
                val colorInt = it.color
                val color = colorInt.toColorLong()
                Pair(position, color)
            }.toTypedArray()
            val centerXFraction = background.centerX
            val centerYFraction = background.centerY
            val radiusXFraction = background.radiusX
            val radiusYFraction = background.radiusY
            // Radial gradient brush with center and radii given as fractions of the size
            val brush = Brush.radialGradient(
                *colorStops,
                centerX = centerXFraction,
                centerY = centerYFraction,
                radiusX = radiusXFraction,
                radiusY = radiusYFraction,
            )
            Modifier.background(brush, shape)
        }
    }
