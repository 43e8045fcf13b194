package app.login

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.auth.LoginEvent
import app.auth.LoginState
import app.auth.RegistrationState
import auth.AuthorizationType
import app.base.BaseModel
import app.countrypicker.CountryPickerList
import app.dialog.BlankScreen
import app.dialog.DialogEvent
import app.dialog.InfoDialog
import app.navigation.RegistrationNavigation
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.valtalia.app.R
import j1.n1_2
import j1.z3_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun LoginScreen(
    state: LoginState,
    events: (event: LoginEvent) -> Unit,
    phoneNumberInputCallback: Flow<RegistrationState>,
    authorizationType: AuthorizationType = AuthorizationType.LOGIN,
    navigationClicks: (model: BaseModel) -> Unit,
) {
    val systemUiController = rememberSystemUiController()
    SideEffect {
        // SideEffect reapplies the status bar color after every successful recomposition.
        systemUiController.setStatusBarColor(color = n1_2.f, darkIcons = true)
    }
    val uiState = LocalFocusManager.current
    val scaffoldState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val coroutineScope = rememberCoroutineScope()

    // Resolved here in composable scope because stringResource cannot be called inside the content
    // lambda objects built below.
    val stringInvalidPhoneNumber = stringResource(id = R.string.error_invalid_phone_number)
    // The constant string key starts this collector once and keeps it for the life of the screen;
    // a new phoneNumberInputCallback flow passed later is not collected.
    LaunchedEffect(key1 = "phoneNumberInputCallback", block = {
        phoneNumberInputCallback.collectLatest {
            // collectLatest cancels unfinished handling of an older state when a new one arrives,
            // and states not listed here are ignored.
            when (it) {
                is RegistrationState.ContinueRegistration -> navigationClicks(
                    RegistrationNavigation.PhoneVerification(
                        countryCode = it.phoneNumber.areaCode,
                        phoneNumber = it.phoneNumber.phoneNumber
                    )
                )

                is RegistrationState.LoginInstead -> throw NullPointerException()

                is RegistrationState.ReadyToLogin -> navigationClicks(
                    RegistrationNavigation.NavigateToSmsConfirmation(
                        countryCode = it.phoneNumber.areaCode,
                        phoneNumber = it.phoneNumber.phoneNumber
                    )
                )
                else -> {}
            }
        }

    })
    // Keyed on sheet visibility, so this runs on first composition (sheet starts hidden) and again
    // every time the sheet shows or hides; each hidden state clears focus and sends
    // OnSendSmsClicked.
    LaunchedEffect(key1 = scaffoldState.isVisible) {
        if (!scaffoldState.isVisible) {
            uiState.clearFocus(force = false)
            events.invoke(LoginEvent.OnSendSmsClicked)
        }
    }

    // Drawn before the dialogs and the sheet layout, so it sits beneath them in composition order
    // rather than covering them.
    if (state.isProcessing) {
        BlankScreen()
    }
    // Approve sends OnContinueClicked; Cancel and Dismiss both count as going back, and any other
    // dialog event sends nothing.
    if (state.isErrorDialogUserNotFoundShowing)
        InfoDialog(
            title = stringResource(id = R.string.login_failed_dialog_title),
            message = stringResource(id = R.string.login_failed_dialog_message),
            approveButtonText = stringResource(id = R.string.login_failed_dialog_register_btn),
            cancelButtonText = stringResource(id = R.string.login_failed_dialog_try_again_btn),
            onDialogEvent = {
                val isConfirmButtonClicked = it == DialogEvent.Approve
                val isDismissButtonClicked = it == DialogEvent.Cancel || it == DialogEvent.Dismiss

                if (isConfirmButtonClicked)
                    events.invoke(LoginEvent.OnContinueClicked)
                else if (isDismissButtonClicked)
                    events.invoke(LoginEvent.OnBackClicked)
            })
    // Same handling as the dialog above, except Approve sends OnCloseClicked.
    if (state.isErrorDialogUserExistsShowing)
        InfoDialog(
            title = stringResource(id = R.string.login_popup_header),
            message = stringResource(id = R.string.login_popup_continuation),
            approveButtonText = stringResource(id = R.string.all_login),
            cancelButtonText = stringResource(id = R.string.login_failed_dialog_try_again_btn),
            onDialogEvent = {
                val isConfirmButtonClicked = it == DialogEvent.Approve
                val isDismissButtonClicked = it == DialogEvent.Cancel || it == DialogEvent.Dismiss

                if (isConfirmButtonClicked)
                    events.invoke(LoginEvent.OnCloseClicked)
                else if (isDismissButtonClicked)
                    events.invoke(LoginEvent.OnBackClicked)
            }
        )
    // Back is intercepted only while the sheet is visible, so it closes the sheet first; with the
    // sheet hidden, back falls through to the enclosing handler.
    BackHandler(enabled = scaffoldState.isVisible) {
        coroutineScope.launch {
            scaffoldState.hide()
        }
    }
    ModalBottomSheetLayout(
        sheetState = scaffoldState,
        sheetBackgroundColor = n1_2.c,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp, topEnd = 16.dp
        ),
        sheetContent = {
            when (state.bottomSheetContent.ordinal) {
                // region picker
                0 -> CountryPickerList(
                    currentCode = state.areaCode,
                    codes = state.areaCodes,
                    onDispatchEvent = { codeCase ->
                        val dispatchEventCoroutineLambda = DispatchEventCoroutineLambda(
                            onDispatchEvent = events,
                            sheetState = scaffoldState,
                            onLaunchCoroutine = coroutineScope,
                            selectedItemIndex = codeCase
                        )
                        dispatchEventCoroutineLambda.invoke()
                    },
                    onClick = {
                        coroutineScope.launch {
                            // Hiding the sheet also triggers the visibility effect above, which
                            // sends OnSendSmsClicked.
                            scaffoldState.hide()
                        }
                    }
                )

                // empty sheet
                1 -> Spacer(
                    modifier = i_2.e(Modifier, 1f)
                )

                else -> {}
            }
        },
    ) {
        Scaffold(
            modifier = i_2.c
                .background(n1_2.c, z3_2.a),
            topBar = { LoginScreenContent(uiState, navigationClicks) },
            bottomBar = {
                val formContentLambda = FormContentLambda(
                    events = events,
                    onAccess = navigationClicks,
                    state = state,
                    authorizationType = authorizationType
                )
                formContentLambda.invoke()
            },
        ) {
            val tailContentLambda = TailContentLambda(
                authorizationType = authorizationType,
                state = state,
                events = events,
                id = stringInvalidPhoneNumber,
                coroutineScope = coroutineScope,
                scaffoldState = scaffoldState,
                uiState = uiState
            )
            tailContentLambda.invoke()
        }
    }

}
