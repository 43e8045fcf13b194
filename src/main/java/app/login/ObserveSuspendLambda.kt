package app.login

import app.auth.LoginEvent
import m0.f5_2

internal suspend fun f5_2.observe(
    callback: (LoginEvent) -> Unit,
) {
    // OnLoginSuccessDismissed is sent only after e() returns, and not at all if e() throws.
    e()

    callback(LoginEvent.OnLoginSuccessDismissed)
}
