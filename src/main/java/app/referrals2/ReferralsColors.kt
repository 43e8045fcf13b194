package app.referrals2

import androidx.compose.ui.graphics.Color

/**
 * Colours of the referral card, in the order ReferralsRequestContent passes them: the card's
 * background, the background of the code and share rows, and the card's text.
 */
class ReferralsColors(
    backgroundColor: Color,
    contentColor: Color,
    buttonDisabledColor: Color,
) {
    val foreground: Color = backgroundColor
    val background: Color = contentColor
    val text: Color = buttonDisabledColor
}
