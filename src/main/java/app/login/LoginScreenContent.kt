/*
 * Renders the login top bar with a localized title. Its back action clears focus and then passes
 * BaseModel.DefaultInstance to onNavigate.
 */
package app.login

import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.search3.TopBar
import androidx.compose.ui.res.stringResource
import com.valtalia.app.R
import androidx.compose.ui.focus.FocusManager

                     class LoginScreenContent(
                                                private val controller: FocusManager,
                                                private val onNavigate: (BaseModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The back handler is created again on each recomposition because it is not wrapped in
        // remember.
        TopBar(
                title = stringResource(R.string.login_toolbar_title),
                onBackClick = ResetAndNavigateLambda(controller, onNavigate),
        )
    }
}
