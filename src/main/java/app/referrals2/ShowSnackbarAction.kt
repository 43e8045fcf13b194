/*
 * Shows the message in the scaffold's snackbar host for the short duration and suspends until the
 * snackbar is dismissed.
 */
package app.referrals2

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration

suspend fun ShowSnackbarAction(scaffoldState: ScaffoldState, message: String) {
    scaffoldState.snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Short)
}
