/*
 * Renders an SMS code entry screen from a ProfileScreenState and sends every user action back
 * through the events callback instead of changing that state itself. The code field shows
 * state.profile.smsCode and reports each edit as OnSmsCodeChanged, so the field only shows what
 * the state holder writes back. A local countdown starting at 10 keeps the resend button disabled
 * until it reaches zero. Focus is requested once on entry so the code field is active first.
 */
package app.sms.verification

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.ProfileEvent
import app.profile.ProfileEvent.OnConfirmClicked
import app.profile.ProfileEvent.OnDataEditableChanged
import app.profile.ProfileEvent.OnSmsCodeChanged
import app.profile.ProfileScreenState
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import app.ui.search.TextField
import com.valtalia.app.R
import kotlinx.coroutines.delay
import app.theme.AppFontFamily
import theme.PrimaryTextColor
import theme.SecondaryTextColor
import app.login.buildPhoneText

@Composable
fun SmsVerificationScreen(
    state: ProfileScreenState,
    events: (ProfileEvent) -> Unit
) {
    // Held in remember, so the value survives recomposition but starts again at 10 if the screen
    // leaves composition and returns.
    var countDown by remember { mutableStateOf(10) }
    val focusRequester = remember { FocusRequester() }
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    // Counts down the seconds until the code may be resent
    LaunchedEffect("ResendTimer") {
        // The constant key means this effect runs once per entry into composition, not on every
        // recomposition.
        countDown = 10
        // Each pass waits one second and then decrements, so 10 passes take about ten seconds to
        // reach zero. The loop is cancelled if the composable leaves composition.
        while (countDown > 0) {
            delay(1000L)
            countDown -= 1
        }
    }
    // The Unit key requests focus only once. LaunchedEffect runs after composition, by which time
    // the focusRequester modifier on the field below is attached.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(25.dp))
        Text(
            text = stringResource(R.string.sms_verification_toolbar_title),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            color = PrimaryTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(20.dp))
        val profile = state.profile
        Text(
            text = buildPhoneText(profile?.phone ?: ""),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            color = SecondaryTextColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 25.sp
        )
        Spacer(Modifier.height(30.dp))
        val error = state.smsVerificationCodeError
        TextField(
            modifier = Modifier
                .width((screenWidthDp * 0.6f).dp)
                .focusRequester(focusRequester),
            value = profile?.smsCode ?: "",
            onValueChange = { events(OnSmsCodeChanged(it)) },
            errorText = error ?: "",
            textStyle = TextStyle(
                color = SecondaryTextColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                letterSpacing = 3.sp,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp
            ),
            contentAlignment = Alignment.Center,
            isError = !error.isNullOrBlank(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            placeholder = DeleteAccountDialogSingletons.`lambda-1`
        )
        Spacer(Modifier.height(30.dp))
        // A null profile or null code counts as length 0. For example, "123" leaves Confirm
        // disabled and "1234" enables it; no upper length is checked here.
        val enabled = (profile?.smsCode?.length ?: 0) >= 4
        ActionButton(
            text = stringResource(R.string.all_btn_confirm),
            enabled = enabled,
            onClick = { events(OnDataEditableChanged(true)) }
        )
        Spacer(Modifier.height(4.dp))
        // While counting, the remaining seconds are appended: at 7 the label reads the resend text
        // plus " (7)". At 0 the plain text is shown.
        val label = stringResource(R.string.sms_verification_btn_resend) +
            (if (countDown != 0) " ($countDown)" else "")
        LabelButton(
            text = label,
            enabled = countDown == 0,
            onClick = { events(OnConfirmClicked) }
        )
        Spacer(Modifier.height(20.dp))
    }
}
