package app.serialization2

import com.torsano.domain.entities.theme.builders.ThemeBuilder

/** Which variants a built UiTheme carries: light only, dark only, or both (the system picks). */
enum class ThemeMode { LIGHT, DARK, LIGHT_AND_DARK }

/** One variant of a theme, every unset field filled with its default (ThemeFactory). */
fun ThemeBuilder.createTheme(isDark: Boolean, theme: String): UiTheme.Theme =
    ThemeFactory.buildTheme(this, isDark, theme)
