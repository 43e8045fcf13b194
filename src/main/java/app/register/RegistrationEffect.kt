/*
 * Single effect carrying the area code, phone, name and email.
 */
package app.register

sealed class RegistrationEffect {
    data class ReadyToRegister(
        val areaCode: String, val phone: String, val userName: String, val userEmail: String
    ) : RegistrationEffect()
}
