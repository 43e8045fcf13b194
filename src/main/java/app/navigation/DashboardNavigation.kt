package app.navigation

import app.base.BaseModel

/**
 * Where the SMS step goes once the code is accepted: the dashboard after a sign-in, the location
 * setup after a new account.
 */
sealed class DashboardNavigation : BaseModel() {
    object NavigateToDashboard : DashboardNavigation()
    object NavigateToLocationSetup : DashboardNavigation()
}
