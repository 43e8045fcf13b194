/*
 * Models a parsed fill as exactly one of three cases: a single color, an angled linear gradient,
 * or a radial gradient with center and radii.
 */
package gradient

sealed class Gradient {
    data class Color(
        val value: String
    ) : Gradient()

    data class LinearGradient(
        val colorStops: List<ColorStop>,
        val angle: Float
    ) : Gradient()

    data class RadialGradient(
        val colorStops: List<ColorStop>,
        val centerX: Float,
        val centerY: Float,
        val radiusX: Float,
        val radiusY: Float
    ) : Gradient()
}
