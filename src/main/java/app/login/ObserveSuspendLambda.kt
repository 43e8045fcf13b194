package app.login

import app.auth.LoginEvent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun ModalBottomSheetState.observe(
    callback: (LoginEvent) -> Unit,
) {
    // OnLoginSuccessDismissed is sent only after e() returns, and not at all if e() throws.
    hide()

    callback(LoginEvent.OnLoginSuccessDismissed)
}
