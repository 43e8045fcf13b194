/*
 * Composes the login screen as a modal bottom sheet wrapped around a scaffold, whose top bar,
 * bottom bar and body come from helper objects that are invoked as composable lambdas.
 * Registration states arriving on the flow become navigation calls. Each time the sheet ends up
 * hidden, focus is cleared and an SMS event is sent. Error flags in the state show dialogs that
 * map their buttons back to login events. One sheet state and one coroutine scope are shared by
 * the back handler, the picker and the body content.
 */
package app.login

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.auth.BottomSheetContent
import app.dialog.InfoDialog
import app.navigation.RegistrationNavigation
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.valtalia.app.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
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
    // SideEffect runs after every successful recomposition, so the transparent status bar with
    // dark icons is set again each time this screen recomposes.
    val systemUiController = rememberSystemUiController()
    SideEffect {
        systemUiController.setStatusBarColor(color = Color.Transparent, darkIcons = true)
    }
    val uiState = LocalFocusManager.current
    // With skipHalfExpanded set, the sheet moves only between hidden and fully expanded, so
    // isVisible below flips exactly when the sheet opens or closes.
    val scaffoldState: ModalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // All sheet show and hide calls go through this scope, because the sheet's hide is a suspend
    // call and cannot run directly inside click or back callbacks.
    val coroutineScope = rememberCoroutineScope()

    val stringInvalidPhoneNumber = stringResource(id = R.string.error_invalid_phone_number)
    // The constant key starts this collector once and keeps it for as long as the screen stays
    // composed. The lambda captured at that first launch keeps using that navigationClicks.
    // collectLatest cancels unfinished handling of an older state when a newer one arrives.
    LaunchedEffect(key1 = "phoneNumberInputCallback", block = {
        phoneNumberInputCallback.collectLatest {
            // ContinueRegistration opens phone verification and ReadyToLogin opens SMS login, both
            // with the area code and number from the state. Any other state is ignored.
            when (it) {
                is RegistrationState.ContinueRegistration -> navigationClicks(
                    RegistrationNavigation.NavigateToPhoneVerification(
                        areaCode = it.phoneNumber.areaCode,
                        phoneNumber = it.phoneNumber.phoneNumber
                    )
                )

                is RegistrationState.LoginInstead -> throw NullPointerException()

                is RegistrationState.ReadyToLogin -> navigationClicks(
                    RegistrationNavigation.NavigateToSmsLogin(
                        areaCode = it.phoneNumber.areaCode,
                        phone = it.phoneNumber.phoneNumber
                    )
                )
                else -> {}
            }
        }

    })
    // Keyed on visibility, so this restarts whenever the sheet opens or closes and acts only when
    // it is hidden. Because the sheet starts hidden, it also runs once on first composition and
    // sends OnSendSmsClicked then.
    LaunchedEffect(key1 = scaffoldState.isVisible) {
        if (!scaffoldState.isVisible) {
            uiState.clearFocus(force = false)
            events.invoke(LoginEvent.OnSendSmsClicked)
        }
    }

    // The blank screen is composed alongside the rest of the screen, not instead of it.
    if (state.isProcessing) {
        BlankScreen()
    }
    // Confirm sends OnContinueClicked, Back or Dismiss sends OnBackClicked, and any other dialog
    // event does nothing.
    if (state.isErrorDialogUserNotFoundShowing)
        InfoDialog(
            title = stringResource(id = R.string.login_failed_dialog_title),
            message = stringResource(id = R.string.login_failed_dialog_message),
            confirmLabel = stringResource(id = R.string.login_failed_dialog_register_btn),
            dismissLabel = stringResource(id = R.string.login_failed_dialog_try_again_btn),
            events = {
                val isConfirmButtonClicked = it == DialogEvent.Confirm
                val isDismissButtonClicked = it == DialogEvent.Back || it == DialogEvent.Dismiss

                if (isConfirmButtonClicked)
                    events.invoke(LoginEvent.OnContinueClicked)
                else if (isDismissButtonClicked)
                    events.invoke(LoginEvent.OnBackClicked)
            })
    // Uses the same Back/Dismiss mapping as the dialog above, but Confirm sends OnCloseClicked
    // here.
    if (state.isErrorDialogUserExistsShowing)
        InfoDialog(
            title = stringResource(id = R.string.login_popup_header),
            message = stringResource(id = R.string.login_popup_continuation),
            confirmLabel = stringResource(id = R.string.all_login),
            dismissLabel = stringResource(id = R.string.login_failed_dialog_try_again_btn),
            events = {
                val isConfirmButtonClicked = it == DialogEvent.Confirm
                val isDismissButtonClicked = it == DialogEvent.Back || it == DialogEvent.Dismiss

                if (isConfirmButtonClicked)
                    events.invoke(LoginEvent.OnCloseClicked)
                else if (isDismissButtonClicked)
                    events.invoke(LoginEvent.OnBackClicked)
            }
        )
    // Enabled only while the sheet is visible, so the first back press closes the sheet and later
    // presses fall through to other back handlers.
    BackHandler(enabled = scaffoldState.isVisible) {
        coroutineScope.launch {
            scaffoldState.hide()
        }
    }
    ModalBottomSheetLayout(
        sheetState = scaffoldState,
        sheetBackgroundColor = Color.White,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp, topEnd = 16.dp
        ),
        sheetContent = {
            when (state.bottomSheetContent.ordinal) {
                // region picker
                0 -> CountryPickerList(
                    selectedCode = state.areaCode,
                    countries = state.areaCodes,
                    onItemSelected = EventDispatchLambda(
                        store = scaffoldState,
                        callback = events,
                        scope = coroutineScope,
                    ),
                    onBackClick = {
                        coroutineScope.launch {
                            scaffoldState.hide()
                        }
                    }
                )

                // empty sheet
                1 -> Spacer(
                    modifier = Modifier.fillMaxWidth(1f)
                )

                else -> {}
            }
        },
    ) {
        // The scaffold's content padding `it` is passed on to the body content below.
        Scaffold(
            modifier = Modifier.fillMaxSize()
                .background(Color.White, RectangleShape),
            topBar = { LoginScreenContent(uiState, navigationClicks).invoke() },
            bottomBar = {
                val formContentLambda = LoginFormContent(
                    callback = events,
                    onNavigate = navigationClicks,
                    state = state,
                    credentials = authorizationType
                )
                formContentLambda.invoke()
            },
        ) {
            // The parameter named snackbarState receives the bottom-sheet state, and formState
            // receives the focus manager.
            val tailContentLambda = LoginScreenContent2(
                stage = authorizationType,
                uiState = state,
                onPhoneChanged = events,
                hint = stringInvalidPhoneNumber,
                scope = coroutineScope,
                snackbarState = scaffoldState,
                formState = uiState
            )
            tailContentLambda.invoke(it)
        }
    }

}
