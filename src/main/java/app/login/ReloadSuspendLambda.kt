/*
 * Suspending wrapper that requests focus on the receiving FocusRequester.
 */
package app.login

import androidx.compose.ui.focus.FocusRequester

internal suspend fun FocusRequester.applyFocus() {
    requestFocus()
}
