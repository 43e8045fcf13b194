/*
 * Keeps the user profile in step between the remote user API and a local preferences DataStore.
 * sync and updateProfile take the profile the server returns, turn it into JSON with Gson, encode
 * it through the data store's security helper and write it under the encrypted key. profileFlow
 * reads that key back, decodes and parses it, and falls back to an older plain key, copying its
 * value across. SMS code, phone code and removal calls go straight to the API, while invalidate
 * and clear run on their own IO coroutine and return before their work finishes.
 */
package app.profile2

import androidx.datastore.preferences.core.edit
import app.stories.async.UserApi
import com.google.gson.Gson
import com.valtalia.user_datasource.models.profile.ProfileDto
import com.valtalia.user_datasource.models.profile.ProfileModel
import com.valtalia.user_datasource.models.sms.SmsCodeDto
import app.exceptions.ApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import phone.CountryPhoneCode
import profile.ProfileRepository
import sms.SmsCodeType
import userdata.PhoneNumber
import userdata.Profile

internal class ProfileRepositoryImpl(
    private val userApi: UserApi,
    private val profileDataStore: ProfileDataStore
) : ProfileRepository {

    override fun invalidate() {
        // The coroutine runs in a new scope that no caller holds, so invalidate returns at once
        // and a failing logout is never reported back.
        CoroutineScope(Dispatchers.IO).launch {
            userApi.logout()
        }
    }

    @Throws(ApiException::class)
    override suspend fun getStoredItems(): List<CountryPhoneCode> {
        return userApi.getSupportedPhoneCodes()
    }

    override suspend fun sync() {
        // Every exception, whether from the request or from the write, is swallowed here. A failed
        // sync returns normally and the last stored profile stays in place.
        try {
            val response = userApi.getProfile()
            profileDataStore.dataStore.edit { preferences ->
                val profileJson = try {
                    // The cast throws if the API returns anything other than a ProfileModel. The
                    // catch turns that into null, and return@edit then leaves the stored
                    // preferences unchanged.
                    Gson().toJson(response as ProfileModel)
                } catch (_: Exception) {
                    null
                } ?: return@edit
                preferences[profileDataStore.dataKeyEncrypted] =
                    profileDataStore.dataStoreSecurity.encode(profileJson)
            }
        } catch (_: Exception) {
        }
    }

    override suspend fun updateProfile(profile: Profile) {
        // A date of birth becomes a yyyy-MM-dd string, so 7 March 1990 is sent as "1990-03-07". A
        // null date stays null.
        val profileRequest = ProfileModel(
            firstname = profile.firstname,
            lastname = profile.lastname,
            phone = profile.phone,
            dateOfBirth = profile.dateOfBirth?.let { date ->
                date.toString("yyyy-MM-dd")
            },
            email = profile.email,
            consentEmail = profile.consentEmail,
            consentSms = profile.consentSms,
            smsCode = profile.smsCode,
            cydeRaNumber = profile.cydeRaNumber
        )
        // What gets stored is the profile the server sends back, not the one passed in.
        val response = userApi.setProfile(
            ProfileDto(
                profileRequest.firstname,
                profileRequest.lastname,
                profileRequest.phone,
                profileRequest.dateOfBirth,
                profileRequest.email,
                profileRequest.consentEmail,
                profileRequest.consentSms,
                profileRequest.smsCode,
                profileRequest.cydeRaNumber
            )
        )
        // Unlike sync, errors from updateProfile and from the edit propagate to the caller.
        profileDataStore.dataStore.edit { preferences ->
            val profileJson = try {
                Gson().toJson(response)
            } catch (_: Exception) {
                null
            } ?: return@edit
            preferences[profileDataStore.dataKeyEncrypted] =
                profileDataStore.dataStoreSecurity.encode(profileJson)
        }
    }

    override suspend fun requestSmsCode(phone: PhoneNumber, isPhoneChange: Boolean) {
        // The value string of the chosen type is what the API receives, and it decides which kind
        // of code is sent.
        val type = if (isPhoneChange) SmsCodeType.PHONE_CHANGE else SmsCodeType.DEFAULT
        val request = SmsCodeDto(phone.toString(), type.value)
        userApi.requestSmsCode(smsCode = request)
    }

    @Throws(ApiException::class)
    override suspend fun verifySmsCode(phone: PhoneNumber) {
        val phoneString = phone.toString()
        val type = SmsCodeType.PHONE_CHANGE
        // the verification request is always sent with the "default" type
        val request = SmsCodeDto(phoneString, "default")
        // Verification goes through the registration endpoint rather than requestSmsCode.
        userApi.requestSmsCodeForRegister(smsCode = request)
    }

    override fun profileFlow(): Flow<Profile?> = ProfileMappingFlow(profileDataStore.dataStore.data
        .map {
            var profile: ProfileModel?
            val profileString: String? = it[profileDataStore.dataKeyEncrypted]
            if (profileString != null) {
                // Any failure to decode or parse gives null. That null sends control into the
                // fallback to the old key below.
                profile = try {
                    val profileStringDecrypted =
                        profileDataStore.dataStoreSecurity.decode(profileString)
                    Gson().fromJson(
                        profileStringDecrypted, ProfileModel::class.java
                    )
                } catch (_: Exception) {
                    null
                }
            } else {
                profile = null
            }
            if (profile == null) {
                // migrate a profile stored under the old unencrypted key
                val profileStringOld: String? = it[profileDataStore.dataKey]
                if (profileStringOld != null) {
                    profile = try {
                        Gson().fromJson(
                            profileStringOld, ProfileModel::class.java
                        )
                    } catch (_: Exception) {
                        null
                    }
                    if (profile != null) {
                        // This write makes DataStore emit again, and that next emission finds the
                        // value under the encrypted key. The current emission still returns the
                        // model parsed from the old key.
                        profileDataStore.dataStore.edit { preferences ->
                            preferences[profileDataStore.dataKeyEncrypted] =
                                profileDataStore.dataStoreSecurity.encode(profileStringOld)
                            // The old key is overwritten here rather than removed.
                            preferences[profileDataStore.dataKey] = ""
                        }
                    }
                }
            }
            // Null means neither key held a profile that could be parsed.
            profile
        })

    override suspend fun sendUserRequest() {
        // This only asks the API to remove the profile; it does not touch the local keys.
        userApi.removeProfile()
    }

    override fun clear() {
        // Like invalidate, this runs detached, so the stored keys may still be present right after
        // clear returns.
        CoroutineScope(Dispatchers.IO).launch {
            profileDataStore.clearKeys()
        }
    }
}
