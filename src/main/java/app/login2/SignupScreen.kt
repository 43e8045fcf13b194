/*
 * Builds the guest signup form in Jetpack Compose from a GuestModeRegistrationState and reports
 * user input upward instead of holding state of its own. signupContent lays out the name and email
 * fields, the consent rows and the action buttons, and turns field changes, checkbox changes and
 * clicks into RegistrationEvent values through the events callback. It also listens to a
 * RegistrationState flow and, when that flow reports READY_TO_REGISTER, asks through basketEvents
 * for a bottom sheet with the SMS verification step for registration. termsConsent and termsFooter
 * both reuse termsLinkText, which turns a marked phrase into a tappable link that opens the terms
 * page as a web link route.
 */
package app.login2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.GuestModeRegistrationState
import app.account.RegistrationEvent
import app.account.RegistrationState
import app.home.CouponEvent
import auth.AuthorizationType
import app.home.VerificationStep
import app.navigation.NavigationRoute
import app.ui.buttons.ActionButton
import app.ui.search.TextField as SearchTextField
import app.core.highlightPhrases
import app.utils.parseArgs
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import userdata.PhoneNumber
import ui.SearchDividerStyle
import ui.AppFonts

/**
 * Full-width flat button, with all four elevation values set to zero, whose click sends
 * RegistrationEvent.DismissDialog through events; it keeps no state of its own.
 */
@Composable
fun selectAllButton(events: (RegistrationEvent) -> Unit) {
    ActionButton(
        text = stringResource(R.string.signup_btn_selectall).uppercase(),
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0x80EFE4F5)
        ),
        contentColor = Color(0xFF633A83),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp)
    ) { events(RegistrationEvent.DismissDialog) }
}

/**
 * Phrase whose part wrapped in <terms></terms> markers is shown colored,
 * underlined and tagged so that clicks on it can be recognized.
 */
@Composable
fun termsLinkText(
    textRes: Int,
    color: Color,
    modifier: Modifier = Modifier,
    focusManager: FocusManager,
    navigationClicks: (NavigationRoute) -> Unit,
) {
    // The string resource is expected to contain <terms> and </terms> markers; if the regex does
    // not find both, the phrase is shown as plain text with no clickable part.
    val phrase = stringResource(textRes)
    val match = Regex("(.*)(<terms>)(.*)(</terms>)").find(phrase)
    val annotated = if (match == null) {
        AnnotatedString(phrase)
    } else {
        val before = match.groupValues[1]
        val linkChunk = match.groupValues[3]
        buildAnnotatedString {
            append(before)
            // The annotation is pushed and never popped, so it covers everything appended after
            // it, which here is only the link chunk. Its tag must match the one queried in onClick
            // below, or taps are never recognized.
            pushStringAnnotation("PrivacyPolicyGuestModeTag", "")
            withStyle(
                SpanStyle(
                    color = SearchDividerStyle.accent,
                    textDecoration = TextDecoration.Underline
                )
            ) { append(linkChunk) }
        }
    }
    // This scope is tied to this composable, so the click handler runs focus clearing and
    // navigation in a coroutine that is cancelled when the text leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Both strings are resolved here during composition because stringResource is composable and
    // cannot be called inside the onClick lambda.
    val termsLink = stringResource(R.string.terms_link)
    val termsTitle = stringResource(R.string.terms_and_conditions_title)

    // onClick receives the character offset of the tap. Querying annotations over the range offset
    // to offset returns only those covering that character, so taps on the text before the link do
    // nothing.
    ClickableText(
        text = annotated,
        modifier = modifier.fillMaxWidth(),
        style = TextStyle(
            color = color,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            lineHeight = 16.sp
        ),
        onClick = { offset ->
            annotated.getStringAnnotations("PrivacyPolicyGuestModeTag", offset, offset)
                .firstOrNull()
                ?.let {
                    coroutineScope.launch {
                        // Focus is cleared before navigating, so a focused text field gives up
                        // focus and the keyboard is not left open over the web page.
                        focusManager.clearFocus()
                        navigationClicks(NavigationRoute.NavigateToWebLink(termsLink, termsTitle))
                    }
                }
        }
    )
}

