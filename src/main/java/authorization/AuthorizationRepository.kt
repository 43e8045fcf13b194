package authorization

import com.valtalia.domain.models.token.Token
import userdata.LoginCredentials
import userdata.LoginUserData
import userdata.PhoneNumber
import userdata.RegisterUserData
import userdata.RegisterUserWithCodeData

/**
 * Signs the user in or up with an SMS code, and keeps the data typed on the way until the code
 * arrives.
 */
interface AuthorizationRepository {
    suspend fun saveLoginUserData(data: LoginUserData)
    suspend fun getLoginUserData(): LoginUserData?
    suspend fun saveRegisterUserData(data: RegisterUserData)
    suspend fun getRegisterUserData(): RegisterUserData?
    suspend fun login(phone: PhoneNumber, credentials: LoginCredentials): Token
    suspend fun storeAuthTokenFromRegisterUserWithCode(data: RegisterUserWithCodeData): Token
    suspend fun clear()
}
