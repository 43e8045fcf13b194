/*
 * Turns an emitted start route into one navigation call by matching it against the dashboard route
 * built by routeFor(false) and the onboarding first-step route name.
 */
package startup2

import android.os.Build
import app.destinations.DashboardDestination
import app.destinations.OnboardingFirstStepDestination
import app.navigation.NavigationEvent
import kotlinx.coroutines.delay
import app.base.BaseModel

internal class StartDestinationResolver(private val navigation: (BaseModel) -> Unit) {
    // Any route other than these two is ignored.
    suspend fun resolve(value: String?) {
        when (value) {
            DashboardDestination.routeFor(false) -> {
                // On API 31 (S) and later, navigation waits one second, on the same versions where
                // StartScreen draws the splash image. Because the delay suspends, the collector
                // can cancel it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    delay(timeMillis = 1000)
                }
                navigation(NavigationEvent.Dashboard)
            }
            OnboardingFirstStepDestination.ROUTE_NAME -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    delay(timeMillis = 1000)
                }
                navigation(NavigationEvent.OnboardingFirstStep)
            }
        }
    }
}
