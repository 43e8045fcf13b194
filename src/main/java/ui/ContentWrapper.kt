/*
 * Wraps composable content in a MaterialTheme built from the app's colors, typography and shapes.
 * The light colors take primary, primary variant and secondary from SearchDividerStyle and keep
 * the other lightColors defaults.
 */
package ui

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

@Composable
fun ContentWrapper(
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colors = themeStyle,
        typography = ThemeTypography.typography,
        shapes = ThemeShapes.shapes,
        content = content,
    )
}

val themeStyle: Colors = lightColors(
    primary = SearchDividerStyle.primary,
    primaryVariant = SearchDividerStyle.primaryVariant,
    secondary = SearchDividerStyle.secondary,
)

/**
 * Ignores the receiver colors and returns the fixed content tint.
 */
@Composable
fun Colors.contentColor() =
    SearchDividerStyle.contentTint
