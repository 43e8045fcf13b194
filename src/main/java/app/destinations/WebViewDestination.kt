/*
 * Opens a web page for a link and title carried in the route. routeFor encodes both into path
 * segments, and Content reads them back as LINK and TITLE. It passes them to WebPage with a
 * payment view model's events flow and leaves the screen with navigateUp on DefaultInstance
 * clicks.
 */
package app.destinations

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.BaseModel.DefaultInstance
import app.base.ComposeNavScreen
import app.base.ComposeNavScreen.ComposableSettings
import app.payments.PaymentViewModel
import org.koin.androidx.compose.koinViewModel
import ui.webpage.WebPage
import java.net.URLEncoder

object WebViewDestination : ComposeNavScreen() {

  override val route: String = "WEB_VIEW"

  fun routeFor(link: String, title: String): String {
    // The link is URL encoded so its slashes and query characters stay inside one path segment.
    // The title is encoded too, so a title containing "/" or "?" still matches the route pattern.
    val title = Uri.encode(title)
    return "$route/${URLEncoder.encode(link, "utf-8")}/$title"
  }


  override val screenName = "faq_terms_view"

  override val composableSettings: ComposableSettings
    get() = ComposableSettings(
      route = "$route/{LINK}/{TITLE}",
      arguments = listOf(
        navArgument("LINK") {
          type = NavType.StringType
        },
        navArgument("TITLE") {
          type = NavType.StringType
        },
      )
    )


  @Composable
  override fun Content(navController: NavHostController, args: NavBackStackEntry) {
    super.Content(navController, args)

    val paymentViewModel = koinViewModel<PaymentViewModel>(
    )

    val link = args.arguments?.getString("LINK") ?: ""
    val title = args.arguments?.getString("TITLE") ?: ""

    // The when ignores any navigation click other than DefaultInstance.
    WebPage(
      link = link,
      title = title,
      navigateBackCallback = paymentViewModel.eventsFlow,
      navigationClicks = { 
        when(it){
          is DefaultInstance -> navController.navigateUp()
        }
      }
    )
  }
}
