/*
 * Holds user profile and consent fields, all nullable, in a class that extends JsonSerializable.
 */
package app.user

import app.datastore.JsonSerializable

data class UserModel(
    val firstName: String?,
    val lastName: String?,
    val phone: String?,
    val dateOfBirth: String?,
    val email: String?,
    val newsletter: Boolean?,
    val sendInfo: Boolean?,
    val smsCode: String?
) : JsonSerializable()
