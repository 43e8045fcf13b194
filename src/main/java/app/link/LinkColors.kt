package app.link

import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/** The link screen's colours: text [primary]/[secondary], header [surface], theme [accent], progress track [progressBg]. */
data class LinkColors(
    @ColorInt val primary: Int,
    @ColorInt val secondary: Int,
    @ColorInt val surface: Int,
    @ColorInt val accent: Int,
    @ColorInt val progressBg: Int,
) {
    /** Tint of an enabled header icon. */
    val icon: ColorStateList get() = ColorStateList.valueOf(primary)

    /** Tint of a header icon with nothing to do (no history to go back or forward to). */
    val disabled: ColorStateList get() = ColorStateList.valueOf(secondary)
}
