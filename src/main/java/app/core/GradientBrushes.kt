package app.core

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.Shader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * A linear gradient at a CSS angle in degrees (0 points up, 90 to the right), spanning the drawn
 * size as a CSS gradient line does. A null stop position is spread evenly by its index.
 */
fun Brush.Companion.linearGradient(vararg colorStops: Pair<Float?, Color>, angle: Float): Brush =
    AngleLinearGradient(colorStops.map { it.second }, stopPositions(colorStops), angle)

/**
 * A radial gradient ([RadialGradientBrush]); center and radii are fractions of the drawn width and
 * height.
 */
fun Brush.Companion.radialGradient(
    vararg colorStops: Pair<Float?, Color>,
    centerX: Float,
    centerY: Float,
    radiusX: Float,
    radiusY: Float,
): Brush = RadialGradientBrush(
    colors = colorStops.map { it.second },
    stops = stopPositions(colorStops),
    centerX = centerX,
    centerY = centerY,
    radiusX = radiusX,
    radiusY = radiusY,
    tileMode = TileMode.Clamp,
)

private fun stopPositions(colorStops: Array<out Pair<Float?, Color>>): List<Float> =
    colorStops.mapIndexed { index, stop ->
        stop.first ?: if (colorStops.size > 1) index.toFloat() / (colorStops.size - 1) else 0f
    }

private class AngleLinearGradient(
    private val colors: List<Color>,
    private val stops: List<Float>,
    private val angle: Float,
) : ShaderBrush() {
    override fun createShader(size: Size): Shader {
        val radians = Math.toRadians(angle.toDouble())
        val dx = sin(radians).toFloat()
        val dy = -cos(radians).toFloat()
        val halfLength = (abs(size.width * dx) + abs(size.height * dy)) / 2f
        val center = Offset(size.width / 2f, size.height / 2f)
        return LinearGradientShader(
            from = Offset(center.x - dx * halfLength, center.y - dy * halfLength),
            to = Offset(center.x + dx * halfLength, center.y + dy * halfLength),
            colors = colors,
            colorStops = stops,
        )
    }
}
