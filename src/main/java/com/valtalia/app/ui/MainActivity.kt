/*
 * Hosts the app's single Compose navigation graph and routes incoming intents into it. onCreate
 * starts a performance trace, asks GooglePayService whether Google Pay is ready, launches three
 * payment collectors in lifecycleScope and sets NavHostContentRoot as content, then reports app
 * start and stops the trace. The root composable builds the NavHostController and three snackbar
 * hosts, starts long-lived effects and passes them to MainScreenLambda. Intents from onNewIntent
 * reach DeepLinkIntentConsumer and are also parked in the companion's pendingIntent, where
 * handleLaunchIntent takes them. Both companion flags are static, so every instance of this
 * activity in the process shares them.
 */
package com.valtalia.app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.core.util.Consumer
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.valtalia.app.R
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import app.authorization.navigation.LocationTypeSetupDestination
import app.authorization.navigation.PhoneNumberInputDestination
import app.authorization.navigation.SmsVerificationDestination
import app.authorization.navigation.UserDataSetupDestination
import app.base.popCurrentRoute
import app.dialog.DialogEvent
import app.dialog.ForceUpdateDialogs
import app.deeplink.onDeepLink
import app.deeplink.onDeepLinkNotification
import app.destinations.AddressesListDestination
import app.destinations.BasketScreen
import app.destinations.CalneFenDestination
import app.destinations.CatchmentScreen
import app.destinations.CategoryDestination
import app.destinations.CheckoutScreen
import app.destinations.ConsentDestination
import app.destinations.ContestDestination
import app.destinations.CouponsDestination
import app.destinations.DashboardDestination
import app.destinations.DealDetailsDestination
import app.destinations.DealsDestination
import app.destinations.DeliveryStatusDestination
import app.destinations.FaqDestination
import app.destinations.GarriLioScreen
import app.destinations.LanguageDestination
import app.destinations.LatestDealsDestination
import app.destinations.OnboardingFirstStepDestination
import app.destinations.OnboardingLocationDestination
import app.destinations.AddAddressDestination
import app.destinations.OnboardingSecondStepDestination
import app.destinations.OrderDetailsDestination
import app.destinations.OrderListDestination
import app.destinations.OrderWaitingGameDestination
import app.destinations.ProductDestination
import app.destinations.ProductDetailsDestination
import app.destinations.ProfileScreen
import app.destinations.RecommendationsDestination
import app.destinations.SearchDestination
import app.destinations.SettingsDestination
import app.destinations.SpecialCategoryDestination
import app.destinations.SpecialProductsDestination
import app.destinations.SplashDestination
import app.destinations.WebViewDestination
import app.dialog.InfoDialog
import app.payment3.handlePhotoRequests
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.main.BottomInsetsListener
import app.main.CacheSyncCoroutine
import app.main.CvvLifecycleCollector
import app.main.DeepLinkIntentConsumer
import app.main.GooglePayLifecycleCollector
import app.main.GooglePayVerificationHandler
import app.main.MainViewModel
import app.main.WebPaymentLifecycleCollector
import app.main.showBasketDiff
import app.tracing.MainActivityTracer
import app.tracing.PerformanceTracer
import stories.StoriesManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class MainActivity : AppCompatActivity() {

    /**
     * Created lazily through Koin on first access and scoped to this activity, so it survives
     * configuration changes.
     */
    val mainViewModel: MainViewModel by viewModel()
    val firebaseInstance: Firebase by inject()
    /**
     * Resolved lazily from the global Koin container rather than the activity scope; applyTheme is
     * called on it before any content is set.
     */
    val storytellerViewModel: StoriesManager by KoinJavaComponent.inject<StoriesManager>(StoriesManager::class.java)
    /**
     * Looked up with MainActivityTracer as the requested class but held as a PerformanceTracer;
     * the trace it starts spans all of onCreate.
     */
    private val performanceMonitor: PerformanceTracer by KoinJavaComponent.inject<PerformanceTracer>(MainActivityTracer::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Started before setTheme and super.onCreate so the measured span covers the whole of
        // activity creation, up to stopTrace at the end of this method.
        val trace = performanceMonitor.startTrace()
        // The theme must be set before super.onCreate, or views created during creation would use
        // the manifest theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        val googlePayService = GooglePayService(this)
        // The readiness check is asynchronous; GooglePayVerificationHandler receives the answer
        // and keeps the same service instance it was built with.
        googlePayService.isReadyToPay(GooglePayVerificationHandler(this, googlePayService))
        // Each collector runs in lifecycleScope, so it is cancelled when the activity is destroyed
        // and restarted only by a new onCreate.
        lifecycleScope.launch { GooglePayLifecycleCollector(this@MainActivity)() }
        lifecycleScope.launch { CvvLifecycleCollector(this@MainActivity)() }
        lifecycleScope.launch { WebPaymentLifecycleCollector(this@MainActivity)() }
        storytellerViewModel.applyTheme()

        setContent {
            NavHostContentRoot()
        }
        // Runs after setContent, so the composition is already set up when the view model reports
        // the start.
        mainViewModel.onAppStarted()
        // The content view exists once setContent has run, which is why the non-null assertion
        // holds here; bottom insets are then handled by BottomInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(android.R.id.content)!!,
            BottomInsetsListener()
        )
        performanceMonitor.stopTrace(trace)
    }

    @Composable
    private fun NavHostContentRoot() {
        val navController: NavHostController = rememberNavController()
        // The route shown, starting from the dashboard route; StatusBarThemeUpdater updates it as
        // the back stack changes.
        val isLogged = remember { mutableStateOf(DashboardDestination.routeFor(false)) }
        val focusManager = LocalFocusManager.current
        val snackbarHostState = remember { SnackbarHostState() }
        val networkHostState = remember { SnackbarHostState() }
        val onSpecialCategoryDeleteFailureSnackBar = remember { androidx.compose.material3.SnackbarHostState() }

        val view = LocalView.current
        // Applied on every composition of the root, so status bar icons stay light-on-dark
        // whatever a screen set before.
        WindowInsetsControllerCompat(window, view).isAppearanceLightStatusBars = false

        val currentBackStackEntry = navController.currentBackStackEntryAsState()
        // Keyed on the current back stack entry, so the update reruns after each navigation and
        // refreshes the focus, the status bar and the route held in isLogged.
        LaunchedEffect(currentBackStackEntry.value) {
            StatusBarThemeUpdater(focusManager, isLogged, navController, this@MainActivity).update()
        }
        // The constant key means this effect starts once and lives as long as the root
        // composition.
        LaunchedEffect(key1 = "snackBarListener", block = {
            DelayedToast(networkHostState).show()
        })
        LaunchedEffect(key1 = "snackBarNetworkListener", block = {
            ActivityToastCollector(this@MainActivity, onSpecialCategoryDeleteFailureSnackBar).collect()
        })
        // Intent handling is composed before the navigation graph, so a deep link is picked up in
        // the same composition that builds the screens.
        setupNavigation(navController)
        LaunchedEffect(key1 = "onSpecialCategoryDelete", block = InitViewModelLambda(this@MainActivity))
        // Photo events from the repository are collected, and PhotoUrlChangedLambda reacts when a
        // photo URL changes.
        handlePhotoRequests(
            mainViewModel.getPhotoRequestCallbackInteractor.takePhotoRepository.photoEvents(),
            PhotoUrlChangedLambda(this@MainActivity),
        )
        // All three snackbar hosts are passed in, so the screen can show network, general and
        // special-category-delete messages in separate hosts.
        MainScreenLambda(
            this@MainActivity,
            navController,
            snackbarHostState,
            networkHostState,
            onSpecialCategoryDeleteFailureSnackBar,
        )()
        storytellerNavigation(navController)
    }

    @Composable
    private fun setupNavigation(navController: NavHostController) {
        // Read before observeNewIntents, which resets loggingOut to false; reading it afterwards
        // would always give false and the launch intent would be replayed after logout.
        val skipLaunchIntent = loggingOut
        observeNewIntents(navController)
        if (!skipLaunchIntent) {
            handleLaunchIntent(navController)
        }
    }

    @Composable
    private fun storytellerNavigation(navController: NavHostController) {
        // The constant key creates CacheSyncCoroutine once per root composition, with the nav
        // controller it can navigate with.
        LaunchedEffect(key1 = "Storyteller navigation", block = {
            CacheSyncCoroutine(this@MainActivity, navController)
        })
    }

    @Composable
    fun logoutEffect(navController: NavHostController) {
        LaunchedEffect(key1 = "Logout", block = {
            mainViewModel.logoutFlow.collectLatest {
                navController.navigate(OnboardingFirstStepDestination.route) {
                    popCurrentRoute(navController)
                }
            }
        })
    }

    @Composable
    private fun handleLaunchIntent(navController: NavHostController) {
        // An intent delivered through onNewIntent is consumed once; otherwise the launch intent is used
        val heldIntent = remember { mutableStateOf<Intent?>(intent) }
        // Taking pendingIntent and clearing it in one step means a later recomposition cannot
        // apply the same new intent twice; the held value then replaces the launch intent.
        pendingIntent?.also { pendingIntent = null; heldIntent.value = it }
        val launchIntent: Intent? = heldIntent.value
        // Gives the effect below a state object whose value is the latest held intent.
        val currentIntent = rememberUpdatedState(launchIntent)
        // Keyed on the intent, this effect runs once per intent taken at this call site;
        // rememberUpdatedState only keeps the value current for that single run.
        LaunchedEffect(key1 = launchIntent, block = {
            snapshotFlow { currentIntent.value }
            val data: Uri? = currentIntent.value?.data
            if (data != null && storytellerViewModel.isStorytellerDeepLink(data.toString())) {
                storytellerViewModel.openDeepLink(this@MainActivity, data.toString())
                // Clearing extras and data means that if the same Intent object is seen again, no
                // branch finds anything left to route.
                currentIntent.value?.replaceExtras(Bundle())
                currentIntent.value?.data = null
                return@LaunchedEffect
            }
            val deeplinkUrl = currentIntent.value?.extras?.getString("deeplink_url") ?: ""
            val name = currentIntent.value?.extras?.getString("name") ?: ""
            val date = currentIntent.value?.extras?.getString("date") ?: ""
            val brandName = currentIntent.value?.extras?.getString("brand_name") ?: ""
            if (deeplinkUrl.isNotEmpty() || name.isNotEmpty() || date.isNotEmpty() || brandName.isNotEmpty()) {
                onDeepLinkNotification(navController, deeplinkUrl, name, date, brandName, applicationContext)
                currentIntent.value?.replaceExtras(Bundle())
                currentIntent.value?.data = null
            } else {
                val dynamicLink: Task<PendingDynamicLinkData> =
                    firebaseInstance.dynamicLinks.getDynamicLink(currentIntent.value ?: intent)
                // The intent is emptied only in the callback, once the dynamic link task has been
                // handled.
                dynamicLink.onDeepLink(navController) {
                    currentIntent.value?.replaceExtras(Bundle())
                    currentIntent.value?.data = null
                }
            }
        })
    }

    @Composable
    private fun observeNewIntents(navController: NavHostController) {
        // The listener exists only while pendingIntent is null at composition; if a composition
        // sees a parked intent, the effect leaves the composition and onDispose removes the
        // listener until a later composition adds it again.
        if (pendingIntent == null) {
            DisposableEffect(Unit) {
                val listener = DeepLinkIntentConsumer(this@MainActivity, navController)
                // Registered through the activity's new-intent listeners, which super.onNewIntent
                // notifies along with the parking in onNewIntent below.
                addOnNewIntentListener(listener)
                onDispose { removeOnNewIntentListener(listener) }
            }
        }
        // Reset on every call, so a logout suppresses the launch intent for one composition of
        // setupNavigation only.
        loggingOut = false
    }

    @Composable
    fun navHostContent(navController: NavHostController) {
        logoutEffect(navController)
        cancelOrderDialog(navController)
        // Shows basket changes together with the age verification state, both read from
        // repositories reached through the view model.
        showBasketDiff(
            basketDiff = mainViewModel.getBasketItemsDiffOnSyneTorChangeInteractor.basketRepository.getBasketState(),
            ageVerificationState = mainViewModel.mainAgeVerificationInteractors.getVerificationAgeStateInteractor.repository.getState(),
        )
        // The dialog's onDismiss does nothing, so a banned user cannot close it while isBanned
        // stays true.
        if (mainViewModel.uiState.value.isBanned) {
            MessageDialog(
                stringResource(R.string.banned_account_dialog_title),
                stringResource(R.string.banned_account_description),
                false,
                onDismiss = {},
            )
        }
        if (mainViewModel.uiState.value.forceUpdate) {
            ForceUpdateDialogs.showForceUpdateDialog()
        }
        // The start destination is chosen from the current intent, and the same intent is used to
        // register the splash route inside the graph.
        val splashDestination = SplashDestination.getInstance(intent)
        NavHost(
            navController = navController,
            startDestination = splashDestination.route,
            modifier = Modifier.fillMaxSize(),
        ) {
            SplashDestination.getInstance(intent).register(this, navController)
            OnboardingFirstStepDestination.register(this, navController)
            OnboardingSecondStepDestination.register(this, navController)
            OnboardingLocationDestination.register(this, navController)
            PhoneNumberInputDestination.register(this, navController)
            SmsVerificationDestination.register(this, navController)
            UserDataSetupDestination.register(this, navController)
            LocationTypeSetupDestination.register(this, navController)
            DashboardDestination.register(this, navController)
            CategoryDestination.register(this, navController)
            SpecialCategoryDestination.register(this, navController)
            SpecialProductsDestination.register(this, navController)
            SearchDestination.register(this, navController)
            ProductDestination.register(this, navController)
            ProductDetailsDestination.register(this, navController)
            RecommendationsDestination.register(this, navController)
            DealsDestination.register(this, navController)
            DealDetailsDestination.register(this, navController)
            LatestDealsDestination.register(this, navController)
            ContestDestination.register(this, navController)
            BasketScreen.register(this, navController)
            CalneFenDestination.register(this, navController)
            CheckoutScreen.register(this, navController)
            CatchmentScreen.register(this, navController)
            DeliveryStatusDestination.register(this, navController)
            OrderWaitingGameDestination.register(this, navController)
            OrderListDestination.register(this, navController)
            OrderDetailsDestination.register(this, navController)
            ProfileScreen.register(this, navController)
            AddressesListDestination.register(this, navController)
            AddAddressDestination.register(this, navController)
            SettingsDestination.register(this, navController)
            LanguageDestination.register(this, navController)
            ConsentDestination.register(this, navController)
            WebViewDestination.register(this, navController)
            FaqDestination.register(this, navController)
            GarriLioScreen.register(this, navController)
            CouponsDestination.register(this, navController)
        }
        // Drawn after the NavHost, so the overlay stands over the screen and takes its taps.
        if (mainViewModel.uiState.value.isLoading) {
            LoadingOverlay()
        }
    }

    @Composable
    private fun cancelOrderDialog(navController: NavHostController) {
        // Remembered across recompositions, so the dialog stays open until the user confirms it.
        val isCancelled = remember { mutableStateOf(false) }
        LaunchedEffect(key1 = "CancelOrderDialog", block = {
            mainViewModel.getActiveOrderFinishedCallbackInteractor.orderCanceledEvents()
                .filter { it }
                .collectLatest { isCancelled.value = true }
        })
        if (isCancelled.value) {
            InfoDialog(
                title = stringResource(R.string.all_default_error_title),
                message = stringResource(R.string.order_canceled_dialog_info),
                confirmLabel = stringResource(R.string.all_btn_continue),
                icon = null,
                events = {
                    if (it == DialogEvent.Confirm) {
                        // Only Confirm closes the dialog and clears the stored cancellation; other
                        // dialog events leave both unchanged.
                        isCancelled.value = false
                        mainViewModel.setOrderCancelledInfoDismissedInteractor.clearOrderCanceled()
                    }
                },
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 501 goes to the payment result handler and 1236 to the Google Pay result
        // handler; any other code goes to the default handling.
        when (requestCode) {
            501 -> mainViewModel.onPaymentResult(data)
            1236 -> lifecycleScope.launch {
                // Suspends until serviceFlow gives its first value; if the flow ends without one,
                // the result is dropped.
                val googlePayService = mainViewModel.serviceFlow.firstOrNull()
                if (googlePayService != null) {
                    mainViewModel.onGooglePayResult(resultCode, data, googlePayService)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the visibility session before the view model's pause handling; onResume starts it
        // again.
        mainViewModel.reportActivityInvisible.repository.stopSession()
        mainViewModel.onActivityPaused()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.reportActivityVisible.repository.startSession()
        // Started with lifecycleScope on every resume, so work it launches is cancelled when the
        // activity is destroyed.
        mainViewModel.synchronizeInventoryIfLanguageChangeInteractor.inventorySynchronizer.start(scope = lifecycleScope)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Parked for handleLaunchIntent to take on its next composition; setting this plain field
        // does not trigger a recomposition by itself.
        pendingIntent = intent
    }

    companion object {
        /**
         * Static and process-wide, so a logout flag set from elsewhere is seen by a recreated
         * activity's setupNavigation.
         */
        var loggingOut = false
        /**
         * Written by onNewIntent and cleared by handleLaunchIntent, which takes it;
         * observeNewIntents also reads it to decide whether to register the listener.
         */
        var pendingIntent: Intent? = null
    }
}
