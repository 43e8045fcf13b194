/*
 * Renders the login form body as a white, full-width, 70 dp tap area above a Continue button.
 * Tapping the area calls ToggleEventLambda with true, which sends OnNavigateToSmsScreen carrying
 * onNavigate. The button sends NextAfterPhoneNumber with the captured credentials. Whether the
 * button is enabled is recomputed from the current LoginState on every recomposition.
 */
package app.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.auth.LoginEvent
import app.auth.LoginState
import app.base.BaseModel
import androidx.compose.foundation.clickable
import app.ui.buttons.ActionButton
import auth.AuthorizationType
import androidx.compose.ui.res.stringResource
import com.valtalia.app.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.interaction.MutableInteractionSource

                     class LoginFormContent(
                                             private val callback: (LoginEvent) -> Unit,
                                             private val onNavigate: (BaseModel) -> Unit,
                                             private val state: LoginState,
                                             private val credentials: AuthorizationType,
) {
    @Composable
    operator fun invoke() {
        Column {
            val tapAreaModifier = Modifier
                    .background(Color.White, RectangleShape)
                    .fillMaxWidth(1f)
                    .height(70.dp)
            // Remembered with both callbacks as keys, so the same handler survives recomposition
            // and is rebuilt only when either callback instance changes.
            val onToggle = remember(callback, onNavigate) { ToggleEventLambda(callback, onNavigate) }
            // Remembered without keys, so the clickable keeps one interaction source for as long
            // as this composable stays in composition.
            val interactionSource = remember { MutableInteractionSource() }
            // The tap area is clickable with the remembered interaction source and no indication,
            // and runs the toggle handler.
            Box(tapAreaModifier.clickable(interactionSource = interactionSource, indication = null, onClick = { onToggle(true) }))

            // For example, with an area code of length 3 and maxPhoneLength 12, the button enables
            // at exactly 9 entered digits. Any other total disables it because the check is
            // equality.
            ActionButton(
                    text = stringResource(R.string.all_btn_continue),
                    modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(100.dp)
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 32.dp),
                    // enabled once the entered number together with the code prefix reaches the expected length
                    enabled = state.phoneNumberValue.length + state.areaCode.areaCode.length == state.areaCode.maxPhoneLength,
                    onClick = remember(callback, credentials) { ContinueClickLambda(callback, credentials) },
            )
        }
    }
}
