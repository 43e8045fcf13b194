package app.login

import app.auth.LoginEvent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
internal suspend fun ModalBottomSheetState.observe(
    callback: (LoginEvent) -> Unit,
) {
    // OnLoginSuccessDismissed is sent only after show() returns, and not at all if show() throws.
    show()

    callback(LoginEvent.OnLoginSuccessDismissed)
}
