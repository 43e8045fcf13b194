package app.authorization.data

import userdata.LoginUserData
import userdata.RegisterUserData

/**
 * Keeps the phone (and registration form) entered before the SMS request until the code is
 * checked; one instance (a Koin single) shared by every AuthorizationRepositoryImpl.
 */
class AuthorizationDataSource {
    @Volatile
    var loginUserData: LoginUserData? = null

    @Volatile
    var registerUserData: RegisterUserData? = null
}
