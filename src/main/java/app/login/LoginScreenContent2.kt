/*
 * Renders the phone-entry part of the login form as a composable content slot that takes padding
 * values. It picks a title by stage, adds a subtitle, then a row holding a read-only area-code
 * field and the editable phone field. Typed text leaves only as LoginEvent values through
 * onPhoneChanged, and both fields show only what uiState holds, so new text appears once updated
 * state comes back on recomposition.
 */
package app.login

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import auth.AuthorizationType
import app.auth.LoginEvent
import app.auth.LoginState
import app.ui.search.TextField
import com.valtalia.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppColors
import ui.AppFonts

/**
 * The opt-in is required because ModalBottomSheetState is an experimental Material API; the class
 * is itself a composable function of PaddingValues, so an instance can go wherever such a content
 * lambda is expected.
 */
@OptIn(ExperimentalMaterialApi::class)
class LoginScreenContent2(
    private val stage: AuthorizationType,
    private val uiState: LoginState,
    private val onPhoneChanged: (LoginEvent) -> Unit,
    private val hint: String,
    private val scope: CoroutineScope,
    private val snackbarState: ModalBottomSheetState,
    private val formState: FocusManager
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValue: PaddingValues) {
        // The column scrolls vertically so every row stays reachable when height is short, and a
        // fixed 130 dp gap is kept below the last row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 130.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // As an expression this when must be exhaustive, so adding another AuthorizationType
            // case stops compilation until it is given a title here.
            val title = when (stage) {
                AuthorizationType.LOGIN -> R.string.login_header

                AuthorizationType.REGISTRATION -> R.string.login_header_title
            }
            Text(
                modifier = Modifier.padding(start = 19.dp, top = 24.dp, end = 19.dp),
                text = stringResource(id = title),
                color = AppColors.headerText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.family,
                lineHeight = 22.sp
            )
            Text(
                modifier = Modifier.padding(start = 19.dp, top = 8.dp, end = 19.dp),
                text = stringResource(id = R.string.login_header_subtitle),
                color = AppColors.subtitleText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.family,
                lineHeight = 15.sp
            )
            // Children are centred vertically; the prefix field takes only its minimum intrinsic
            // width and weight(1f) gives the phone field all remaining width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 19.dp, vertical = 22.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Remembered so the same requester survives recomposition and stays attached to
                // the phone field through focusRequester below.
                val focusRequester = remember { FocusRequester() }
                // Keyed on Unit, the effect runs once when the row enters composition, so the
                // phone field is focused on first display and not again on later recompositions.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
                // Read-only prefix field; a tap opens the selection state
                TextField(
                    modifier = Modifier.width(IntrinsicSize.Min)
                        .padding(top = 2.dp)
                        .pointerInput("Click") {
                            // The field is disabled, so taps are caught by this pointer handler
                            // instead; the constant key keeps the handler running across
                            // recompositions rather than restarting it.
                            detectTapGestures {
                                // Each tap launches its own coroutine in the supplied scope, which
                                // calls observe on the sheet state with onPhoneChanged.
                                scope.launch { snackbarState.observe(onPhoneChanged) }
                            }
                        },
                    value = uiState.areaCode.areaCode,
                    onValueChange = {},
                    contentAlignment = Alignment.Center,
                    enabled = false,
                    singleLine = true
                )
                // Returns hint unchanged; it supplies the phone field's error text below.
                val onclick = {
                    hint
                }
                // errorText and isError come from the same blank check on phoneNumberError: blank
                // gives an empty string and no error, otherwise the field is marked as an error
                // and shows hint, not the error string. Pressing Done clears focus from the field.
                TextField(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 7.dp)
                        .focusRequester(focusRequester),
                    value = uiState.phoneNumberValue,
                    onValueChange = { onPhoneChanged(LoginEvent.OnPhoneNumberChanged(it)) },
                    supportingText = stringResource(id = R.string.login_input_phone_number_hint),
                    errorText = if (uiState.phoneNumberError.isNotBlank()) onclick() else "",
                    isError = uiState.phoneNumberError.isNotBlank(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { formState.clearFocus() }),
                    singleLine = true
                )
            }
        }
    }
}
