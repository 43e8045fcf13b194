/*
 * Renders the guest-mode login form from GuestModeLoginState: a header, a read-only area code
 * field, a phone number field and a continue button. Typing and confirming go out as
 * GuestModeEvent calls. A tap on the area code, or a READY_TO_LOGIN effect from the effect flow,
 * becomes a CouponEvent bottom sheet request. The phone field and the button share a
 * BringIntoViewRequester, so focusing the field scrolls the button into view.
 */
package app.login2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.buttons.ActionButton
import app.guestmode.GuestModeEvent
import app.guestmode.GuestModeLoginState
import app.guestmode.GuestModeEffect
import app.home.CouponEvent
import auth.AuthorizationType
import app.home.VerificationStep
import app.ui.search.TextField
import ui.AppFonts
import ui.SearchDividerStyle
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LoginContent(
    state: GuestModeLoginState,
    events: (GuestModeEvent) -> Unit,
    basketEvents: (CouponEvent) -> Unit,
    phoneNumberInputCallback: Flow<GuestModeEffect>
) {
    // The focus manager is used only by the phone field's keyboard actions, where Done and
    // Previous both clear focus from the field.
    val formState = LocalFocusManager.current
    // This requester is attached to the continue button below, and the phone field's focus handler
    // triggers it.
    val focusPhoneRequester = BringIntoViewRequester()
    val coroutineScope = rememberCoroutineScope()
    // Both scopes belong to this composition and are cancelled when LoginContent leaves it. One
    // drives scrolling and the other sends basket events.
    val eventScope = rememberCoroutineScope()

    // Resolved here because the error text is fixed. Whether it shows depends only on
    // phoneNumberError being non-blank, not on the text that field holds.
    val errorInvalidPhoneNumber = stringResource(R.string.error_invalid_phone_number)

    // The constant key starts this collector once on entering composition and keeps it across
    // recompositions. Effects other than READY_TO_LOGIN are ignored.
    LaunchedEffect("loginSuccessCallback") {
        // Listens for the login status and opens the SMS verification once login is ready
        phoneNumberInputCallback.collectLatest { status ->
            if (status == GuestModeEffect.READY_TO_LOGIN) {
                // Launching in eventScope rather than inside the collector means a newer effect,
                // which makes collectLatest cancel the current block, does not cancel a dispatch
                // already started.
                eventScope.launch {
                    val verificationStep = VerificationStep.SmsVerification(AuthorizationType.LOGIN)
                    basketEvents(
                        CouponEvent.ShowBottomSheet(
                            content = verificationStep,
                        )
                    )
                }
            }
        }
    }

    // Layout for the login form
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Text(
            text = stringResource(R.string.login_header_title),
            modifier = Modifier.padding(
                top = 24.dp,
                start = 19.dp,
                bottom = 0.dp,
                end = 19.dp
            ),
            color = SearchDividerStyle.TextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.Default,
            lineHeight = 22.sp,
        )

        Text(
            text = stringResource(R.string.login_header_subtitle),
            modifier = Modifier.padding(
                top = 8.dp,
                start = 19.dp,
                bottom = 0.dp,
                end = 19.dp
            ),
            color = SearchDividerStyle.TextSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.Default,
            lineHeight = 15.sp,
        )

        // Phone number input with country code
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Area code, read from the state; tapping it sends a basket event
            TextField(
                modifier = Modifier.wrapContentWidth().padding(top = 2.dp).pointerInput("Click") {
                    // The area code field ignores edits, since onValueChange does nothing, so taps
                    // are its only input. The constant key keeps the tap detector from restarting
                    // on recomposition.
                    detectTapGestures(
                        onTap = {
                            eventScope.launch {
                                // A tap opens the basket bottom sheet with the loading step, not
                                // with SMS verification.
                                basketEvents(CouponEvent.ShowBottomSheet(VerificationStep.LoadingStep))
                            }
                        }
                    )
                },
                value = state.areaCode.areaCode,
                onValueChange = {},
                contentAlignment = Alignment.Center,
                singleLine = true,
            )

            // Takes the row width left after the area code. The shown value always comes back from
            // state.phoneNumber, so typed text appears only once the event handler updates the
            // state.
            TextField(
                modifier = Modifier.weight(1f).padding(start = 7.dp).onFocusEvent { focusState ->
                    if (focusState.isFocused) {
                        coroutineScope.launch {
                            // bringIntoView suspends, which is why it runs in a coroutine. It
                            // scrolls the continue button into view when the phone field gains
                            // focus.
                            focusPhoneRequester.bringIntoView()
                        }
                    }
                },
                value = state.phoneNumber,
                onValueChange = { phoneNumber ->
                    events(GuestModeEvent.OnPhoneNumberChanged(phoneNumber))
                },
                supportingText = stringResource(R.string.login_input_phone_number_hint),
                errorText = errorInvalidPhoneNumber,
                isError = state.phoneNumberError.isNotBlank(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { formState.clearFocus() },
                    onPrevious = { formState.clearFocus() }
                ),
                singleLine = true,
            )
        }

        // Enabled only when the phone number and the area code together have exactly
        // maxPhoneLength characters. For example, a 3-character area code with maxPhoneLength 13
        // needs exactly 10 phone characters: 9 or 11 keep the button disabled.
        ActionButton(
            text = stringResource(R.string.all_btn_continue),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .bringIntoViewRequester(focusPhoneRequester),
            enabled = state.phoneNumber.length + state.areaCode.areaCode.length == state.areaCode.maxPhoneLength,
            onClick = {
                events(GuestModeEvent.ConfirmClicked)
            }
        )
    }
}
