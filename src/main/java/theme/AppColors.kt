/*
 * Exposes the app's colours under many names for Compose code. Most are getters that read
 * SearchDividerStyle on each access, so aliases such as primary, loadingIndicator and
 * progressColor all return its primary colour. The rest are fixed literals.
 */
package theme

import androidx.compose.ui.graphics.Color
import ui.SearchDividerStyle

/**
 * Colours read as AppColors.<name>; each stands on the palette in SearchDividerStyle.
 */
object AppColors {
    /**
     * Primary and primary would both compile to a JVM getter named getPrimary. The annotation
     * renames this one so the two can coexist.
     */
    @get:JvmName("getPrimaryUpper")
    val Primary: Color get() = SearchDividerStyle.primary
    val primary: Color get() = SearchDividerStyle.primary
    /**
     * This literal is stored once when the object is initialised, so it does not follow
     * SearchDividerStyle.
     */
    val Confirmation: Color = Color(0xFF099E7A)
    val Separator: Color get() = SearchDividerStyle.divider
    /**
     * This is the same name clash as Primary: TextPrimary and textPrimary, and TextSecondary with
     * textSecondary, get distinct JVM getter names.
     */
    @get:JvmName("getTextPrimaryUpper")
    val TextPrimary: Color get() = SearchDividerStyle.textPrimary
    @get:JvmName("getTextSecondaryUpper")
    val TextSecondary: Color get() = SearchDividerStyle.textSecondary
    val textPrimary: Color get() = SearchDividerStyle.textPrimary
    val textSecondary: Color get() = SearchDividerStyle.textSecondary
    val primaryText: Color get() = SearchDividerStyle.textPrimary
    val secondaryText: Color get() = SearchDividerStyle.textSecondary
    val titleText: Color get() = SearchDividerStyle.textPrimary
    val headerText: Color get() = SearchDividerStyle.textPrimary
    val headingText: Color get() = SearchDividerStyle.textPrimary
    val subtitleText: Color get() = SearchDividerStyle.textSecondary
    val bodyText: Color get() = SearchDividerStyle.bodyText
    val statusText: Color get() = SearchDividerStyle.textSecondary
    val hintText: Color get() = SearchDividerStyle.hintColor
    val hintBackground: Color = Color(0xFFF4EBFF)
    val background: Color get() = SearchDividerStyle.background
    val cartBackground: Color = Color(0xFFF2F2F2)
    val couponBackground: Color = Color(0xFFF4EBFF)
    val bannerBackground: Color get() = SearchDividerStyle.bannerBackground
    val bannerText: Color = Color(0xFFE75F13)
    val hotGeneral: Color = Color(0xFF2E2E2E)
    val loadingIndicator: Color get() = SearchDividerStyle.primary
    val loginButtonBackground: Color get() = SearchDividerStyle.buttonBackground
    val progressColor: Color get() = SearchDividerStyle.primary
    val progressTrack: Color = Color(0xFFF2F2F2)
}
