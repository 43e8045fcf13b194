/*
 * Wraps the user, address, favourite and settings HTTP endpoints behind UserApi, using a Ktor
 * client that is obtained from authorizeClient afresh on every call. Each method follows the same
 * path: it sends the request inside a try, logs any exception through nonFatalLogger and puts a
 * fallback DTO in place of the response, then reads that envelope's success, errors and value.
 * Depending on the method, the result is an ErrorSetException carrying the server's errors, a bare
 * success flag, or the value mapped to a domain model. Only requestSmsCode,
 * requestSmsCodeForRegister and loginUser also pass the request builder through
 * clientAuthenticator before setting content type and body. No state is shared between calls apart
 * from the three injected collaborators.
 */
package app.stories.async

import app.address.mapper.toModel
import app.authenticator.ClientAuthenticator
import auth.AuthorizeClient
import app.exceptions.ErrorSetException
import app.exceptions.InvalidCodeException
import app.infomessages.InfoMessageModel
import logging.NonFatalLogger
import app.preference.toToken
import app.profile2.toProfileModel
import com.valtalia.domain.base.NoValueDto
import com.valtalia.domain.models.token.Token
import com.valtalia.domain.models.token.TokenRequestDto
import com.valtalia.model_datasource.addresses.AddressDto
import com.valtalia.model_datasource.addresses.AddressModel
import com.valtalia.model_datasource.addresses.AddressRequestDto
import com.valtalia.model_datasource.addresses.AddressesModel
import com.valtalia.model_datasource.addresses.AddressesRequestDto
import com.valtalia.model_datasource.countryPhoneCode.CountryPhoneCodeRequestDto
import com.valtalia.model_datasource.infoMessages.InfoMessagesModel
import com.valtalia.model_datasource.infoMessages.InfoMessagesRequestDto
import com.valtalia.user_datasource.models.authorization.LoginUserDto
import com.valtalia.user_datasource.models.authorization.RegisterUserWithCodeDto
import com.valtalia.user_datasource.models.favourites.FavouriteDto
import com.valtalia.user_datasource.models.favourites.FavouritesDto
import com.valtalia.user_datasource.models.favourites.FavouritesModel
import com.valtalia.user_datasource.models.profile.ProfileDto
import com.valtalia.user_datasource.models.profile.ProfileModel
import com.valtalia.user_datasource.models.profile.ProfileRequestDto
import com.valtalia.user_datasource.models.pushToken.PushTokenDto
import com.valtalia.user_datasource.models.sms.SmsCodeDto
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import phone.CountryPhoneCode

/**
 * authorizeClient supplies the HTTP client for each request, clientAuthenticator adds
 * authentication to the three SMS/login requests, and nonFatalLogger records the exceptions that
 * the methods swallow.
 */
