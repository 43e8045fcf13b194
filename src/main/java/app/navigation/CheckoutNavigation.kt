/*
 * Checkout navigation events: SMS confirmation carrying the user's phone and contact details, or
 * opening a web link with a title.
 */
package app.navigation

import auth.AuthorizationType
import app.base.BaseModel

sealed class CheckoutNavigation : BaseModel() {
    /**
     * source defaults to AuthorizationType.REGISTRATION, so it can be omitted unless another
     * authorization type is needed.
     */
    data class NavigateToSmsConfirmation(
        val source: AuthorizationType = AuthorizationType.REGISTRATION,
        val areaCode: String,
        val phone: String,
        val userName: String,
        val userEmail: String,
    ) : CheckoutNavigation()

    class NavigateToWebLink(val link: String, val title: String) : CheckoutNavigation()
}
