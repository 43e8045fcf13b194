package ui

import androidx.compose.material.Typography

/** The material typography of the app theme, set in the app's font family. */
object ThemeTypography {
    val typography: Typography = Typography(defaultFontFamily = AppFonts.fontFamily)
}
