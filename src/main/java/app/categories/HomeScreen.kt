/*
 * Composes the dashboard from HomeState and callbacks. It holds only the drawer state, which the
 * drawer sheet and the home list's menu button share, and it sends every user choice outward
 * through homeEventListener or onNavigate. Two overlays, the notification permission sheet and the
 * welcome coupon dialog, are composed after the drawer. Each is drawn only while its HomeState
 * flag asks for it.
 */
package app.categories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.actions.Action
import app.analytics.AdditionalInfoRepository
import app.base.BaseModel
import app.checkout2.DialogEvent
import app.checkout2.HomeState
import app.destinations.DashboardDestination
import app.home.sections.PromoItem
import app.nav.BottomNavBar
import app.navigation.OnboardingNavigation
import app.permission.hasPermission
import app.storyteller.ui.StorytellerListView2
import app.storyteller2.StorytellerDelegate2
import com.valtalia.app.R
import kotlinx.coroutines.flow.Flow
import org.koin.java.KoinJavaComponent

/**
 * The dashboard: the navigation drawer around the home list (app/categories/HomeList.kt), whose top
 * bar's button opens it, with the bottom navigation bar under the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    screenState: HomeState,
    navController: NavHostController,
    eventFlow: Flow<Action>,
    promoIdLongFlow: Flow<Long>,
    onNavigate: (BaseModel) -> Unit,
    onPromoSliderEvent: (app.promo2.Effect) -> Unit,
    homeEventListener: (DialogEvent) -> Unit,
    promoSliderEventListener: (app.promo2.Action) -> Unit,
    homeRecommendations: StorytellerDelegate2,
    analyticsDataProvider: AdditionalInfoRepository,
) {
    // Starts closed. The same state object goes to the drawer content and to the home list, so
    // both act on one drawer.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // The drawer wraps the whole scaffold, so when open it covers the bottom bar as well.
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet {
                // Fully qualified because this file's own function is also named HomeScreen. The
                // drawer's help request and other events go to the same listener as the home
                // list's.
                app.drawer.HomeScreen(
                    isLoggedIn = screenState.isLogged,
                    navController = navController,
                    drawerState = drawerState,
                    newContentVisitedState = screenState.newContentVisitedState,
                    additionalMenuOptions = screenState.additionalMenuOptions,
                    showHelpDialog = { homeEventListener(DialogEvent.ShowHelpDialog) },
                    homeEvents = homeEventListener,
                )
            }
        },
    ) {
        // The bottom bar marks the dashboard route, built with false, as selected and shows the
        // basket total.
        Scaffold(
            bottomBar = {
                BottomNavBar(
                    selectedRoute = DashboardDestination.routeFor(false),
                    navController = navController,
                    price = screenState.basketTotalValue,
                )
            },
        ) { paddingValues ->
            Column(Modifier.padding(paddingValues)) {
                // The scaffold's padding keeps the list above the bottom bar. remember keeps one
                // Lazy injection across recompositions, so the stories view is not injected again
                // on every redraw.
                HomeList(
                    screenState = screenState,
                    drawerState = drawerState,
                    onNavigate = onNavigate,
                    homeEventListener = homeEventListener,
                    promoSliderEventListener = promoSliderEventListener,
                    onPromoSliderEvent = onPromoSliderEvent,
                    storiesRow = remember { KoinJavaComponent.inject(StorytellerListView2::class.java) },
                )
            }
        }
    }
    // The notification permission sheet (Android 13+), until the user has answered it once, unless
    // notifications are allowed already; its answer is stored through the view model.
    if (!screenState.isNotificationPermissionAsked && !hasPermission(LocalContext.current, "android.permission.POST_NOTIFICATIONS")) {
        // Composed after the drawer, so it is drawn above it. Finishing only sends
        // OnNotificationPermissionHandled. The sheet goes away once a new state has
        // isNotificationPermissionAsked true, or once the permission is granted.
        NotificationPermissionScreen.RequestPermission(onFinish = { homeEventListener(DialogEvent.OnNotificationPermissionHandled) })
    }
    // The welcome coupon, once the address was added in onboarding (HOME/true): declining clears the flag, using it also
    // opens the coupons screen, which attaches the welcome coupon (Coupons/true).
    if (screenState.isAddressAddedFromOnboarding) {
        // Both answers go through homeEventListener first, and using the code then also navigates
        // to OnboardingNavigationRoot. The dialog stays until a new state has
        // isAddressAddedFromOnboarding false.
        CouponOnStartDialog(
            onFinish = { homeEventListener(DialogEvent.OnFreeCouponDeclined) },
            onUseCode = {
                homeEventListener(DialogEvent.OnFreeCouponAccepted)
                onNavigate(OnboardingNavigation.OnboardingNavigationRoot)
            },
        )
    }
}
