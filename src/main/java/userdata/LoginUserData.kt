/*
 * Carries the phone number for a login as a PhoneNumber value.
 */
package userdata

data class LoginUserData(val phone: PhoneNumber)
