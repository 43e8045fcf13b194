/*
 * Detail-screen navigation: go back, open details by numeric id, or open by ean.
 */
package app.navigation

import app.base.BaseModel

sealed class DetailsNavigation : BaseModel() {
    object DetailsNavigationBack : DetailsNavigation()

    data class NavigateToDetails(val id: Long) : DetailsNavigation()

    class DetailsNavigationEan(val ean: String) : DetailsNavigation()
}
