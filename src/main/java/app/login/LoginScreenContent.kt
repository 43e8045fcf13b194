package app.login

import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.search3.TopBar
import c2.stringResource
import com.valtalia.app.R
import h1.k_2

                     /**
                      * Top bar for the login screen; its navigation icon resets the controller and
                      * then navigates with the default model.
                      */
                     class LoginScreenContent(
                                                private val controller: k_2,
                                                private val onNavigate: (BaseModel) -> Unit,
) {
    @Composable
    operator fun invoke() {
        TopBar(
                title = stringResource(R.string.login_toolbar_title),
                onClickNavigationIcon = ResetAndNavigateLambda(controller, onNavigate),
        )
    }
}