/**
 * Field values and error flags come from state, and each change goes back as an event, so the
 * caller's state holder decides what is shown next. phoneNumber is used only as the payload of the
 * create-account event.
 */
@Composable
fun signupContent(
    state: GuestModeRegistrationState,
    events: (RegistrationEvent) -> Unit,
    basketEvents: (CouponEvent) -> Unit,
    phoneNumber: PhoneNumber,
    accountDataInputCallback: Flow<RegistrationState>,
    navigationClicks: (NavigationRoute) -> Unit
) {
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    // Both error texts are read once here because they are passed as plain strings to the text
    // fields below.
    val invalidNameError = stringResource(R.string.error_invalid_name)
    val invalidEmailError = stringResource(R.string.error_invalid_email)

    // The key is a constant, so the effect starts once when this composable enters composition and
    // is not restarted on recomposition; it is cancelled when the composable leaves.
    LaunchedEffect("AccountDataInputCallback") {
        // collectLatest cancels the handling of an older value when a newer one arrives. The
        // lambda parameter shadows the outer state parameter and refers only to the emitted
        // RegistrationState.
        accountDataInputCallback.collectLatest { state ->
            if (state == RegistrationState.READY_TO_REGISTER) {
                // Only READY_TO_REGISTER triggers anything, and every other state is ignored. The
                // sheet request carries SMS verification with the REGISTRATION authorization type.
                coroutineScope.launch {
                    basketEvents(
                        CouponEvent.ShowBottomSheet(
                            VerificationStep.SmsVerification(smsVerificationType = AuthorizationType.REGISTRATION)
                        )
                    )
                }
            }
        }
    }

    // The padding order is start, top, end, bottom, which leaves 40 dp below the last element and
    // 16 dp on the other sides.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(16.dp, 16.dp, 16.dp, 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.guest_registration_details),
            color = SearchDividerStyle.textPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            lineHeight = 22.sp
        )

        Spacer(modifier = Modifier.height(26.dp))

        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            text = stringResource(R.string.signup_input_name),
            color = SearchDividerStyle.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            lineHeight = 22.sp
        )

        Spacer(modifier = Modifier.height(5.dp))

        // The field shows invalidNameError whenever state.nameError is non-blank. Only the
        // presence of nameError matters here; its own text is never displayed.
        SearchTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.name,
            onValueChange = { events(RegistrationEvent.OnNameChanged(it)) },
            supportingText = stringResource(R.string.signup_input_name),
            errorText = invalidNameError,
            isError = state.nameError.isNotBlank(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            singleLine = true
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
            text = stringResource(R.string.signup_input_email),
            color = SearchDividerStyle.textPrimary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary,
            lineHeight = 22.sp
        )

        Spacer(modifier = Modifier.height(5.dp))

        // This follows the same pattern as the name field but is driven by state.emailError. The
        // Email keyboard type only changes the soft keyboard layout and does not validate the
        // text.
        SearchTextField(
            modifier = Modifier.fillMaxWidth(),
            value = state.email,
            onValueChange = { events(RegistrationEvent.OnEmailChanged(it)) },
            supportingText = stringResource(R.string.signup_input_email),
            errorText = invalidEmailError,
            isError = state.emailError.isNotBlank(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.clearFocus() }
            ),
            singleLine = true
        )

        Spacer(modifier = Modifier.height(24.dp))

        selectAllButton(events)

        Spacer(modifier = Modifier.height(12.dp))

        // The terms checkbox is the only consent that gates account creation, as the enabled rule
        // on the create-account button shows.
        termsConsent(
            checked = state.termsOfServiceChecked,
            events = events,
            navigationClicks = navigationClicks,
            focusManager = focusManager
        )

        Spacer(modifier = Modifier.height(12.dp))

        // The newsletter consents only send their change events and have no effect on whether the
        // button below is enabled.
        consentCheckbox(
            textRes = R.string.signup_consent_email,
            checked = state.newsletterConsentEmail,
            onCheckedChange = { events(RegistrationEvent.OnNewsletterConsentEmailChange(it)) }
        )

        Spacer(modifier = Modifier.height(12.dp))

        consentCheckbox(
            textRes = R.string.signup_consent_sms,
            checked = state.newsletterConsentSms,
            onCheckedChange = { events(RegistrationEvent.OnNewsletterConsentSmsChange(it)) }
        )

        Spacer(modifier = Modifier.height(32.dp))

        // The button is enabled only when name and email are non-empty and the terms are accepted.
        // Example: name "Ann", email "" and terms checked leave it disabled. Whitespace-only input
        // counts as non-empty here.
        ActionButton(
            text = stringResource(R.string.signup_create_account_btn),
            modifier = Modifier.fillMaxWidth(),
            enabled = state.name.isNotEmpty() && state.email.isNotEmpty() &&
                    state.termsOfServiceChecked,
            onClick = { events(RegistrationEvent.CreateAccountClicked(phoneNumber)) }
        )

        Spacer(modifier = Modifier.height(16.dp))

        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = SearchDividerStyle.divider
        )
        
        Spacer(modifier = Modifier.height(16.dp))

        // AGREEMENT TERMS
        termsFooter(navigationClicks, focusManager)

        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * Checkbox row with a translated phrase. The parenthesized part of the
 * phrase is highlighted in its own color.
 */
