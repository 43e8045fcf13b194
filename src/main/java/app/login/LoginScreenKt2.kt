/*
 * Builds the SMS code entry screen that serves both login and registration, picking which state to
 * read and which event callback to call from authorizationType at every branch point. Field
 * values, error text and enabled flags come in from LoginState or RegistrationState, and every
 * user action goes back out as a LoginEvent or RegistrationEvent, so the screen keeps no state of
 * its own beyond focus and scroll. Two result flows are collected for as long as the screen is
 * composed, and on success they hand a DashboardNavigation target to navigationClicks. TopBar and
 * buildPhoneText are helpers composed inside LoginScreen.
 */
package app.login

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.LoginEvent
import app.auth.LoginResult
import app.auth.LoginState
import auth.AuthorizationType
import app.base.BaseModel
import app.navigation.DashboardNavigation
import app.register.RegistrationEvent
import app.register.RegistrationResult
import app.register.RegistrationState
import ui.AppFonts as AppTypography
import ui.SearchDividerStyle
import app.ui.search.TextField
import app.ui.buttons.ActionButton
import app.ui.buttons.LabelButton
import app.dialog.showTitledSection
import app.search3.AspectRatioTopBar
import com.valtalia.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * The Scaffold content lambda ignores its padding parameter, so the lint warning is suppressed and
 * spacing for the bottom bar is handled by the content Column's own bottom padding.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun LoginScreen(
    loginState: LoginState,
    registrationState: RegistrationState,
    loginEvents: (LoginEvent) -> Unit,
    registrationEvents: (RegistrationEvent) -> Unit,
    authorizationType: AuthorizationType,
    loginSmsVerificationResultCallback: Flow<LoginResult>,
    registrationResultCallback: Flow<RegistrationResult>,
    navigationClicks: (BaseModel) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // remember keeps one FocusRequester across recompositions, so the instance attached to the
    // TextField below is the same one the startup effect asks for focus.
    val focusRequester = remember { FocusRequester() }

    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    // Keyed on Unit, so this runs once when the screen enters composition. The 50 ms delay lets
    // the first frame attach focusRequester to the TextField, because Compose throws if focus is
    // requested before the requester is attached to a node.
    LaunchedEffect(Unit) {
        delay(50L)
        focusRequester.requestFocus()
    }

    // The constant string key keeps a single collector for as long as the screen is composed, and
    // recomposition does not restart it. collectLatest cancels the handler for an older result
    // when a newer one arrives. Only LOGIN_SUCCESS is acted on, and any other LoginResult is
    // ignored.
    LaunchedEffect("loginSmsVerificationResultCallback") {
        loginSmsVerificationResultCallback.collectLatest { result ->
            when (result) {
                LoginResult.LOGIN_SUCCESS -> {
                    // Focus is cleared before navigating away from the screen. With force set to
                    // false, a focused element that refuses to give up focus keeps it.
                    focusManager.clearFocus(false)
                    navigationClicks(DashboardNavigation.NavigateToDashboard)
                }
            }
        }
    }

    // Works like the login collector above: one collector for the screen's lifetime, and only
    // ACCOUNT_CREATED leads to navigation.
    LaunchedEffect("registrationResultCallback") {
        registrationResultCallback.collectLatest { result ->
            when (result) {
                RegistrationResult.ACCOUNT_CREATED -> {
                    navigationClicks(DashboardNavigation.NavigateToLocationSetup)
                }
            }
        }
    }

    // Checked on every recomposition and reads both states whatever authorizationType is, so
    // verification running in either flow triggers the call.
    if (loginState.verificationInProgress || registrationState.verificationInProgress) {
        showTitledSection(
            stringResource(R.string.sms_verification_verification_in_progress),
            stringResource(R.string.sms_verification_verification_in_progress_description)
        )
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        topBar = {
            TopBar(authorizationType, focusManager, navigationClicks)
        },
        bottomBar = {
            Column(
                modifier = Modifier.background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Enabled only when the active state allows continuing and no verification is
                // running, so the button cannot be pressed again while a check is still pending.
                ActionButton(
                    stringResource(R.string.all_btn_continue),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 10.dp, end = 10.dp),
                    enabled = when (authorizationType) {
                        AuthorizationType.LOGIN -> loginState.continueOnSmsCodeEnabled && !loginState.verificationInProgress
                        AuthorizationType.REGISTRATION -> registrationState.continueOnSmsCodeEnabled && !registrationState.verificationInProgress
                    },
                    onClick = {
                        when (authorizationType) {
                            AuthorizationType.LOGIN -> loginEvents(LoginEvent.OnResendCodeClicked)

                            AuthorizationType.REGISTRATION -> registrationEvents(RegistrationEvent.RegistrationEventContinue)
                        }
                    },
                )
                Spacer(modifier = Modifier.height(20.dp))

                LabelButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, end = 10.dp, bottom = 32.dp),
                    // The resend label shows the remaining countdown while it is running
                    text = when (authorizationType) {
                        // A running countdown is added in brackets after the label. For example, a
                        // resendCodeWaitingTime of 30 gives "<resend text> (30)", and a value of 0
                        // gives the bare label.
                        AuthorizationType.LOGIN -> stringResource(R.string.sms_verification_btn_resend) +
                            (if (loginState.resendCodeWaitingTime != 0) " (${loginState.resendCodeWaitingTime})" else "")

                        AuthorizationType.REGISTRATION -> stringResource(R.string.sms_verification_btn_resend) +
                            (if (registrationState.resendCodeWaitingTime != 0) " (${registrationState.resendCodeWaitingTime})" else "")
                    },
                    enabled = when (authorizationType) {
                        // The resend button needs both the state's resendCodeEnabled flag and a
                        // finished countdown. While the countdown is above zero, the button stays
                        // disabled even if the flag is true.
                        AuthorizationType.LOGIN -> loginState.resendCodeEnabled && loginState.resendCodeWaitingTime == 0
                        AuthorizationType.REGISTRATION -> registrationState.resendCodeEnabled && registrationState.resendCodeWaitingTime == 0
                    },
                    onClick = {
                        when (authorizationType) {
                            AuthorizationType.LOGIN -> loginEvents(LoginEvent.OnBottomSheetDismissed)

                            AuthorizationType.REGISTRATION -> registrationEvents(RegistrationEvent.RegistrationEventResendCode)
                        }
                    },
                )
            }
        },
    ) {
        // The content scrolls vertically, and the 130 dp bottom padding gives it room to scroll
        // past the area taken by the bottom bar's two buttons.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = 130.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.sms_verification_header_title),
                modifier = Modifier.padding(start = 19.dp, top = 24.dp, end = 19.dp),
                color = SearchDividerStyle.titleText,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppTypography.fontFamily,
                lineHeight = 22.sp,
            )
            // The phone number always comes from loginState, for both authorization types.
            Text(
                text = buildPhoneText(loginState.phoneNumberValue),
                modifier = Modifier.padding(start = 19.dp, top = 8.dp, end = 19.dp),
                color = SearchDividerStyle.bodyText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppTypography.fontFamily,
                lineHeight = 15.sp,
            )

            Spacer(modifier = Modifier.height(30.dp))

            // The width is 60% of the screen width in dp, for example 360 gives 216 dp. Because
            // padding is applied after width, the 19 dp on each side comes out of those 216 dp,
            // leaving 178 dp for the text.
            TextField(
                modifier = Modifier
                    .width((screenWidthDp * 0.6f).dp)
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 19.dp)
                    .focusRequester(focusRequester),
                value = when (authorizationType) {
                    // The field is controlled: it shows only what the active state holds, and each
                    // keystroke is sent through onValueChange as an event. Typed text therefore
                    // appears only once the state is updated with the new code.
                    AuthorizationType.LOGIN -> loginState.smsCode
                    AuthorizationType.REGISTRATION -> registrationState.smsCode
                },
                onValueChange = { code ->
                    when (authorizationType) {
                        AuthorizationType.LOGIN -> loginEvents(LoginEvent.OnSmsCodeChanged(code))
                        AuthorizationType.REGISTRATION -> registrationEvents(RegistrationEvent.OnSmsCodeChanged(code))
                    }
                },
                supportingText = when (authorizationType) {
                    AuthorizationType.LOGIN -> loginState.smsCodeError
                    AuthorizationType.REGISTRATION -> registrationState.smsCodeError
                },
                textStyle = TextStyle(
                    color = SearchDividerStyle.bodyText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppTypography.fontFamily,
                    letterSpacing = 3.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 19.sp,
                ),
                contentAlignment = Alignment.Center,
                enabled = when (authorizationType) {
                    // The field is locked while verification runs, so the code cannot change under
                    // a pending check.
                    AuthorizationType.LOGIN -> !loginState.verificationInProgress
                    AuthorizationType.REGISTRATION -> !registrationState.verificationInProgress
                },
                isError = !when (authorizationType) {
                    // The error look is driven by the same string used as supporting text. Any
                    // non-blank error marks the field as in error, and a blank or whitespace-only
                    // string clears it.
                    AuthorizationType.LOGIN -> loginState.smsCodeError
                    AuthorizationType.REGISTRATION -> registrationState.smsCodeError
                }.isBlank(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                singleLine = true,
                placeholder = {},
            )
        }
    }
}

