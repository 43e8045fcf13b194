/*
 * Converts a profile request into a ProfileModel, and throws ConversionException when the request
 * wraps no value.
 */
package app.profile2

import app.exceptions.ConversionException
import com.valtalia.user_datasource.models.profile.ProfileModel
import com.valtalia.user_datasource.models.profile.ProfileRequestDto

internal fun ProfileRequestDto.toProfileModel(): ProfileModel {
    val dto = value ?: throw ConversionException(
        ProfileRequestDto::class.java,
        ProfileModel::class.java,
        null,
    )

    // The arguments are positional, so their order must match ProfileModel's constructor, and the
    // eighth is always passed as null.
    return ProfileModel(
        dto.firstname,
        dto.lastname,
        dto.phone,
        dto.dateOfBirth,
        dto.email,
        dto.newsletterEmail,
        dto.newsletterPhone,
        null,
        dto.cydeRaNumber,
    )
}
