/*
 * The save and get pairs only write and read the shared data source's fields and send nothing.
 * Login and registration call the user API and hand its Token back without keeping it here. Any
 * exception from the API reaches the caller, since nothing is caught.
 */
package app.authorization.data

import app.stories.async.UserApi
import authorization.AuthorizationRepository
import com.valtalia.domain.models.token.Token
import com.valtalia.user_datasource.models.authorization.LoginUserDto
import com.valtalia.user_datasource.models.authorization.RegisterUserWithCodeDto
import userdata.LoginCredentials
import userdata.LoginUserData
import userdata.PhoneNumber
import userdata.RegisterUserData
import userdata.RegisterUserWithCodeData

/**
 * Signs in and registers through the user API; the data entered before the SMS request is kept in
 * the shared [AuthorizationDataSource]. The phone is sent as area code and number joined
 * ("+48500100200"), the SMS code as its number.
 */
class AuthorizationRepositoryImpl(
    private val dataSource: AuthorizationDataSource,
    private val userApi: UserApi,
) : AuthorizationRepository {

    /**
     * Overwrites any earlier entry. The data source is shared, so the last save from any instance
     * wins.
     */
    override suspend fun saveLoginUserData(data: LoginUserData) {
        dataSource.loginUserData = data
    }

    /**
     * Null until a save, and again after clear.
     */
    override suspend fun getLoginUserData(): LoginUserData? = dataSource.loginUserData

    override suspend fun saveRegisterUserData(data: RegisterUserData) {
        dataSource.registerUserData = data
    }

    override suspend fun getRegisterUserData(): RegisterUserData? = dataSource.registerUserData

    override suspend fun login(phone: PhoneNumber, credentials: LoginCredentials): Token =
        userApi.loginUser(LoginUserDto(phone = phone.toString(), code = credentials.code.toString()))

    /**
     * The last name is always sent empty. Email and both newsletter consents come straight from
     * the form data.
     */
    override suspend fun storeAuthTokenFromRegisterUserWithCode(data: RegisterUserWithCodeData): Token =
        userApi.registerUserWithCode(
            RegisterUserWithCodeDto(
                firstName = data.firstName,
                lastName = "",
                code = data.code,
                email = data.email,
                phone = data.phone.toString(),
                newsletterEmail = data.consentEmail,
                newsletterPhone = data.consentSms,
            )
        )

    /**
     * Resets both fields, so both gets return null until data is saved again.
     */
    override suspend fun clear() {
        dataSource.loginUserData = null
        dataSource.registerUserData = null
    }
}
