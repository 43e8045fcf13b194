/*
 * Converts addresses between the datasource AddressModel, the domain Address2 and AddressDto by
 * copying same-named fields. Data moves from model to domain to DTO, and back from DTO straight to
 * model, or from domain to model. A value that passes through Address2 on its way to a DTO or a
 * model loses its synetorId. Only the DTO-to-model path can fail.
 */
package app.address.mapper

import com.valtalia.model_datasource.addresses.AddressDto
import com.valtalia.model_datasource.addresses.AddressModel
import app.exceptions.ConversionException
import delivery.address.Address2

/**
 * Copies every field one to one, including synetorId.
 */
fun AddressModel.toDomain(): Address2 = Address2(
    id = id,
    city = city,
    street = street,
    streetNo = streetNo,
    doorNo = doorNo,
    floor = floor,
    latitude = latitude,
    longitude = longitude,
    postalCode = postalCode,
    porch = porch,
    comments = comments,
    courierComment = courierComment,
    isCurrent = isCurrent,
    label = label,
    isCurrentNotVirtual = isCurrentNotVirtual,
    isVirtual = isVirtual,
    synetorId = synetorId
)

/**
 * synetorId is not carried over, so it is lost on the way to the DTO.
 */
fun Address2.toDto(): AddressDto = AddressDto(
    id = id,
    city = city,
    street = street,
    streetNo = streetNo,
    doorNo = doorNo,
    floor = floor,
    latitude = latitude,
    longitude = longitude,
    postalCode = postalCode,
    porch = porch,
    comments = comments,
    courierComment = courierComment,
    isCurrent = isCurrent,
    label = label,
    isCurrentNotVirtual = isCurrentNotVirtual,
    isVirtual = isVirtual
)

/**
 * A null DTO id is not passed on. It stops the whole conversion with a ConversionException that
 * names both classes and the field "id", so callers must catch it. Every other field, synetorId
 * included, is copied unchanged.
 */
@Throws(ConversionException::class)
fun AddressDto.toModel(): AddressModel = AddressModel(
    id = id ?: throw ConversionException(AddressDto::class.java, AddressModel::class.java, "id"),
    city = city,
    street = street,
    streetNo = streetNo,
    doorNo = doorNo,
    floor = floor,
    latitude = latitude,
    longitude = longitude,
    postalCode = postalCode,
    porch = porch,
    comments = comments,
    courierComment = courierComment,
    isCurrent = isCurrent,
    label = label,
    isCurrentNotVirtual = isCurrentNotVirtual,
    isVirtual = isVirtual,
    synetorId = synetorId
)
/**
 * synetorId is always set to null because the domain value does not pass it through.
 */
fun Address2.toModelFromDomain(): AddressModel = AddressModel(
    id = id,
    city = city,
    street = street,
    streetNo = streetNo,
    doorNo = doorNo,
    floor = floor,
    latitude = latitude,
    longitude = longitude,
    postalCode = postalCode,
    porch = porch,
    comments = comments,
    courierComment = courierComment,
    isCurrent = isCurrent,
    label = label,
    isCurrentNotVirtual = isCurrentNotVirtual,
    isVirtual = isVirtual,
    synetorId = null

)