/**
 * Chooses the top bar for the flow. In the login flow, the back action clears focus before
 * navigating Back. In the registration flow, the back action navigates Back without touching
 * focus.
 */
@Composable
fun TopBar(
    authorizationType: AuthorizationType,
    focusManager: FocusManager,
    navigationClicks: (BaseModel) -> Unit,
) {
    when (authorizationType) {
        AuthorizationType.LOGIN -> {
            app.search3.TopBar(
                title = stringResource(R.string.login_toolbar_title),
                onBackClick = {
                    focusManager.clearFocus()
                    navigationClicks(BaseModel.Back)
                },
            )
        }

        AuthorizationType.REGISTRATION -> {
            // The lambda is remembered against navigationClicks, so AspectRatioTopBar gets the
            // same instance on every recomposition until a different callback is passed in.
            val onNavigate = remember(navigationClicks) {
                { navigationClicks(BaseModel.Back) }
            }
            AspectRatioTopBar(
                width = 2,
                height = 3,
                onBackClick = onNavigate,
            )
        }
    }
}

/**
 * Builds the subtitle followed by a space and then the phone number in bold. The number is wrapped
 * in a string annotation whose tag is read from a string resource, so code that handles clicks or
 * lookups on this text can find that span by the tag.
 */
@Composable
fun buildPhoneText(phoneNumber: String): AnnotatedString = buildAnnotatedString {
    append(stringResource(R.string.sms_verification_header_subtitle))
    append(" ")
    pushStringAnnotation(tag = stringResource(R.string.login_phone_number), annotation = "")
    withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
        append(phoneNumber)
    }
    // pop closes the annotation opened by pushStringAnnotation, so the annotation covers only the
    // phone number. Without it, the annotation would stay open over any text appended later.
    pop()
}
