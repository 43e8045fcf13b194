package app.guestmode

import userdata.PhoneNumber

/**
 * The guest-mode login step shown inline on the basket: the phone number form (Empty), or the
 * registration details for a number with no account (UpdatePhonePrefix sets it).
 */
sealed class LoginNavigation {
    object Empty : LoginNavigation()

    class DetailsForRegistration(val phoneNumber: PhoneNumber) : LoginNavigation()
}
