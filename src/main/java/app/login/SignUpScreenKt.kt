/*
 * Renders the sign-up form in Jetpack Compose and turns every user action into a RegistrationEvent
 * or a navigation call, never changing state itself. SignUpScreen draws the name and email fields,
 * consent checkboxes and create button from a RegistrationState snapshot, and sends each edit
 * upward through events. Submitting only emits RegistrationEventSubmit. The move to SMS
 * confirmation happens later, when the accountDataInputCallback flow delivers a ReadyToRegister
 * effect. termsText serves both the terms consent row and the footer, turning a <terms>…</terms>
 * marker in a string resource into a tappable span that opens the terms web page.
 */
package app.login

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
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
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import com.valtalia.app.R
import app.navigation.CheckoutNavigation
import app.ui.buttons.ActionButton
import app.ui.search.TextField
import app.search3.AspectRatioTopBar
import app.core.highlightPhrases
import app.register.RegistrationEffect
import app.register.RegistrationEvent
import app.register.RegistrationState
import app.base.BaseModel
import auth.AuthorizationType
import theme.AccentColor
import app.theme.AppFontFamily
import ui.CheckboxUncheckedColor
import ui.SignUpErrorColor
import ui.SignUpTitleColor
import ui.consentTextColor

/**
 * Full-width tonal button placed under the input fields. A click emits RegistrationEventDismiss
 * and nothing else, and the button keeps no state of its own.
 */
@Suppress("ObjectPropertyName")
@Composable
internal fun selectAllButton(
    events: (RegistrationEvent) -> Unit,
) {
    // The resource string is uppercased at runtime, so the displayed case does not depend on how
    // the resource is written.
    val buttonText = stringResource(R.string.signup_btn_selectall).uppercase()
    ActionButton(
        text = buttonText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 19.dp, top = 20.dp, end = 19.dp, bottom = 0.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color(0x80EFE4F5)),
        contentColor = Color(0xFF633A83),
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
        contentPadding = PaddingValues(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 6.dp),
        onClick = {
            events(RegistrationEvent.RegistrationEventDismiss)
        }
    )
}

/**
 * Builds text in which the part of a string resource wrapped in <terms> tags becomes a link.
 * Tapping it clears focus and asks navigationClicks to open the terms web page. linkColor is the
 * base color of the whole text, while the linked part always gets AccentColor and an underline
 * from its own span.
 */
@Composable
internal fun termsText(
    @StringRes signInTerms: Int,
    navigationClicks: (CheckoutNavigation) -> Unit,
    focusManager: FocusManager,
    linkColor: Color,
    modifier: Modifier = Modifier,
){
    val text = stringResource(signInTerms)
    // The groups are greedy, so with several tags group 1 runs up to the last <terms> that still
    // has a </terms> after it. Since . does not cross line breaks, both tags must sit on the same
    // line or no match is found.
    val termsRegex = "(.*)(<terms>)(.*)(</terms>)".toRegex()
    val rawText = termsRegex.find(text)
    // Without tags the string is shown as is and carries no annotation, so clicks on it do
    // nothing.
    val annotatedString = if (rawText == null) {
        AnnotatedString(text)
    } else {
        // Example: "Read our <terms>Terms</terms>" gives textBefore "Read our " and tacText
        // "Terms". The tag groups are discarded, so the tags never appear on screen.
        val (textBefore, _, tacText, _) = rawText.destructured
        buildAnnotatedString {
            append(textBefore)
            // The annotation stays open up to the end of the text
            pushStringAnnotation(
                tag = "PrivacyPolicyTag",
                annotation = ""
            )
            // The annotation is pushed right before tacText, so its range starts at the first
            // underlined character.
            withStyle(SpanStyle(color = AccentColor, textDecoration = TextDecoration.Underline)) {
                append(tacText)
            }
        }
    }
    // The scope belongs to this composable, so a launched navigation is cancelled if the text
    // leaves composition first.
    val coroutineScope = rememberCoroutineScope()
    // Both strings are resolved during composition because stringResource is a composable call and
    // cannot run inside the click lambda.
    val termsLinkStr = stringResource(R.string.terms_link)
    val termsAndConditionsTitle = stringResource(R.string.terms_and_conditions_title)
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = TextStyle(
            color = linkColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            lineHeight = 16.sp
        ),
        onClick = { clickOffset ->
            annotatedString.getStringAnnotations("PrivacyPolicyTag", clickOffset, clickOffset)
                .firstOrNull()?.let {
                    // A tap at offset k finds the annotation only when k lies inside its range. In
                    // the example above, taps on "Read our " return an empty list and are ignored.
                    coroutineScope.launch {
                        // force = true clears focus even when the focused element would otherwise
                        // keep it, so no text field stays active behind the web page.
                        focusManager.clearFocus(force = true)
                        navigationClicks(
                            CheckoutNavigation.NavigateToWebLink(
                                link = termsLinkStr,
                                title = termsAndConditionsTitle
                            )
                        )
                    }
                }
        }
    )
}

