/*
 * Holds a reusable composable lambda that draws the SMS code placeholder string as centered 13 sp
 * text. It uses 3 sp letter spacing, a 19 sp line height, SearchDividerStyle's text color and the
 * AppFonts family.
 */
package app.login

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

internal object OnboardingComposables {
    internal val smsCodeContent: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.registration_sms_code_placeholder),
            color = SearchDividerStyle.textColor,
            fontSize = 13.sp,
            fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
            fontFamily = AppFonts.fontFamily,
            letterSpacing = 3.sp,
            textAlign = TextAlign.Center,
            lineHeight = 19.sp
        )
    }
}
