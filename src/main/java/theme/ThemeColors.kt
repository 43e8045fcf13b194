package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

// Named colours of the app theme, read by the screens as top-level values.
val AccentColor = Color(0xFF633A83)
val AcceptBorderColor = Color(0xFF099E7A)
val AcceptButtonBackground = Color(0xFF099E7A)
val BackgroundColor = Color(0xFFFAFAFA)
val BannerBackground = Color(0xFFFDEFE4)
val BannerTextColor = Color(0xFFE75F13)
val ButtonColor = Color(0xFF633A83)
val chipContrastText = Color(0xFFFFFFFF)
val DarkGrey1 = Color(0xFF8B8B8B)
val CloseButtonBackgroundColor = Color(0xFFF2F2F2)
val IconCircleColor = Color(0xFFF4EBFF)
val InactiveColor = Color(0xFFB8B8B8)
val LabelColor = Color(0xFF2E2E2E)
val NoProductsTextColor = Color(0xFF8B8B8B)
val OldPriceColor = Color(0xFF8B8B8B)
val PriceColor = Color(0xFF2E2E2E)
val PrimaryColor = Color(0xFF633A83)
val PrimaryTextColor = Color(0xFF2E2E2E)
val ProductDescriptionColor = Color(0xFF8B8B8B)
val ProductNameColor = Color(0xFF2E2E2E)
val PromoColor = Color(0xFFE51D20)
val PromoRed = Color(0xFFE51D20)
val RejectButtonBackground = Color(0xFFE51D20)
val SecondaryTextColor = Color(0xFF8B8B8B)
val SplashIndicatorColor = Color(0xFF633A83)
val StarBackgroundColor = Color(0xFFF4EBFF)
val TitleTextColor = Color(0xFF2E2E2E)

/** Text colour of an unselected category chip. */
val Colors.chipTextColor: Color get() = Color(0xFF2E2E2E)

/** Text colour of a selected category chip. */
val Colors.selectedChipTextColor: Color get() = Color(0xFFFFFFFF)

/** Background of the top bars. */
val Colors.topBarColor: Color get() = Color(0xFFFFFFFF)

/** Background of the top bars in a material3 screen. */
fun topBarColor(colorScheme: ColorScheme): Color = colorScheme.surface
