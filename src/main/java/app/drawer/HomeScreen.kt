package app.drawer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import auth.AuthorizationType
import app.authorization.navigation.PhoneNumberInputDestination
import app.checkout2.DialogEvent
import app.core.currentLanguage
import app.synetor.menu.AdditionalMenuOption
import app.destinations.DashboardDestination
import app.destinations.ProfileScreen
import app.destinations.WebViewDestination
import app.ui.buttons.ActionButton
import theme.AppColors
import com.valtalia.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tutorial.state.NewContentVisitedState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    isLoggedIn: Boolean,
    navController: NavHostController,
    drawerState: DrawerState,
    newContentVisitedState: NewContentVisitedState,
    additionalMenuOptions: List<AdditionalMenuOption>,
    showHelpDialog: () -> Unit,
    homeEvents: (DialogEvent) -> Unit,
) {
    val scope = rememberCoroutineScope()
    Column(modifier = Modifier
        .fillMaxHeight(1f)
        .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {

        Header(
            onDrawerHeaderClick = {
                closeDrawer(drawerState = drawerState, scope = scope)
                navController.navigate(
                    ProfileScreen.NAME, PopToHomeOptions
                )
            },
            isLoggedIn = isLoggedIn,
        )

        // An option with no translation for the current language and no non-null translation at
        // all makes firstNotNullOf throw.
        val items = additionalMenuOptions.map { option ->
            NavDrawerItem.AdditionalNavDrawerItem(
                route = option.link,
                // Falls back to the first available translation when the current language is missing.
                title = option.translations[currentLanguage().code]
                    ?: option.translations.firstNotNullOf { it.value },
                icon = option.icon
            )
        }

        DrawerContent(
            isLoggedIn = isLoggedIn,
            newContentVisitedState = newContentVisitedState,
            items = items,
            modifier = Modifier.weight(1f, fill = false),
            onClick = { navDrawerItem ->
                if (navDrawerItem is NavDrawerItem.AdditionalNavDrawerItem) {

                    val title = navDrawerItem.title
                    // Matches the leaflet entry by its displayed title in any supported language,
                    // ignoring case, and only sends the click event before navigating.
                    if (title.lowercase() == "Gazetka".lowercase() || title.lowercase() == "газета".lowercase() || title.lowercase() == "Promo Leaflet".lowercase()) {
                        homeEvents(DialogEvent.SendClickGazetkaEvent)
                    }

                    closeDrawer(drawerState, scope)
                    navController.navigate(
                        WebViewDestination.routeFor(navDrawerItem.route, navDrawerItem.title),
                        PopToHomeOptions)
                } else if (navDrawerItem is NavDrawerItem.MainNavItem) {
                    closeDrawer(drawerState, scope)

                    // Help opens a dialog over the current screen rather than navigating, so the
                    // back stack stays as it is.
                    if (navDrawerItem is NavDrawerItem.MainNavItem.HelpItem) {
                        showHelpDialog()
                    } else {
                        // The dashboard is already the root the drawer pops back to, so selecting
                        // it only closes the drawer instead of stacking another copy.
                        if (navDrawerItem.route != DashboardDestination.routeFor(false)) {
                            navController.navigate(
                                navDrawerItem.route,
                                PopToHomeOptions
                            )
                        }
                    }
                }
            }
        )

        // The login button shows only for guests; logged-in users reach their profile through the
        // header.
        if (!isLoggedIn) {
            ActionButton(
                text = stringResource(R.string.all_login),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.loginButtonBackground),
                shape = RoundedCornerShape(12.dp),
                onClick = {
                    closeDrawer(drawerState, scope)
                    navController.navigate(PhoneNumberInputDestination.buildRoute(AuthorizationType.LOGIN), PopToHomeOptions)
                },
            )
        }

        Footer(homeEvents = homeEvents)
    }
}

// Closes the drawer if it is currently open.
fun closeDrawer(drawerState: DrawerState, scope: CoroutineScope) {
    // Closing animates and suspends, so it runs in the composition's scope while navigation
    // proceeds right away without waiting.
    scope.launch {
        // Skips the close call when the drawer is already closed or still settling.
        if (drawerState.currentValue == DrawerValue.Open) {
            drawerState.close()
        }
    }
}
