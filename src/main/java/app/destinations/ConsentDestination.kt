/*
 * Registers the newsletter consent screen as an argument-free Compose navigation destination. It
 * gets a ConsentViewModel from Koin, renders its current state and sends UI events back to the
 * view model.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.ui.consent.NewsletterConsentContent
import consentviewmodel.ConsentViewModel
import org.koin.androidx.compose.koinViewModel

object ConsentDestination : ComposeNavScreen() {
  const val NAME = "Consent"
  const val ROUTE = "consent"

  override val route: String get() = NAME
  override val screenName: String get() = ROUTE

  @Composable
  override fun Content(navController: NavHostController, args: NavBackStackEntry) {
    super.Content(navController, args)
    val viewModel = koinViewModel<ConsentViewModel>()
    // Only BaseModel.DefaultInstance is handled, by popping the back stack; any other value falls
    // through the when and is ignored.
    NewsletterConsentContent(viewModel.state.value, viewModel::onTriggerEvent) {
      when (it) {
        is BaseModel.DefaultInstance -> navController.popBackStack()
      }
    }
  }
}