@Composable
fun consentCheckbox(
    textRes: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The full translated phrase is always displayed; the highlighting only restyles part of it.
    val full = stringResource(textRes)
    // The regex finds the first parenthesized run with no nested parentheses and includes the
    // parentheses themselves. For "Send me offers (optional)" the match is "(optional)". When
    // there is no match, an empty string is passed to parseArgs.
    val args = Regex("\\(([^()]*)\\)").find(full)?.value.orEmpty().parseArgs()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.size(30.dp).padding(top = 2.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = SearchDividerStyle.accent,
                uncheckedColor = SearchDividerStyle.muted
            )
        )
        // The parsed args are spread as varargs into highlightPhrases with a grey span style, and
        // the Text below renders the returned annotated string.
        val annotated = full.highlightPhrases(
            SpanStyle(color = Color(0xFF8B8B8B)),
            *args.toTypedArray()
        )
        Text(
            text = annotated,
            modifier = Modifier.padding(start = 14.dp, top = 8.dp, end = 19.dp),
            color = SearchDividerStyle.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.primary,
            lineHeight = 16.sp
        )
    }
}

/**
 * Unlike consentCheckbox, this row builds its label with termsLinkText, so part of the label opens
 * the terms page. Toggling the box sends OnTermsOfServiceChanged.
 */
@Composable
fun termsConsent(
    checked: Boolean,
    events: (RegistrationEvent) -> Unit,
    navigationClicks: (NavigationRoute) -> Unit,
    focusManager: FocusManager
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = { events(RegistrationEvent.OnTermsOfServiceChanged(it)) },
            modifier = Modifier.size(30.dp).padding(top = 2.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = SearchDividerStyle.accent,
                uncheckedColor = SearchDividerStyle.muted
            )
        )
        // This uses the same padding as the label in consentCheckbox, so both kinds of consent row
        // stay aligned.
        termsLinkText(
            textRes = R.string.signup_consent_terms,
            color = SearchDividerStyle.textSecondary,
            modifier = Modifier.padding(start = 14.dp, top = 8.dp, end = 19.dp),
            focusManager = focusManager,
            navigationClicks = navigationClicks
        )
    }
}

/**
 * Footer text shown below the divider. It uses the same link handling as the terms checkbox but
 * with a muted color and the default modifier.
 */
@Composable
fun termsFooter(navigationClicks: (NavigationRoute) -> Unit, focusManager: FocusManager) {
    termsLinkText(
        textRes = R.string.signup_terms_text,
        color = SearchDividerStyle.muted,
        focusManager = focusManager,
        navigationClicks = navigationClicks
    )
}
