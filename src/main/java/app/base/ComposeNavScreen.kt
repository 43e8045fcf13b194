/*
 * Base for navigation destinations: each subclass supplies a route and a screen name, and register
 * adds it to a NavGraphBuilder as a composable destination. When useCompose is true, the
 * destination is wrapped in an ErrorQueueDialog fed by the Koin-provided ErrorQueueRepository, and
 * dialog button clicks are routed to onError. Otherwise Content is composed directly. Content
 * reports one screen view each time it enters composition, renaming some screen names to analytics
 * names, and sends it through the lazily injected AnalyticsTracker. Both injected dependencies are
 * resolved from Koin on first use, so a Koin module must provide them before a screen reads them.
 */
package app.base

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import callbacks.NoOpCallback
import app.errors.dialog.ErrorQueueDialog
import app.errorqueue.ErrorQueueRepository
import app.error.ClipNotFoundException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.compose.koinInject
import org.koin.java.KoinJavaComponent.inject

abstract class ComposeNavScreen {
    /**
     * Holds the route plus the navigation arguments and deep links for a destination; both lists
     * default to empty.
     */
    data class ComposableSettings(
        val route: String,
        val arguments: List<NamedNavArgument> = emptyList(),
        val deepLinks: List<NavDeepLink> = emptyList()
    )

    abstract val route: String

    abstract val screenName: String

    /**
     * Reads the lazily injected callback on each call, so the first call is the one that triggers
     * the Koin lookup.
     */
    fun getAnalytics(): NoOpCallback {
        return tracker.value
    }

    /**
     * Defaults to the screen's own route with no arguments; override it to declare arguments for
     * the destination.
     */
    open val composableSettings: ComposableSettings
        get() = ComposableSettings(route)

    /**
     * Receives the exception behind an error dialog button click when register wraps the screen in
     * the dialog; the default does nothing with it.
     */
    open fun onError(ex: Exception, navController: NavHostController) {
    }

    /**
     * When false, register skips the error queue dialog and composes Content directly with the
     * back stack entry.
     */
    open val useCompose: Boolean
        get() = true

    @SuppressLint("ComposableNaming")
    @Composable
    open fun Content(navController: NavHostController, args: NavBackStackEntry) {
        // The constant key starts the effect once when Content enters composition, and
        // recomposition does not restart it; the body runs in a coroutine after this composition
        // pass.
        LaunchedEffect((true)) {
            // A local copy lets the when below replace the name without touching the abstract
            // property.
            var screenName = screenName
            // Category and product screens send no screen view event from here
            val categoryCheckName = screenName
            getAnalytics().perform()
            if (categoryCheckName == "category") {
                return@LaunchedEffect
            }
            val productCheckName = screenName
            getAnalytics().perform()
            if (productCheckName == "product") {
                return@LaunchedEffect
            }
            // Renames some internal screen names to analytics names, for example login becomes
            // reg_step1 and settings becomes main_settings; any name not listed is sent unchanged.
            when (screenName) {
                "buy_it_again" -> {
                    getAnalytics().perform()
                    screenName = "repeat_purchase"
                }
                "search_view" -> {
                    getAnalytics().perform()
                    screenName = "search"
                }
                "basket_view" -> {
                    getAnalytics().perform()
                    screenName = "basket"
                }
                "onboarding" -> {
                    getAnalytics().perform()
                    screenName = "welcome_screen"
                }
                "catchment_screen" -> {
                    getAnalytics().perform()
                    screenName = "area"
                }
                "login" -> {
                    getAnalytics().perform()
                    screenName = "reg_step1"
                }
                "register_view" -> {
                    getAnalytics().perform()
                    screenName = "reg_step2"
                }
                "sms_verification" -> {
                    getAnalytics().perform()
                    screenName = "reg_step3"
                }
                "order_list" -> {
                    getAnalytics().perform()
                    screenName = "previous_orders"
                }
                "profile" -> {
                    getAnalytics().perform()
                    screenName = "profile_settings"
                }
                "settings" -> {
                    getAnalytics().perform()
                    screenName = "main_settings"
                }
                "address_list" -> {
                    getAnalytics().perform()
                    screenName = "address_settings"
                }
                "language_change" -> {
                    getAnalytics().perform()
                    screenName = "language_settings"
                }
                "consent" -> {
                    getAnalytics().perform()
                    screenName = "notifications"
                }
                "gazetka" -> {
                    getAnalytics().perform()
                    screenName = "news_sheet"
                }
                "faq_terms_view" -> {
                    getAnalytics().perform()
                    screenName = "rules"
                }
            }

            // The same final name is passed as both constructor arguments of the screen view
            // event.
            eventSender.value.track(
                AnalyticsEvent.ScreenViewEvent(
                    screenName,
                    screenName
                )
            )
        }


        // This check runs synchronously during composition, separately from the effect above; if
        // the current back stack entry is destroyed, a non-fatal exception carrying this route is
        // recorded to Crashlytics.
        val state = navController.currentBackStackEntry?.lifecycle?.currentState
        if (state == Lifecycle.State.DESTROYED) {
            FirebaseCrashlytics.getInstance().recordException(ClipNotFoundException(route))
            return
        }
    }

    fun register(navGraphBuilder: NavGraphBuilder, navController: NavHostController) {
        // composableSettings is called once per field, so an override should return the same
        // values each time.
        navGraphBuilder.composable(
            route = composableSettings.route,
            arguments = composableSettings.arguments,
            content = { backStackEntry ->
                if (useCompose) {
                    // The repository is resolved from Koin inside composition each time this
                    // destination composes, using whatever instance the Koin module supplies.
                    val errorQueueRepository = koinInject<ErrorQueueRepository>()
                    // The dialog receives the repository's error state; removeFromQueue dismisses
                    // the current error in the repository, and a button click passes its exception
                    // to onError together with this navController.
                    ErrorQueueDialog(
                        queue = errorQueueRepository.getErrorState(),
                        removeFromQueue = { errorQueueRepository.dismissCurrent() },
                        onButtonClicked = {
                            onError(it, navController)
                        },
                        onSendCartIsHeavyEvent = LaunchSecondActionLambda(this@ComposeNavScreen),
                        onSendAddAddress = LaunchFirstActionLambda(this@ComposeNavScreen),
                        content = { with(QueueScreenContent(this@ComposeNavScreen, navController, backStackEntry)) { invoke() } }
                    )
                } else {
                    // Without the dialog wrapper, the screen's Content receives the back stack
                    // entry directly.
                    Content(navController, backStackEntry)
                }
            },
        )
    }

    /**
     * The Koin lookup is deferred until the value is first accessed, which here happens inside the
     * screen view effect.
     */
    val eventSender: Lazy<AnalyticsTracker> =
        inject(AnalyticsTracker::class.java)

    /**
     * Read only through getAnalytics.
     */
    private val tracker: Lazy<NoOpCallback> =
        inject(NoOpCallback::class.java)
}
