/*
 * Paints a radial gradient whose center and radii are fractions of the drawn area, turned into
 * pixels only when Compose asks for a shader at a concrete size. Because createShader scales on
 * every call, one brush fits any size. equals and hashCode both cover all seven properties, so
 * equal brushes also hash alike.
 */
package app.core

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RadialGradientShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode

internal class RadialGradientBrush(
    val colors: List<Color>,
    val stops: List<Float>?,
    val centerX: Float,
    val centerY: Float,
    val radiusX: Float,
    val radiusY: Float,
    val tileMode: TileMode
) : ShaderBrush() {

    override fun createShader(size: Size) : android.graphics.Shader {
        var width = size.width
        var radius: Float
        // The center is relative: centerX 0.5 on a 200-wide area gives x 100, and centerY is
        // scaled by height in the same way.
        var centerBefore = centerX * width

        var height = size.height
        var centerAfter = centerY * height
        var radiusScaleX = radiusX * width
        var radiusScaleY = radiusY * height
        // Adding and then removing the center leaves dx at radiusScaleX, so the radius is the
        // hypotenuse of the two scaled radii: on 200x100 with radiusX 0.3 and radiusY 0.4, dx 60
        // and dy 40 give sqrt(5200), about 72.1.
        var dx = radiusScaleX + centerBefore - centerBefore
        var dy = radiusScaleY + centerAfter - centerAfter
        radius = Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
        var center = Offset(centerBefore, centerAfter)
        // A zero radius, for example when both radii are 0 or the size is empty, is raised to 0.01
        // because the platform radial gradient rejects a radius that is not positive.
        if (radius <= 0.0f) {
            radius = 0.01f
        }
        var native = RadialGradientShader(
            center,
            radius,
            colors,
            stops,
            this.tileMode
        )
        return native
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is RadialGradientBrush) {
            return false
        } else if (this.colors != other!!.colors) {
            return false
        } else if (this.stops != other.stops) {
            return false
        } else if (this.centerX == other.centerX && this.centerY == other.centerY) {
            if (this.radiusX != other.radiusX || this.radiusY != other.radiusY) {
                return false
            }

            if (this.tileMode != other.tileMode) {
                return false
            } else {
                return true
            }
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = result * 31 + (stops?.hashCode() ?: 0)
        result = result * 31 + centerX.hashCode()
        result = result * 31 + centerY.hashCode()
        result = result * 31 + radiusX.hashCode()
        result = result * 31 + radiusY.hashCode()
        result = result * 31 + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        val modeLabel: String = tileMode.toString()

        return "RadialGradient(colors=$colors, stops=$stops, centerValue=(${centerX},${centerY})radiusValue=(${radiusX}," +
                "${radiusY})tileMode=$modeLabel)"
    }


}
