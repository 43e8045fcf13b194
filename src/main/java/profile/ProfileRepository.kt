package profile

import kotlinx.coroutines.flow.Flow
import phone.CountryPhoneCode
import userdata.PhoneNumber
import userdata.Profile

/**
 * The signed-in user's profile: stored copy, server sync and the SMS codes that guard its changes.
 */
interface ProfileRepository {
    fun invalidate()
    suspend fun getStoredItems(): List<CountryPhoneCode>
    suspend fun sync()
    suspend fun updateProfile(profile: Profile)
    suspend fun requestSmsCode(phone: PhoneNumber, isPhoneChange: Boolean)
    suspend fun verifySmsCode(phone: PhoneNumber)
    fun profileFlow(): Flow<Profile?>
    suspend fun sendUserRequest()
    fun clear()
}
