package app.login

import a0.Box
import a0.Column
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.dp
import app.auth.LoginEvent
import app.auth.LoginState
import app.base.BaseModel
import app.core.ConnectionWatcherModifier
import app.ui.buttons.ActionButton
import auth.AuthorizationType
import c2.stringResource
import com.valtalia.app.R
import j1.Color
import j1.RectangleShape
import z.MutableInteractionSource

                     /**
                      * Login form with a 70dp tap area that can open the SMS screen and a Continue
                      * button gated on the number length.
                      */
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
                    .background(Color.c, RectangleShape)
                    .fillMaxWidth(1f)
                    .height(70.dp)
            // Keyed on both callbacks, so the handler is rebuilt only when one of them changes.
            val onToggle = remember(callback, onNavigate) { ToggleEventLambda(callback, onNavigate) }
            // The interaction source is remembered without keys, so the same instance survives
            // recomposition.
            val interactionSource = remember { MutableInteractionSource() }
            // The tap area's behaviour comes from ConnectionWatcherModifier, which gets the
            // interaction source and the toggle handler.
            Box(tapAreaModifier.composed(NoInspectorInfo, ConnectionWatcherModifier(interactionSource, onToggle)))

            ActionButton(
                    text = stringResource(R.string.all_btn_continue),
                    modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(100.dp)
                            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 32.dp),
                    // enabled once the entered number together with the code prefix reaches the expected length
                    enabled = state.phoneNumber.length + state.areaCode.prefix.length == state.areaCode.totalLength,
                    onClick = remember(callback, credentials) { ContinueClickLambda(callback, credentials) },
            )
        }
    }
}
