package app.guestmode

import userdata.PhoneNumber

/**
 * The guest-mode login step shown inline on the basket: the phone number form (Empty), the number
 * entered (PhoneNumberStep), or the registration details for a number with no account.
 */
sealed class LoginNavigation {
    object Empty : LoginNavigation()

    class PhoneNumberStep(val phoneNumber: PhoneNumber) : LoginNavigation()

    class DetailsForRegistration(val phoneNumber: PhoneNumber) : LoginNavigation()
}
