/*
 * Holds an optional name and a pair of light and dark theme builders, and turns them into a
 * UiTheme for a requested ThemeMode.
 */
package com.torsano.domain.entities.theme.builders

import app.serialization2.ThemeMode
import app.serialization2.UiTheme
import app.serialization2.createTheme
import kotlinx.serialization.Serializable

@Serializable
class UiThemeBuilder(
  var name: String? = null,
  val light: ThemeBuilder = ThemeBuilder(),
  val dark: ThemeBuilder = ThemeBuilder()
) {
  /**
   * Both variants are built on every call, even when only one is used; single-mode results place
   * the same theme object in both slots.
   */
  fun buildTheme(themeType: ThemeMode): UiTheme {
    val light = light.createTheme(isDark = false, theme = "light")
    val dark = dark.createTheme(isDark = true, theme = "dark")
    return when (themeType) {
      ThemeMode.LIGHT -> UiTheme(light, light, name)
      ThemeMode.DARK -> UiTheme(dark, dark, name)
      ThemeMode.LIGHT_AND_DARK -> UiTheme(light, dark, name)
    }
  }
}
