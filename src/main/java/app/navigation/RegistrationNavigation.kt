/*
 * Registration navigation to SMS login or phone verification, each carrying the area code and the
 * number separately.
 */
package app.navigation

import auth.AuthorizationType
import app.base.BaseModel

sealed class RegistrationNavigation : BaseModel() {
    class NavigateToSmsLogin(
        val areaCode: String,
        val phone: String
    ) : RegistrationNavigation() {
        /**
         * Fixed to LOGIN for every instance rather than taken as a constructor argument.
         */
        val authorizationType = AuthorizationType.LOGIN
    }

    class NavigateToPhoneVerification(
        val areaCode: String,
        val phoneNumber: String
    ) : RegistrationNavigation()
}
