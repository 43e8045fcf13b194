/*
 * Handles a click at a character offset in annotated text. When that offset carries a
 * privacy-policy annotation, it clears focus and reports web-link navigation built from the stored
 * phone number and country code.
 */
package app.login

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.AnnotatedString
import app.navigation.CheckoutNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PrivacyPolicyClickHandler constructor(
    private val tagProvider: AnnotatedString,
    private val scope:CoroutineScope,
    private val onResult: (CheckoutNavigation) -> Unit,
    private val phoneNumber: String,
    private val countryCode: String,
    private val uiState: FocusManager,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Looks only at annotations spanning the clicked offset, and takes the first when several
        // overlap.
        val annotation = tagProvider.getStringAnnotations("PrivacyPolicyTag", position, position)
            .firstOrNull()
        val isTermClicked = annotation != null
        if (isTermClicked) {
            // Clearing focus is launched in the scope while onResult runs right away, so
            // navigation does not wait for the focus change.
            scope.launch {
                uiState.clearFocus(false)
            }
            onResult(CheckoutNavigation.NavigateToWebLink(phoneNumber, countryCode))
        }
    }
}
