package app.theme

import androidx.compose.material.Colors
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

// Named colours of the app theme, read by the screens as top-level values.
val Accent = Color(0xFF633A83)
val AccentBackground = Color(0xFFF4EBFF)
val AddButtonColor = Color(0xFF633A83)
val BodyTextColor = Color(0xFF606060)
val CardBackground = Color(0xFFFFFFFF)
val CounterTextColor = Color(0xFF2E2E2E)
val CouponBackgroundColor = Color(0xFFF4EBFF)
val CouponCodeColor = Color(0xFF633A83)
val DialogBackground = Color(0xFFFFFFFF)
val DividerColor = Color(0xFFDADADA)
val HeaderTextColor = Color(0xFF2E2E2E)
val SelectedColor = Color(0xFF633A83)
val ShadowAmbientColor = Color(0x1A000000)
val ShadowSpotColor = Color(0x1A000000)
val SnackbarBackgroundColor = Color(0xFF2E2E2E)
val SubtitleColor = Color(0xFF8B8B8B)
val TextAction = Color(0xFF633A83)
val TextPrimary = Color(0xFF2E2E2E)
val TextSecondary = Color(0xFF8B8B8B)
val UnselectedColor = Color(0xFFB8B8B8)
val VersionTextColor = Color(0xFF8B8B8B)

/** Text colour of the category names. */
val Colors.categoryTextColor: Color get() = Color(0xFF2E2E2E)

/** Content colour of the top bars. */
val Colors.topBarContentColor: Color get() = Color(0xFF2E2E2E)

/** Title colour of the checkout's top bar (app/checkout3/CheckoutNavBar.kt). */
val ColorScheme.grey2: Color get() = Color(0xFF2E2E2E)

/** Colours of the product screen. */
object ProductScreenColors {
    val FrequentBuyTextColor = Color(0xFF633A83)
    val HighlightBackgroundColor = Color(0xFFF4EBFF)
    val MutedTextColor = Color(0xFF8B8B8B)
    val PackInfoColor = Color(0xFF8B8B8B)
    val PriceColor = Color(0xFF2E2E2E)
    val ProductNameColor = Color(0xFF2E2E2E)
}
