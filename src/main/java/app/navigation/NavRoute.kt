package app.navigation

import app.base.BaseModel

/**
 * Rows of the settings screen: each opens the destination of the same name (Consent is the
 * notifications row).
 */
sealed class NavRoute : BaseModel() {
    object Profile : NavRoute()
    object Addresses : NavRoute()
    object Language : NavRoute()
    object Consent : NavRoute()
}
