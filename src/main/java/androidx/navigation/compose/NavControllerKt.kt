/*
 * Creates a NavHostController and registers graph, composable and dialog navigators on its
 * navigator provider, so the controller can navigate all three destination kinds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.navigation.compose


import android.content.Context
import androidx.navigation.NavHostController

public fun createNavController(context: Context): NavHostController {
    val navController = NavHostController(context)
    val provider = navController.navigatorProvider
    // The graph navigator is built from the same provider it is then added to.
    provider.addNavigator(ComposeNavGraphNavigator(provider))
    navController.navigatorProvider.addNavigator(ComposeNavigator())
    navController.navigatorProvider.addNavigator(DialogNavigator())
    return navController
}
