/*
 * Declares the suspend calls that the account and shop screens make for the signed-in user. Every
 * member is a suspend function, so each one must be called from a coroutine. The interface says
 * nothing about threads or errors; those are left to the implementation.
 */
package app.stories.async

import com.valtalia.domain.models.token.Token
import com.valtalia.model_datasource.addresses.AddressDto
import com.valtalia.model_datasource.addresses.AddressModel
import com.valtalia.model_datasource.addresses.AddressesModel
import com.valtalia.model_datasource.infoMessages.InfoMessagesModel
import com.valtalia.user_datasource.models.authorization.LoginUserDto
import com.valtalia.user_datasource.models.authorization.RegisterUserWithCodeDto
import com.valtalia.user_datasource.models.favourites.FavouritesModel
import com.valtalia.user_datasource.models.profile.ProfileDto
import com.valtalia.user_datasource.models.profile.ProfileModel
import com.valtalia.user_datasource.models.pushToken.PushTokenDto
import com.valtalia.user_datasource.models.sms.SmsCodeDto
import phone.CountryPhoneCode

/**
 * The signed-in user's side of the shop API (implemented by [UserApiImpl]): sign-in by SMS code,
 * profile, push token, addresses, supported phone codes, favourites and info messages.
 */
interface UserApi {
    suspend fun logout()
    suspend fun requestSmsCode(smsCode: SmsCodeDto)
    suspend fun requestSmsCodeForRegister(smsCode: SmsCodeDto)
    /**
     * Both sign-in paths end in a Token: loginUser and registerUserWithCode return the Token
     * itself rather than a status flag.
     */
    suspend fun loginUser(loginUser: LoginUserDto): Token
    suspend fun registerUserWithCode(registerUserWithCode: RegisterUserWithCodeDto): Token
    suspend fun getProfile(): ProfileModel
    /**
     * Takes the editable DTO and returns a full ProfileModel.
     */
    suspend fun setProfile(profile: ProfileDto): ProfileModel
    suspend fun registerPushToken(pushToken: PushTokenDto): Boolean
    suspend fun removeProfile(): Boolean
    suspend fun addOrEditAddress(address: AddressDto): AddressModel
    /**
     * Nullable, unlike getProfile and getInfoMessages, so a caller must handle a null
     * AddressesModel; getFavourites below works the same way.
     */
    suspend fun getAddresses(): AddressesModel?
    suspend fun removeAddress(addressId: Long): Boolean
    suspend fun setCurrentAddress(addressId: Long): Boolean
    suspend fun getSupportedPhoneCodes(): List<CountryPhoneCode>
    suspend fun addToFavourites(ean: String): Boolean
    suspend fun removeFromFavourites(ean: String): Boolean
    suspend fun getFavourites(): FavouritesModel?
    suspend fun getInfoMessages(): InfoMessagesModel
}
