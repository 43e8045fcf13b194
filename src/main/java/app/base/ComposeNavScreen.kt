package app.base

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.analytics.AnalyticsEvent
import app.analytics2.AnalyticsEventTracker
import callbacks.NoOpCallback
import app.callbacks.NoOpCallbackImpl
import app.errors.dialog.ErrorQueueDialog
import app.errorqueue.ErrorQueueRepository
import app.exceptions.ClipNotFoundException
import app.tracking.AnalyticsEventTrackerImpl
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.compose.koinInject
import org.koin.java.KoinJavaComponent.inject

/**
 * Base for a navigation destination: registers its route and sends one screen view event when its
 * content is first composed.
 */
abstract class ComposeNavScreen {
    data class ComposableSettings(
        val route: String,
        val arguments: List<NamedNavArgument> = emptyList(),
        val deepLinks: List<NavDeepLink> = emptyList()
    )

    /**
     * Used both as the navigation route and as the route shown by the error dialog.
     */
    abstract fun getRoute(): String

    /**
     * Sent as the screen name in the analytics event and used to choose its mapped name below.
     */
    abstract fun getScreenName(): String

    fun getAnalytics(): NoOpCallback {
        return tracker.value
    }

    /**
     * Override to add arguments or deep links; deep links are not passed on in registerRoute.
     */
    open fun getComposableSettings(): ComposableSettings {
        return ComposableSettings(getRoute())
    }

    /**
     * Called when the error dialog retries an error; does nothing unless overridden.
     */
    open fun onError(ex: Exception, navController: NavController) {
    }

    /**
     * When true the content is wrapped in ErrorQueueDialog; when false it is drawn directly.
     */
    open fun useCompose(): Boolean = true

    @SuppressLint("ComposableNaming")
    @Composable
    open fun Content(navController: NavController, args: NavBackStackEntry) {
        // A constant key makes this run once per composition entry, not on recomposition.
        LaunchedEffect((true)) {
            var screenName = getScreenName()
            // Category and product screens send no screen view event from here
            val categoryCheckName = getScreenName()
            getAnalytics().ack()
            // Returning here skips the screen view event entirely for "category".
            if (categoryCheckName == "category") {
                return@LaunchedEffect
            }
            val productCheckName = getScreenName()
            getAnalytics().ack()
            // Same early exit for "product", so neither screen sends an event from here.
            if (productCheckName == "product") {
                return@LaunchedEffect
            }
            // Maps internal screen names to analytics names, for example "login" becomes
            // "reg_step1"; unlisted names keep their own value.
            when (getScreenName()) {
                "buy_it_again" -> {
                    getAnalytics().ack()
                    screenName = "repeat_purchase"
                }
                "search_view" -> {
                    getAnalytics().ack()
                    screenName = "search"
                }
                "basket_view" -> {
                    getAnalytics().ack()
                    screenName = "basket"
                }
                "onboarding" -> {
                    getAnalytics().ack()
                    screenName = "welcome_screen"
                }
                "catchment_screen" -> {
                    getAnalytics().ack()
                    screenName = "area"
                }
                "login" -> {
                    getAnalytics().ack()
                    screenName = "reg_step1"
                }
                "register_view" -> {
                    getAnalytics().ack()
                    screenName = "reg_step2"
                }
                "sms_verification" -> {
                    getAnalytics().ack()
                    screenName = "reg_step3"
                }
                "order_list" -> {
                    getAnalytics().ack()
                    screenName = "previous_orders"
                }
                "profile" -> {
                    getAnalytics().ack()
                    screenName = "profile_settings"
                }
                "settings" -> {
                    getAnalytics().ack()
                    screenName = "main_settings"
                }
                "address_list" -> {
                    getAnalytics().ack()
                    screenName = "address_settings"
                }
                "language_change" -> {
                    getAnalytics().ack()
                    screenName = "language_settings"
                }
                "consent" -> {
                    getAnalytics().ack()
                    screenName = "notifications"
                }
                "gazetka" -> {
                    getAnalytics().ack()
                    screenName = "news_sheet"
                }
                "faq_terms_view" -> {
                    getAnalytics().ack()
                    screenName = "rules"
                }
            }

            // The event carries both the raw screen name and the mapped one.
            eventSender.value.trackEvent(
                AnalyticsEvent.ScreenViewEvent(
                    getScreenName(),
                    screenName
                )
            )
        }


        // Reads the current back stack entry, not the args passed in.
        val state = navController.currentBackStackEntry?.lifecycle?.currentState
        // A destroyed entry is reported to Crashlytics and nothing more is drawn.
        if (state == Lifecycle.State.DESTROYED) {
            FirebaseCrashlytics.getInstance().recordException(ClipNotFoundException())
            return
        }
    }

    fun registerRoute(navGraphBuilder: NavGraphBuilder, navController: NavController) {
        // getComposableSettings() is called once per field, so an override should return the same
        // values each time.
        navGraphBuilder.composable(
            route = getComposableSettings().route,
            arguments = getComposableSettings().arguments,
            content = { backStackEntry ->
                if (useCompose()) {
                    // The repository is resolved through Koin on every composition of this
                    // destination.
                    val errorQueueRepository = koinInject<ErrorQueueRepository>()
                    ErrorQueueDialog(
                        errorQueue = errorQueueRepository.errors(),
                        clearError = { errorQueueRepository.clearErrors() },
                        retryCatchedError = {
                            onError(it, navController)
                        },
                        routeProvider = { getRoute() },
                        screenNameProvider = { getScreenName() },
                        content = { Content(navController, backStackEntry) }
                    )
                } else {
                    Content(navController, backStackEntry)
                }
            },
        )
    }

    /**
     * Resolved lazily through Koin on first use, so Koin must be started before the first screen
     * view event.
     */
    private val eventSender: Lazy<AnalyticsEventTracker> =
        inject(AnalyticsEventTrackerImpl::class.java)

    private val tracker: Lazy<NoOpCallback> =
        inject(NoOpCallbackImpl::class.java)
}
