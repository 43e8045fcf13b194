/*
 * Registers the dashboard screen as a navigation destination and sends its events on to other
 * screens. Content builds HomeViewModel from the onboarding flag and follows the routes it emits.
 * It shows HomeScreen inside ErrorQueueDialog and turns promo slider effects and onboarding
 * navigation models into routes through navigateTo. Errors from the queue dialog go through
 * onError, which sends two exception types to the basket or to the address list. navigateToRoute
 * is the public way to reach the dashboard from elsewhere.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import android.net.Uri
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import app.base.ComposeNavScreen
import app.base.ComposeNavScreen.ComposableSettings
import app.base.BaseModel
import app.base.getRouteAt
import app.base.popCurrentRoute
import app.categories.HomeScreen
import app.checkout2.HomeViewModel
import app.checkout2.PromoEventFilterFlow
import app.checkout2.PromoIdLongFlow
import app.core.toast
import app.deeplink.onDeepLink
import app.errorqueue.ErrorQueueRepository
import app.errors.dialog.ErrorQueueDialog
import app.errors2.ThrottledErrorListException
import app.error.ClipNotFoundException
import app.navigation.OnboardingNavigation.OnboardingNavigationCategory
import app.navigation.OnboardingNavigation.OnboardingNavigationDelay
import app.navigation.OnboardingNavigation.OnboardingNavigationEan
import app.navigation.OnboardingNavigation.OnboardingNavigationFinish
import app.navigation.OnboardingNavigation.OnboardingNavigationRoot
import app.navigation.OnboardingNavigation.OnboardingNavigationSkip
import app.navigation.OnboardingNavigation.OnboardingNavigationSkipAll
import app.navigation.OnboardingNavigation.OnboardingNavigationStart
import app.navigation.OnboardingNavigation.OnboardingNavigationTimed
import app.navigation.OnboardingNavigation.OnboardingNavigationDone
import app.navigation.OnboardingNavigation.OnboardingNavigationNext
import app.navigation.OnboardingNavigation.OnboardingNavigationBack
import app.promo2.Effect.Dismiss
import app.promo2.Effect.OpenProduct
import app.promo2.Effect.ShowProduct
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.inject

object DashboardDestination : ComposeNavScreen() {

  override val route: String = "HOME"
  /**
   * Resolved lazily from Koin, so Firebase is looked up only the first time an OpenProduct promo
   * effect needs dynamic links.
   */
  private val firebase: Lazy<Firebase> = inject(Firebase::class.java)

  /**
   * Builds a concrete dashboard route that fills the {ADDRESS_ADD_FROM_ONBOARDING} placeholder
   * below; for example, routeFor(true) gives "HOME/true".
   */
  fun routeFor(addressFromOnboarding: Boolean) =
    "$route/$addressFromOnboarding"


  override val screenName = "dashboard_view"

  override val composableSettings: ComposableSettings
    get() = ComposableSettings(
      route = "$route/{ADDRESS_ADD_FROM_ONBOARDING}",
      arguments = listOf(
        navArgument("ADDRESS_ADD_FROM_ONBOARDING") {
          type = NavType.BoolType
          defaultValue = false
        },
        navArgument("SEARCH_TEXT_DEEPLINK") {
          type = NavType.StringType
          // SEARCH_TEXT_DEEPLINK has no placeholder in the route pattern above.
          defaultValue = ""
        },
      )
    )

  /**
   * Called from the error dialog's button. The two checks are independent, and an exception that
   * matches neither causes no navigation.
   */
  override fun onError(ex: Exception, navController: NavHostController) {
    if (ex is ThrottledErrorListException) {
      navController.navigate(BasketScreen.route)
    }
    if (ex is ClipNotFoundException) {
      navController.navigate(AddressesListDestination.route)
    }
  }

  @Composable
  override fun Content(navController: NavHostController, args: NavBackStackEntry) {
    super.Content(navController, args)

    val errorQueueRepository = koinInject<ErrorQueueRepository>()

    // The flag is read from the nav controller's current back stack entry rather than from args.
    // It becomes false when the entry, its bundle or the key is absent, and it is handed to
    // HomeViewModel as a Koin parameter.
    val viewModel = koinViewModel<HomeViewModel>(
      parameters = {
        val addressFromOnboarding =
          navController.currentBackStackEntry?.arguments?.getBoolean(
            "ADDRESS_ADD_FROM_ONBOARDING", false
          ) ?: false
        parametersOf(addressFromOnboarding)
      }
    )

    // The route the active order asks for (its delivery status, or the checkout to pay it) opens.
    LaunchedEffect(viewModel) {
      // Collection lasts as long as this composition keeps the same view model instance; null
      // emissions are skipped.
      viewModel.effectFlow.collect { route -> if (route != null) navController.navigate(route) }
    }

    // The queue state goes to ErrorQueueDialog, which draws HomeScreen as its content; dismissing
    // an error removes the current one through the repository.
    val errorsFlow = errorQueueRepository.getErrorState()
    ErrorQueueDialog(
      queue = errorsFlow,
      removeFromQueue = errorQueueRepository::dismissCurrent,
      onButtonClicked = { onError(it, navController) },
      onSendCartIsHeavyEvent = viewModel::onSendCartIsHeavyEvent,
      onSendAddAddress = viewModel::onSendAddAddress
    ) {
      // The order events stream is wrapped first in PromoEventFilterFlow and then in
      // PromoIdLongFlow before it reaches HomeScreen.
      HomeScreen(
        screenState = viewModel.screenState.value,
        navController = navController,
        eventFlow = viewModel.eventFlow,
        promoIdLongFlow = PromoIdLongFlow(
          upstream = PromoEventFilterFlow(
            upstream =
            viewModel.activeOrderFinishedCallbackInteractor.orderRepository.orderEvents
          )
        ),
        onNavigate = { navigateTo(it, navController) },
        onPromoSliderEvent = { promoEvent ->
          when (promoEvent) {
            is OpenProduct -> {
              // The effect's ean value is parsed as a URI and resolved through Firebase Dynamic
              // Links. The resulting task is handed to onDeepLink with the nav controller and an
              // empty block.
              val eanString = promoEvent.ean
              val task =
                firebase.value.dynamicLinks.getDynamicLink(
                  Uri.parse(eanString)
                )
              task.onDeepLink(navController) {}
            }

            is ShowProduct -> {
              // Reuses the onboarding EAN model, so the product route comes from the same mapping
              // as the other navigation models.
              navigateTo(
                OnboardingNavigationEan(promoEvent.ean),
                navController = navController
              )
            }

            is Dismiss -> {
              // Effect.Dismiss carries no message; the category screen shows the same "null" text.
              navController.context.toast("null")
            }
          }
        },
        homeEventListener = HomeEventForwarder(viewModel),
        promoSliderEventListener = PromoSliderEventForwarder(viewModel),
        homeRecommendations = viewModel.checkIsStoriesDataLoadedInteractor,
        analyticsDataProvider = viewModel.analyticsDataProvider
      )
    }
  }

  /**
   * Maps each navigation model to one route and navigates once; any model not listed yields null,
   * and no navigation happens. For example, OnboardingNavigationStart goes to the recommendations
   * route with "/false" appended.
   */
  fun navigateTo(destination: BaseModel, navController: NavHostController) {
    val route = when (destination) {
      is OnboardingNavigationStart -> {
        "${RecommendationsDestination.route}/false"
      }
      is OnboardingNavigationTimed -> {
        CategoryDestination.buildRoute(
          categoryKey = destination.value,
          subCategoryKey = null,
        )
      }
      is OnboardingNavigationCategory -> {
        SpecialCategoryDestination.buildRoute(destination.specialCategoryCode)
      }
      is OnboardingNavigationSkip -> {
        SearchDestination.createRoute("")
      }
      is OnboardingNavigationNext -> {
        CatchmentScreen.route
      }
      is OnboardingNavigationDone -> {
        DeliveryStatusDestination.route
      }
      is OnboardingNavigationSkipAll -> {
        "${CheckoutScreen.route}/true"
      }
      is OnboardingNavigationEan -> {
        ProductDestination.destinationRoute(destination.ean)
      }
      is OnboardingNavigationDelay -> {
        // The delay model's value is used as the order id, with showFeedback set to false.
        OrderDetailsDestination.buildRoute(
          orderId = destination.value,
          showFeedback = false
        )
      }
      is OnboardingNavigationBack -> {
        AddressesListDestination.route
      }
      is OnboardingNavigationRoot -> {
        CouponsDestination.createRoute(initialCoupon = true)
      }
      // Matched by equality rather than by a type check, so this branch matches only the single
      // OnboardingNavigationFinish instance.
      OnboardingNavigationFinish -> {
        OnboardingFirstStepDestination.route
      }
      else -> null
    }
    if (route != null) {
      navController.navigate(route)
    }
  }

  // Returns to an existing dashboard entry where possible instead of stacking a new one
  fun navigateToRoute(navController: NavController, addressFromOnboarding: Boolean) {
    // Compares the graph's route, not the current destination, against the dashboard route.
    val currentRoute = navController.graph.route
    // getBackStackEntry throws IllegalArgumentException when no entry with this route is on the
    // back stack; that case becomes false.
    val dashboardHasStartDestination = try {
      navController.getBackStackEntry(routeFor(addressFromOnboarding))
      true
    } catch (ex: IllegalArgumentException) {
      false
    }

    // There are three outcomes. If the graph route equals the dashboard route and an entry exists,
    // it pops back to that entry. If the graph route differs, it navigates single-top and pops the
    // current route. If the graph route equals the dashboard route but no entry exists, it
    // navigates fresh after clearing the stack.
    if (currentRoute != routeFor(addressFromOnboarding) || dashboardHasStartDestination) {
      if (currentRoute == routeFor(addressFromOnboarding)) {
        // popBackStack returns true only if at least one entry above the dashboard was popped,
        // with their state saved; only then is one more entry popped.
        if (navController.popBackStack(routeFor(addressFromOnboarding), inclusive = false, saveState = true)) {
          navController.popBackStack()
        }
      } else {
        // restoreState brings back state that an earlier saveState pop stored for this route.
        navController.navigate(routeFor(addressFromOnboarding)) {
          launchSingleTop = true
          restoreState = true
          popCurrentRoute(navController)
        }
      }
    } else {
      navController.navigate(routeFor(addressFromOnboarding)) {
        launchSingleTop = true
        restoreState = true
        // Pops up to and including the route at index 0, or the dashboard route itself when that
        // is null, so the new dashboard entry replaces everything that was popped.
        popUpTo(navController.getRouteAt(0) ?: routeFor(addressFromOnboarding)) {
          inclusive = true
        }
      }
    }
  }
}
