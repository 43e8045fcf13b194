/*
 * Wraps a SnackbarHostState as a no-argument callable that dismisses the snackbar it is showing.
 */
package app.main

import androidx.compose.material3.SnackbarHostState

class DismissDialogAction(val dialogHolder: SnackbarHostState) : Function0<Unit> {
    override fun invoke() {
        // Does nothing when no snackbar is showing.
        dialogHolder.currentSnackbarData?.dismiss()
    }
}
