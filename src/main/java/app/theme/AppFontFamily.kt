package app.theme

import androidx.compose.ui.text.font.FontFamily
import ui.AppFonts

/** The app's font family, as read by `fontFamily = AppFontFamily`. */
val AppFontFamily: FontFamily
    get() = AppFonts.fontFamily