/**
 * A stateless screen: everything shown comes from state, every input leaves through events, and
 * every screen change goes through navigationClicks. That callback takes a BaseModel and is also
 * handed to helpers that expect a CheckoutNavigation callback.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun SignUpScreen(
    state: RegistrationState,
    events: (RegistrationEvent) -> Unit,
    accountDataInputCallback: Flow<RegistrationEffect>,
    navigationClicks: (BaseModel) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // The error messages are fixed resources. The contents of state.nameError and state.emailError
    // only decide whether an error shows, not what it says.
    val nameErrorMessage = stringResource(R.string.error_invalid_name)
    val emailErrorMessage = stringResource(R.string.error_invalid_email)
    // The constant key starts the collector once, when the screen enters composition, and keeps it
    // alive across recompositions. It stops when the screen leaves composition.
    LaunchedEffect("AccountDataInputCallback") {
        // collectLatest cancels handling of an earlier effect if a new one arrives before it
        // finishes. Effects other than ReadyToRegister are ignored here.
        accountDataInputCallback.collectLatest { event ->
            if (event is RegistrationEffect.ReadyToRegister) {
                // Area code, phone, name and email come from the effect rather than the current
                // state, and the source is always AuthorizationType.LOGIN.
                navigationClicks(
                    CheckoutNavigation.NavigateToSmsConfirmation(
                        source = AuthorizationType.LOGIN,
                        areaCode = event.areaCode,
                        phone = event.phone,
                        userName = event.userName,
                        userEmail = event.userEmail,
                    )
                )
            }
        }
    }
    // The content lambda ignores the padding Scaffold provides, so spacing comes only from the
    // paddings set on each child.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        topBar = {
            AspectRatioTopBar(1, 3, onBackClick = {
                navigationClicks(BaseModel.Back)
            })
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            ) {
                // The error text is composed only while signUpError is non-empty. An empty string
                // removes it from the layout.
                if(state.signUpError.isNotEmpty()){
                    Text(
                        text = state.signUpError,
                        modifier = Modifier.padding(start = 19.dp, top = 22.dp, end = 19.dp),
                        color = SignUpErrorColor,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily,
                        lineHeight = 15.sp
                    )
                }
                // The title reuses the create-account button string.
                Text(
                    text = stringResource(R.string.signup_create_account_btn),
                    modifier = Modifier.padding(start = 19.dp, top = 24.dp, end = 19.dp),
                    color = SignUpTitleColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                    lineHeight = 22.sp
                )
                // Because isNotBlank is used, a nameError made only of spaces counts as no error.
                // ImeAction.Next moves focus down to the email field.
                TextField(
                    value = state.name,
                    onValueChange = { events(RegistrationEvent.OnNameChanged(it)) },
                    supportingText = stringResource(R.string.signup_input_name),
                    errorText = nameErrorMessage,
                    isError = state.nameError.isNotBlank(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    singleLine = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 19.dp, top = 12.dp, end = 19.dp),
                )
                // Done clears focus without submitting the form.
                TextField(
                    value = state.email,
                    onValueChange = { events(RegistrationEvent.OnEmailChanged(it)) },
                    supportingText = stringResource(R.string.signup_input_email),
                    errorText = emailErrorMessage,
                    isError = state.emailError.isNotBlank(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 19.dp, top = 12.dp, end = 19.dp),
                )

                selectAllButton(events)

                // The terms checkbox is the only consent that gates the create button.
                consentSection(
                    state.termsOfServiceChecked, events = events, navigationClicks, focusManager
                )

                // The newsletter consents only update state through their own events and play no
                // part in isCreateEnabled.
                consentCheckbox(
                    R.string.signup_consent_email,
                    state.newsletterConsentEmail
                ) { events(RegistrationEvent.OnNewsletterConsentEmailChange(it)) }

                consentCheckbox(
                    R.string.signup_consent_sms,
                    state.newsletterConsentSms
                ) { events(RegistrationEvent.OnNewsletterConsentSmsChange(it)) }

                Spacer(Modifier.height(20.dp))
                // Pushes the bottom section to the end of the column
                Spacer(Modifier.weight(1f))
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .padding(10.dp)
                ) {
                    // Example: name "Ann", email "" and terms checked give false. A name of " "
                    // counts as non-empty because isEmpty is used, and the nameError and
                    // emailError flags are not consulted here.
                    var isCreateEnabled = true
                    isCreateEnabled = if (state.name.isEmpty() || state.email.isEmpty()) {
                        false
                    } else  {
                        state.termsOfServiceChecked
                    }
                    // The click only emits the event. Navigation waits for the ReadyToRegister
                    // effect collected above.
                    ActionButton(
                        text = stringResource(R.string.signup_create_account_btn),
                        modifier = Modifier
                            .fillMaxWidth(),
                        enabled = isCreateEnabled,
                        onClick = {
                            events(RegistrationEvent.RegistrationEventSubmit)
                        }
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp, bottom = 8.dp),
                        color = Color(0xFFF2F2F2)
                    )

                    // The footer reuses termsText with a different string and a lighter base
                    // color.
                    termsFooter(
                        navigationClicks = navigationClicks, focusManager = focusManager,
                    )
                    Spacer(Modifier.height(8.dp))
                }
            }

        }
    )
}

/**
 * A checkbox row whose text highlights the first parenthesized phrase of the resource string. The
 * box is controlled: it shows consentValue and reports the new value through onCheckedChange, so
 * it changes only after the caller updates state.
 */
