/*
 * Registers the Language route as a Compose navigation screen that gets a SignInViewModel from
 * Koin and renders LanguageScreen with two function objects. One pops the back stack when the
 * screen reports a DefaultInstance, and the other logs the chosen language inside the view model's
 * coroutine scope.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.language.LanguageScreen
import app.language2.LanguageChangeLogger
import app.language2.SignInViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

object LanguageDestination : ComposeNavScreen() {
    private val routeName: String = "Language"
    private val eventName: String = "language_change"

    override val route: String = routeName
    override val screenName: String = eventName

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        val viewModel: SignInViewModel = koinViewModel()
        LanguageScreen(
            navigation = LanguagePopBackHandler(navController),
            onSendClickChangeLanguage = ChangeLanguageForwarder(viewModel),
        )
    }


    class LanguagePopBackHandler(
        private val navController: NavHostController,
    ) : (BaseModel) -> Unit {
        override fun invoke(destination: BaseModel) {
            // Any other BaseModel is ignored, so only DefaultInstance leaves the screen.
            if (destination is BaseModel.DefaultInstance) navController.popBackStack()
        }
    }

    class ChangeLanguageForwarder(
        private val viewModel: SignInViewModel,
    ) : (String) -> Unit {
        override fun invoke(selectedLanguage: String) {
            // Logging runs in viewModelScope, so it is tied to the view model's lifetime rather
            // than the composition's, and this call returns before the log completes.
            viewModel.viewModelScope.launch {
                LanguageChangeLogger(viewModel, selectedLanguage).log()
            }
        }
    }
}