class UserApiImpl(
    private val authorizeClient: AuthorizeClient,
    private val clientAuthenticator: ClientAuthenticator,
    private val nonFatalLogger: NonFatalLogger
) : UserApi {
    /**
     * The response is read as a String and then dropped, and every exception is only logged, so a
     * failed logout never reaches the caller.
     */
    override suspend fun logout() {
        try {
            val client = authorizeClient.client()
            client.get {
                url("api/users/logout")
            }.body<String>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | logout() with Exception: $e"))
        }
    }

    /**
     * The fallback is built with false, and the success check below then decides whether a
     * transport failure reaches the caller as ErrorSetException; a normal return is the only sign
     * that the request succeeded.
     */
    override suspend fun requestSmsCode(smsCode: SmsCodeDto) {
        val result: NoValueDto = try {
            val client = authorizeClient.client()
            client.post {
                url("api/users-sms/code")
                // The method and path given here repeat the url set just above, so changing this
                // endpoint means editing both strings.
                clientAuthenticator.authenticate(this, ClientAuthenticator.Method.POST, "api/users-sms/code")
                contentType(ContentType.Application.Json)
                setBody(smsCode)
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | requestSmsCode() with Exception: $e"))
            NoValueDto(false)
        }
        // An unsuccessful envelope becomes ErrorSetException with the server's error list; nothing
        // is returned on success.
        if (!result.success) {
            throw ErrorSetException(result.errors)
        }
    }

    /**
     * Same flow as requestSmsCode, but it posts to api/users/code rather than api/users-sms/code.
     */
    override suspend fun requestSmsCodeForRegister(smsCode: SmsCodeDto) {
        val result: NoValueDto = try {
            val client = authorizeClient.client()
            client.post {
                url("api/users/code")
                clientAuthenticator.authenticate(this, ClientAuthenticator.Method.POST, "api/users/code")
                contentType(ContentType.Application.Json)
                setBody(smsCode)
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(
                Exception(
                    "UserApiImpl | requestSmsCodeForRegister() with Exception: $e"
                )
            )
            NoValueDto(false)
        }
        if (!result.success) {
            throw ErrorSetException(result.errors)
        }
    }

    /**
     * The token is produced by toToken only after the success check has passed, so a failed login
     * throws instead of returning a Token.
     */
    override suspend fun loginUser(loginUser: LoginUserDto): Token {
        val result: TokenRequestDto = try {
            val client = authorizeClient.client()
            client.post {
                url("api/users-sms/login")
                clientAuthenticator.authenticate(this, ClientAuthenticator.Method.POST, "api/users-sms/login")
                contentType(ContentType.Application.Json)
                setBody(loginUser)
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | loginUser() with Exception: $e"))
            // The null-valued fallback goes through the same success check as a real response.
            TokenRequestDto(null)
        }
        if (!result.success) {
            throw ErrorSetException(result.errors)
        }
        return result.toToken()
    }

    /**
     * Unlike loginUser, this request is sent without calling clientAuthenticator.
     */
    override suspend fun registerUserWithCode(registerUserWithCode: RegisterUserWithCodeDto): Token {
        val result: TokenRequestDto = try {
            val client = authorizeClient.client()
            client.post {
                url("api/users/register")
                contentType(ContentType.Application.Json)
                setBody(registerUserWithCode)
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(
                Exception(
                    "UserApiImpl | registerUserWithCode() with Exception: $e"
                )
            )
            TokenRequestDto(null)
        }
        if (!result.success) {
            throw ErrorSetException(result.errors)
        }
        return result.toToken()
    }

    /**
     * No success check is made: every envelope, including the null fallback, is handed straight to
     * toProfileModel, so this method does not throw on a server or transport failure.
     */
    override suspend fun getProfile(): ProfileModel {
        val result: ProfileRequestDto = try {
            val client = authorizeClient.client()
            client.get {
                url("api/users/profile")
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | getProfile() with Exception: $e"))
            ProfileRequestDto(null)
        }
        return result.toProfileModel()
    }

    override suspend fun setProfile(profile: ProfileDto): ProfileModel {
        val result: ProfileRequestDto = try {
            val client = authorizeClient.client()
            client.post {
                url("api/users/profile")
                contentType(ContentType.Application.Json)
                setBody(profile)
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | setProfile() with Exception: $e"))
            ProfileRequestDto(null)
        }
        // Only a successful envelope is converted; every other outcome ends in one of the two
        // throws below.
        return if (result.success) {
            result.toProfileModel()
        } else {
            // Errors are matched by exact message text. For example, an error list holding "The
            // provided code is invalid" together with any other error yields InvalidCodeException,
            // not ErrorSetException, so callers can handle that case on its own.
            if (result.errors.any { error ->
                    error.message == "The provided code is invalid"
                }) {
                throw InvalidCodeException("The provided code is invalid")
            }
            throw ErrorSetException(result.errors)
        }
    }

    /**
     * Failures are only reported through the returned flag; this method never throws because of
     * the request.
     */
    override suspend fun registerPushToken(pushToken: PushTokenDto): Boolean {
        val result: NoValueDto = try {
            val client = authorizeClient.client()
            client.post {
                url("api/push")
                contentType(ContentType.Application.Json)
                setBody(pushToken)
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(
                Exception(
                    "UserApiImpl | registerPushToken() with Exception: $e"
                )
            )
            NoValueDto(false)
        }
        return result.success
    }

    /**
     * Sends a DELETE to the anonymize endpoint and, like registerPushToken, reports failure only
     * as false.
     */
    override suspend fun removeProfile(): Boolean {
        val result: NoValueDto = try {
            val client = authorizeClient.client()
            client.delete {
                url("api/users/anonymize")
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | removeProfile() with Exception: $e"))
            NoValueDto(false)
        }
        return result.success
    }

    override suspend fun addOrEditAddress(address: AddressDto): AddressModel {
        // Unlike the other methods, the fallback here is null instead of an envelope, which is why
        // the checks below use safe calls.
        val result: AddressRequestDto? = try {
            val client = authorizeClient.client()
            client.post {
                url("/api/addresses")
                contentType(ContentType.Application.Json)
                setBody(address)
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(
                Exception(
                    "UserApiImpl | addOrEditAddress() with Exception: $e"
                )
            )
            null
        }
        // The method returns only from this branch, and only when the envelope reports success;
        // every other path falls through to the throw.
        result?.let { addressRequest ->
            if (addressRequest.success) {
                return addressRequest.value.toModel()
            }
        }
        // A transport exception leaves result null, so it throws with an empty error list; an
        // unsuccessful response throws with its own errors.
        throw ErrorSetException(result?.errors ?: emptyList())
    }

    /**
     * No success check is made. A null value, which includes the exception fallback, returns null,
     * while an empty list returns an AddressesModel with no entries.
     */
    override suspend fun getAddresses(): AddressesModel? {
        val result: AddressesRequestDto = try {
            val client = authorizeClient.client()
            client.get {
                url("/api/addresses")
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | getAddresses() with Exception: $e"))
            AddressesRequestDto(null)
        }
        return result.value?.map { addressDto ->
            addressDto.toModel()
        }?.let { list ->
                AddressesModel(list)
        }
    }

    /**
     * Returns true or throws ErrorSetException, so callers never receive false.
     */
    override suspend fun removeAddress(addressId: Long): Boolean {
        val result: NoValueDto = try {
            val client = authorizeClient.client()
            client.delete {
                // The id is placed into the path as-is: an addressId of 42 targets
                // /api/addresses/42.
                url("/api/addresses/$addressId")
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | removeAddress() with Exception: $e"))
            NoValueDto(false)
        }
        return if (result.success) {
            true
        } else throw ErrorSetException(result.errors)
    }

    /**
     * Marks the address as current through its own sub-path, and likewise returns true or throws.
     */
    override suspend fun setCurrentAddress(addressId: Long): Boolean {
        val result: NoValueDto = try {
            val client = authorizeClient.client()
            client.post {
                url("/api/addresses/$addressId/current")
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | setCurrentAddress() with Exception: $e"))
            NoValueDto(false)
        }
        return if (result.success) {
            true
        } else throw ErrorSetException(result.errors)
    }

    override suspend fun getSupportedPhoneCodes(): List<CountryPhoneCode> {
        val result: CountryPhoneCodeRequestDto = try {
            val client = authorizeClient.client()
            client.get {
                url("api/settings/countries")
                contentType(ContentType.Application.Json)
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(
                Exception(
                    "UserApiImpl | getSupportedPhoneCodes() with Exception: $e"
                )
            )
            // The fallback carries an empty list; the success check below decides whether that
            // list or an ErrorSetException reaches the caller.
            CountryPhoneCodeRequestDto(emptyList())
        }
        if (!result.success) {
            throw ErrorSetException(result.errors)
        }
        // Each DTO is copied field by field into CountryPhoneCode, so the order of codes is kept
        // exactly as the server sent it.
        return result.value.map { phoneCode ->
            CountryPhoneCode(
                phoneCode.countryCode,
                phoneCode.areaCode,
                phoneCode.maxPhoneLength
            )
        }
    }

    /**
     * The ean is placed into the path unchanged; the result is only the envelope's success flag,
     * and exceptions are logged and not rethrown.
     */
    override suspend fun addToFavourites(ean: String): Boolean {
        val result: FavouriteDto = try {
            val client = authorizeClient.client()
            client.post {
                url("api/favourites/$ean")
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | addToFavourites() with Exception: $e"))
            FavouriteDto(null)
        }
        return result.success
    }

    /**
     * Mirrors addToFavourites, using DELETE on the same path.
     */
    override suspend fun removeFromFavourites(ean: String): Boolean {
        val result: FavouriteDto = try {
            val client = authorizeClient.client()
            client.delete {
                url("api/favourites/$ean")
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(
                Exception(
                    "UserApiImpl | removeFromFavourites() with Exception: $e"
                )
            )
            FavouriteDto(null)
        }
        return result.success
    }

    /**
     * A null value, including the exception fallback, returns null, and no success check is made.
     */
    override suspend fun getFavourites(): FavouritesModel? {
        val result: FavouritesDto = try {
            val client = authorizeClient.client()
            client.get {
                url("api/favourites")
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("UserApiImpl | getFavourites() with Exception: $e"))
            FavouritesDto(null)
        }
        // mapNotNull drops entries whose ean is null: three entries, one of them with a null ean,
        // produce a FavouritesModel of two.
        return result.value?.mapNotNull { eanDto ->
            eanDto.ean
        }?.let { list -> FavouritesModel(list) }
    }

    /**
     * Throws on an unsuccessful envelope. Unlike getAddresses and getFavourites, a null value
     * yields an empty InfoMessagesModel, so this method never returns null.
     */
    override suspend fun getInfoMessages(): InfoMessagesModel {
        val result: InfoMessagesRequestDto = try {
            val client = authorizeClient.client()
            client.get {
                url("/api/infoMessages")
                contentType(ContentType.Application.Json)
            }.body()
        } catch (e: Exception) {
            nonFatalLogger.log(
                Exception(
                    "UserApiImpl | getInfoMessages() with Exception: $e"
                )
            )
            InfoMessagesRequestDto(null)
        }
        if (!result.success) {
            throw ErrorSetException(result.errors)
        }
        // Each DTO is copied field by field into InfoMessageModel, keeping the server's order.
        return result.value?.map { infoMessagesDto ->
            InfoMessageModel(
                infoMessagesDto.id,
                infoMessagesDto.name,
                infoMessagesDto.content,
                infoMessagesDto.language,
                infoMessagesDto.type
            )
        }?.let { list ->
            InfoMessagesModel(
                list
            )
        } ?: InfoMessagesModel(emptyList())
    }
}