@Composable
internal fun consentCheckbox(
    consentText: Int,
    consentValue: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    val fullText = stringResource(consentText)
    // Matches one parenthesized run with no nested parentheses. For "Email offers (optional)" the
    // match is "(optional)", parentheses included. Only the first such run is used.
    val regex = "\\(([^()]*)\\)".toRegex()
    // When the text has no parentheses, the phrase list holds a single empty string.
    val match = regex.find(fullText)?.value ?: ""
    val highlightPhrases = listOf(match)
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 19.dp, top = 12.dp, end = 19.dp),
    ) {
        Checkbox(
            checked = consentValue,
            onCheckedChange = onCheckedChange,
            modifier = Modifier.size(30.dp).padding(top = 2.dp),
            colors = CheckboxDefaults.colors(
                checkedColor = AccentColor,
                uncheckedColor = CheckboxUncheckedColor
            ),
        )
        // The list is spread into the vararg parameter of highlightPhrases.
        val annotatedString = fullText.highlightPhrases(
            spanStyle = SpanStyle(color = Color(0xFF8B8B8B)),
            *highlightPhrases.toTypedArray()
        )

        Text(
            text = annotatedString,
            modifier = Modifier
                .padding(start = 14.dp, top = 8.dp, end = 19.dp),
            color = consentTextColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFontFamily,
            lineHeight = 16.sp,
        )
    }
}

/**
 * The terms-of-service row. Its checkbox sends OnTermsOfServiceChanged, and its text carries the
 * link to the terms page through termsText.
 */
@Composable
internal fun consentSection(
    consentState: Boolean,
    events: (RegistrationEvent) -> Unit,
    navigationClicks: (CheckoutNavigation) -> Unit,
    focusManager: FocusManager
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 19.dp, top = 12.dp, end = 19.dp),
    ) {
        Checkbox(
            checked = consentState,
            onCheckedChange = { events(RegistrationEvent.OnTermsOfServiceChanged(it)) },
            colors = CheckboxDefaults.colors(
                checkedColor = AccentColor,
                uncheckedColor = CheckboxUncheckedColor
            ),
            modifier = Modifier.size(30.dp).padding(top = 2.dp)
        )
        // consentTextColor sets the base color, while the linked part still gets AccentColor from
        // its span.
        termsText(
            R.string.signup_consent_terms, focusManager = focusManager,
            modifier = Modifier
                .padding(start = 14.dp, top = 8.dp, end = 19.dp),
            linkColor = consentTextColor, navigationClicks = navigationClicks
        )
    }
}

/**
 * Footer text under the create button: a thin wrapper that fixes the resource, padding and base
 * color passed to termsText.
 */
@Suppress("ObjectPropertyName")
@Composable
internal fun termsFooter(navigationClicks: (CheckoutNavigation) -> Unit, focusManager: FocusManager) {
    termsText(
        R.string.signup_terms_text,
        focusManager = focusManager,
        modifier = Modifier
            .padding(horizontal = 4.dp),
        linkColor = Color(0xFFB8B8B8),
        navigationClicks = navigationClicks
    )
}
