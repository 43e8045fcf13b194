/*
 * Settings navigation: three classes that each carry an ean string, plus singleton home and back
 * events.
 */
package app.navigation

import app.base.BaseModel

sealed class SettingsNavigation : BaseModel() {
    class SettingsNavigationEan(val ean: String) : SettingsNavigation()
    class SettingsNavigationLink(val ean: String) : SettingsNavigation()
    class SettingsNavigationCode(val ean: String) : SettingsNavigation()
    object SettingsNavigationHome : SettingsNavigation()
    object SettingsNavigationBack : SettingsNavigation()
}
