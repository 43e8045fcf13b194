/*
 * Draws the SMS-code step used by both login and registration: a close button over a centered
 * column holding a title, a subtitle naming the phone number, the code field, a continue button
 * and a resend button. At each use, smsVerificationType decides whether values such as the code,
 * error, loading flag, button flags and countdown come from loginState or from registrationState.
 * It also decides whether user actions are sent as GuestModeEvent through loginEvents or as
 * RegistrationEvent through registrationEvents. Apart from a focus requester, the screen keeps no
 * state of its own, so typed text appears in the field only after the caller's state takes it in.
 */
package app.login2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.GuestModeRegistrationState
import app.account.RegistrationEvent
import app.guestmode.GuestModeEvent
import app.guestmode.GuestModeLoginState
import app.sms.verification.DeleteAccountDialogSingletons
import auth.AuthorizationType
import app.theme.AppFontFamily
import theme.PrimaryTextColor
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import app.ui.search.TextField
import com.valtalia.app.R
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.delay

/**
 * Both state objects are always required, even though only the one matching smsVerificationType
 * drives the field and buttons; loginState also supplies the phone number and one of the spinners
 * in either mode.
 */
@Composable
fun SmsVerificationScreen(
    loginState: GuestModeLoginState,
    registrationState: GuestModeRegistrationState,
    loginEvents: (GuestModeEvent) -> Unit,
    registrationEvents: (RegistrationEvent) -> Unit,
    smsVerificationType: AuthorizationType,
    onCloseClick: () -> Unit
) {
    // Used only by the keyboard's Done action, which clears focus from the code field.
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester survives recomposition; it is attached to the code field
    // through the focusRequester modifier, which the effect below relies on.
    val focusRequester = remember { FocusRequester() }
    // Read so the code field can be sized as a fraction of the screen width.
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // Focus the code field shortly after the screen is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, this effect runs once when the screen enters composition, not on
        // recomposition; if the screen leaves during the 50 ms wait, the effect is cancelled and
        // focus is never requested.
        delay(50L)
        focusRequester.requestFocus()
    }
    // The Box lets the close button and the spinners overlay the column; the spinners are declared
    // after the column, so they are drawn on top of it at the center.
    Box(modifier = Modifier.fillMaxWidth()) {
        IconButton(
            onClick = { onCloseClick() },
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 17.dp, top = 15.dp),
            content = CloseIconComposables.closeIcon
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 17.dp, vertical = 26.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.sms_verification_toolbar_title),
                color = PrimaryTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            // The subtitle text is built by phoneNumberText, which sets the number itself in
            // semibold.
            Text(
                text = phoneNumberText(loginState.phoneNumber),
                color = PrimaryTextColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 15.sp
            )
            Spacer(Modifier.height(30.dp))
            // Each of these when expressions has no else branch, so it must cover every
            // AuthorizationType value; adding a new type will not compile until every selector
            // here handles it.
            val smsCode = when (smsVerificationType) {
                AuthorizationType.LOGIN -> loginState.smsCode
                AuthorizationType.REGISTRATION -> registrationState.smsCode
            }
            val smsCodeError = when (smsVerificationType) {
                AuthorizationType.LOGIN -> loginState.smsCodeError
                AuthorizationType.REGISTRATION -> registrationState.smsCodeError
            }
            val isLoading = when (smsVerificationType) {
                AuthorizationType.LOGIN -> loginState.verificationInProgress
                AuthorizationType.REGISTRATION -> registrationState.verificationInProgress
            }
            // The field is 60% of the screen width, e.g. 360 dp gives 216 dp, and the 19 dp inset
            // on each side leaves 178 dp of content. It is disabled while verification runs and
            // shows the error state whenever the error text is not blank.
            TextField(
                modifier = Modifier
                    .width((screenWidthDp * 0.6f).dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 19.dp)
                    .focusRequester(focusRequester),
                value = smsCode,
                onValueChange = { text ->
                    when (smsVerificationType) {
                        // Each edit is only reported as an event; the field shows the new text
                        // once the state passed back in carries it.
                        AuthorizationType.LOGIN -> loginEvents(GuestModeEvent.OnSmsCodeChanged(text))
                        AuthorizationType.REGISTRATION -> registrationEvents(RegistrationEvent.OnSmsCodeChanged(text))
                    }
                },
                errorText = smsCodeError,
                textStyle = TextStyle(
                    color = PrimaryTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamily,
                    letterSpacing = 3.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp
                ),
                contentAlignment = Alignment.Center,
                enabled = !isLoading,
                isError = smsCodeError.isNotBlank(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
                placeholder = DeleteAccountDialogSingletons.`lambda-1`
            )
            Spacer(Modifier.height(30.dp))
            // Both the state's own continue flag and the absence of a running verification are
            // needed, so a complete code still leaves the button disabled while a check is
            // pending.
            val continueEnabled = when (smsVerificationType) {
                AuthorizationType.LOGIN -> loginState.continueOnSmsCodeEnabled && !loginState.verificationInProgress
                AuthorizationType.REGISTRATION -> registrationState.continueOnSmsCodeEnabled && !registrationState.verificationInProgress
            }
            ActionButton(
                text = stringResource(R.string.all_btn_continue),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp),
                enabled = continueEnabled,
                onClick = {
                    when (smsVerificationType) {
                        // The type is passed along in the event even though this branch has
                        // already fixed it.
                        AuthorizationType.LOGIN -> loginEvents(GuestModeEvent.NextAfterSMSCodeVerification(smsVerificationType))
                        AuthorizationType.REGISTRATION -> registrationEvents(RegistrationEvent.NextAfterSMSCodeVerification(smsVerificationType))
                    }
                }
            )
            // While the waiting time is non-zero, the label gets the count in parentheses, e.g. a
            // waiting time of 42 gives the resend label followed by " (42)", and 0 gives the label
            // alone.
            val resendText = when (smsVerificationType) {
                AuthorizationType.LOGIN -> {
                    val countdown = loginState.resendCodeWaitingTime
                    stringResource(R.string.sms_verification_btn_resend) + (if (countdown != 0) " ($countdown)" else "")
                }
                AuthorizationType.REGISTRATION -> {
                    val countdown = registrationState.resendCodeWaitingTime
                    stringResource(R.string.sms_verification_btn_resend) + (if (countdown != 0) " ($countdown)" else "")
                }
            }
            // Resend needs the state's flag and a waiting time of exactly zero; with the label
            // rule above, a disabled button that shows no count means the flag itself is off.
            val resendEnabled = when (smsVerificationType) {
                AuthorizationType.LOGIN -> loginState.resendCodeEnabled && loginState.resendCodeWaitingTime == 0
                AuthorizationType.REGISTRATION -> registrationState.resendCodeEnabled && registrationState.resendCodeWaitingTime == 0
            }
            LabelButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp),
                text = resendText,
                enabled = resendEnabled,
                onClick = {
                    when (smsVerificationType) {
                        AuthorizationType.LOGIN -> loginEvents(GuestModeEvent.ResendCode(smsVerificationType))
                        AuthorizationType.REGISTRATION -> registrationEvents(RegistrationEvent.ResendCode(smsVerificationType))
                    }
                }
            )
        }
        // In registration the first spinner follows registrationState; the second alone appeared only if
        // the login state is loading too.
        if (smsVerificationType == AuthorizationType.REGISTRATION && registrationState.verificationInProgress)
            // Sized 64 dp and centered over the column; disabling input is done separately through
            // the field's enabled flag and the button flags.
            CircularProgressIndicator(modifier = Modifier.size(64.dp).align(Alignment.Center))
        if (loginState.verificationInProgress) {
            CircularProgressIndicator(modifier = Modifier.size(64.dp).align(Alignment.Center))
        }
    }
}

/**
 * Must be composable because it reads string resources; the result is the subtitle, a space and
 * then the phone number. With an empty number, the text ends in that space and the annotation
 * covers an empty range.
 */
@Composable
private fun phoneNumberText(phoneNumber: String): AnnotatedString = buildAnnotatedString {
    append(stringResource(R.string.sms_verification_header_subtitle))
    append(" ")
    // The string annotation is tagged with the login_phone_number resource text and spans exactly
    // the text appended until the matching pop, which here is only the phone number.
    pushStringAnnotation(tag = stringResource(R.string.login_phone_number), annotation = "")
    withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
        append(phoneNumber)
    }
    // Closes the annotation right after the number, so anything appended later falls outside its
    // range.
    pop()
}
