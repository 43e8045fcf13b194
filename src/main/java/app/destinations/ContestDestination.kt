/*
 * Provides a web-view destination whose page address travels as the LINK path argument. Callers
 * build the route with buildRoute, and Content reads the argument back and passes it to
 * WebViewScreen.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.webview.WebViewScreen
import java.net.URLEncoder

object ContestDestination : ComposeNavScreen() {
    const val NAME = "Contest"
    const val ROUTE = "contest"

    override val route: String get() = NAME
    override val composableSettings: ComposableSettings
        get() = ComposableSettings(
            route = "$NAME/{LINK}",
            arguments = listOf(
                navArgument(name = "LINK") {
                    type = NavType.StringType
                }
            )
        )
    override val screenName: String get() = ROUTE

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        // A null argument bundle gives an empty string rather than null, so WebViewScreen always
        // receives a String.
        val link = args.arguments?.getString("LINK") ?: ""
        WebViewScreen(link) {
            when (it) {
                is BaseModel.DefaultInstance -> navController.popBackStack()
            }
        }
    }

    fun buildRoute(link: String): String = "$NAME/${URLEncoder.encode(link, "utf-8")}"
}
