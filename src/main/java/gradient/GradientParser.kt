/*
 * Turns a CSS-style gradient or color string into a Gradient, picking the case by prefix and
 * reading values with regexes. Percentages become fractions, so 50% gives 0.5. Any failure is
 * caught and falls back to a Color of the first hex code, or null if there is none.
 */
package gradient

private val hexColorRegex = Regex("(#[0-9A-Fa-f]{6,8})")
/**
 * Group 2 is the hex color and group 3 is the percentage right after it, so a color without a
 * percentage is skipped.
 */
private val colorStopRegex = Regex("((#[0-9A-Fa-f]{6,8})\\s*([0-9.,]+%))")

private val degreesRegex = Regex("([0-9.,]+deg)")
/**
 * Reads radiusX and radiusY, then centerX and centerY after "at", so "50% 40% at 30% 20%" gives
 * 0.5, 0.4, 0.3 and 0.2.
 */
private val radialCoordinatesRegex = Regex(
    "([0-9.,]+%)\\s*([0-9.,]+%)\\s*at\\s*([0-9.,]+%)\\s([0-9.,]+%)"
)

private fun parseColorStops(gradientCode: String): List<ColorStop> {
    return colorStopRegex.findAll(gradientCode).map { matchResult ->
        val color = matchResult.groupValues[2]
        // A comma in the number makes toFloat throw, which sends the whole parse to the fallback.
        val stop = matchResult.groupValues[3]
            .replace("%", "")
            .toFloat() / 100f
        ColorStop(
            color = color,
            stop = stop,
        )
    }.toList()
}

fun String.parseGradient(): Gradient? {
    return try {
        if (startsWith("radial-gradient")) {
            val coordinatesMatch = radialCoordinatesRegex.find(this)
                ?: throw Exception("Failed parse radial gradient $this (Coordinates not found)")

            val radiusX = coordinatesMatch.groupValues[1].replace("%", "").toFloat() / 100f
            val radiusY = coordinatesMatch.groupValues[2].replace("%", "").toFloat() / 100f
            val centerX = coordinatesMatch.groupValues[3].replace("%", "").toFloat() / 100f
            val centerY = coordinatesMatch.groupValues[4].replace("%", "").toFloat() / 100f

            val colorStops = parseColorStops(this)

            // At least two stops are required, and a single stop throws and ends up as a Color.
            if (colorStops.size > 1)
                Gradient.RadialGradient(
                    colorStops = colorStops,
                    centerX = centerX,
                    centerY = centerY,
                    radiusX = radiusX,
                    radiusY = radiusY,
                )
            else
                throw Exception("Failed parse radial gradient $this (Colors not found)")
        } else if (startsWith("linear-gradient")) {
            val degrees = degreesRegex.find(this)
                ?: throw Exception("Failed parse linear gradient $this (Degrees not found)")

            // The angle stays in degrees, so 90deg gives 90f, and the first deg value in the
            // string wins.
            val angle = degrees.groupValues[1].replace("deg", "").toFloat()
            val colorStops = parseColorStops(this)

            if (colorStops.size > 1)
                Gradient.LinearGradient(
                    colorStops = colorStops,
                    angle = angle
                )
            else
                throw Exception("Failed parse linear gradient $this (Colors not found)")
        } else {
            Gradient.Color(
                value = hexColorRegex.find(this)?.groupValues?.get(1)
                    ?: throw Exception("Failed parse color")

            )
        }
    } catch (e: Exception) {
        // Catches regex misses and NumberFormatException alike, so callers only ever get a
        // Gradient or null.
        e.printStackTrace()

        // Fall back to the first hex color in the input, if any
        val firstColor = hexColorRegex.find(this)?.groupValues?.get(1)

        if (firstColor != null) {
            Gradient.Color(
                value = firstColor
            )
        } else {
            null
        }

    }
}
