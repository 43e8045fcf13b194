/*
 * Holds a user's profile and sign-up fields, each nullable so that any of them may be left unset.
 */
package app.actions

data class User(
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val dateOfBirth: String?,
    val email: String?,
    val newsletter: Boolean?,
    val sendInfo: Boolean?,
    val smsCode: String?,
)
