package navigationevents

import app.base.BaseModel

/**
 * Where the second onboarding step leads: registration (phone input in registration mode) or
 * the dashboard (continue as a guest).
 */
sealed class NavigationEvent : BaseModel() {
    object Registration : NavigationEvent()
    object Dashboard : NavigationEvent()
}
