/*
 * Builds one Compose font family from the regular and bold fonts in res/font, and exposes it under
 * several property names. Every alias getter returns that same instance, so a change to fontFamily
 * reaches every name.
 */
package ui

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.valtalia.app.R

/**
 * The app's font family (res/font), under the names the screens read it by.
 */
object AppFonts {
    /**
     * Compose picks the face whose FontWeight matches the request: Normal gives the regular file
     * and Bold gives the bold one.
     */
    val fontFamily: FontFamily = FontFamily(
        Font(R.font.app_font_regular, FontWeight.Normal),
        Font(R.font.app_font_bold, FontWeight.Bold),
    )
    val family: FontFamily get() = fontFamily
    val primary: FontFamily get() = fontFamily
    /**
     * On the JVM, Primary and primary would both get a getter named getPrimary. The JvmName keeps
     * them apart, and the same applies to Main.
     */
    @get:JvmName("getPrimaryUpper")
    val Primary: FontFamily get() = fontFamily
    val main: FontFamily get() = fontFamily
    @get:JvmName("getMainUpper")
    val Main: FontFamily get() = fontFamily
    val mainFamily: FontFamily get() = fontFamily
    val regular: FontFamily get() = fontFamily
    val Default: FontFamily get() = fontFamily
    val appFontFamily: FontFamily get() = fontFamily
    val font: FontFamily get() = fontFamily
}
