/*
 * Keeps the window's edge-to-edge layout and status bar in step with the navigation controller's
 * current route. update clears focus through loadingState and stores the current route in
 * themeState, falling back to the dashboard route when there is no back stack entry. It then picks
 * the window mode from that stored value. Onboarding, location setup and splash routes draw behind
 * the system bars, while every other route fits the system windows and has its status bar shown
 * again.
 */
package com.valtalia.app.ui

import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import androidx.core.view.WindowCompat
import androidx.navigation.NavHostController
import app.authorization.navigation.LocationTypeSetupDestination
import app.destinations.DashboardDestination
import app.destinations.OnboardingFirstStepDestination
import app.destinations.OnboardingSecondStepDestination
import app.destinations.SplashDestination
import app.payment3.InsetsHelper
import androidx.compose.ui.focus.FocusManager

class StatusBarThemeUpdater(
  private val loadingState: FocusManager,
  private val themeState: MutableState<String>,
  private val settingsRepository: NavHostController,
  private val activity: MainActivity
) {
  suspend fun update() {
    loadingState.clearFocus(false)
    val destination = settingsRepository.currentBackStackEntry
    val destinationRoute = destination?.destination?.route
      ?: DashboardDestination.routeFor(false)
    // The when below reads this stored value, so the assignment must come first.
    themeState.value = destinationRoute
    loadingState.clearFocus(false)
    // Onboarding, location setup and splash screens are drawn edge to edge
    when (themeState.value) {
      OnboardingFirstStepDestination.ROUTE_NAME,
      OnboardingSecondStepDestination.name,
      LocationTypeSetupDestination.routeName -> {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false)
      }

      else -> {
        if (themeState.value != SplashDestination.TITLE) {
          WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true)
          // getInsetsController exists only from API 30, so older versions clear FLAG_FULLSCREEN
          // instead of showing the status bar.
          if (Build.VERSION.SDK_INT < 30) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
          } else {
            val controller = activity.getWindow().getInsetsController()
            if (controller != null) {
              controller.show(WindowInsets.Type.statusBars())
              InsetsHelper.setBarsBehavior(controller)
            }
          }
        } else {
          // Splash draws behind the bars and leaves status bar visibility unchanged.
          WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false)
        }
      }
    }
  }
}
