/*
 * Converts SyneTor data between three shapes. DTOs from the data source become models, models
 * become domain SyneTor objects, and domain objects go back to models. Opening hours are plain
 * hour and minute numbers in the model and DateTime values in the domain object. dtoToModel throws
 * ConversionException when a required field is missing, while requestDtoToModel returns null in
 * that case.
 */
package app.mapping.synetor

import app.address.mapper.toDomain
import app.address.mapper.toModel
import app.address.mapper.toModelFromDomain
import app.synetor.SyneTor
import openinghours.OpeningTime
import app.exceptions.ConversionException
import app.openingtime.toOpeningTimeModel
import com.valtalia.model_datasource.syneTor.SyneTorDto
import com.valtalia.model_datasource.syneTor.SyneTorDtoRequestDto
import com.valtalia.model_datasource.syneTor.SyneTorModel
import com.valtalia.model_datasource.syneTor.openingTime.OpeningTimeModel
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Builds the domain object. Blank message strings become null. Opening time is kept only when all
 * four hour and minute values are present; if any one is null, the whole opening time is dropped.
 */
fun SyneTorModel.modelToEntity(): SyneTor {
    return SyneTor(
        this.id,
        this.name,
        this.identifier,
        this.virtual,
        this.address?.toDomain(),
        this.openingTime?.let {
            val closeHour = it.closeHour
            val closeMinute = it.closeMinute
            val openHour = it.openHour
            val openMinute = it.openMinute
            if (!((closeHour != null) && (closeMinute != null) && (openHour != null) && (openMinute != null)))
                null
            else {
                // Hours are set on today's date in the source zone, then shown in the device zone
                val zone = if (it.isLocalTime == true) DateTimeZone.getDefault() else DateTimeZone.UTC
                // For example, with isLocalTime false, openHour 8 and a device at UTC+2, the
                // opening time becomes 10:00 on the device. Seconds and milliseconds keep the
                // current clock values, because only the hour and minute are replaced. A missing
                // isOpen counts as false, and a missing updateDate becomes the current time.
                OpeningTime(
                    DateTime.now(zone)
                        .withHourOfDay(openHour)
                        .withMinuteOfHour(openMinute)
                        .withZone(DateTimeZone.getDefault()),
                    DateTime.now(zone)
                        .withHourOfDay(closeHour)
                        .withMinuteOfHour(closeMinute)
                        .withZone(DateTimeZone.getDefault()),
                    it.isOpen ?: false,
                    it.updateDate ?: DateTime()
                )
            }
        },
        this.sortKey,
        this.sliderId,
        this.available,
        if(this.unavailableMessage.isNullOrBlank()) null else this.unavailableMessage,
        this.additionalInfoText?.takeIf { it.isNotBlank() },
        this.orderStackingEnabled,
        this.genericMessage?.takeIf { it.isNotBlank() }
    )
}

/**
 * Throws ConversionException naming the field when id, name, identifier or available is null. All
 * other fields pass through unchanged, and nested address and opening time are converted only when
 * present.
 */
@Throws(ConversionException::class)
fun SyneTorDto.dtoToModel(): SyneTorModel {
    return SyneTorModel(
        id = this.id ?: throw ConversionException(SyneTorDto::class.java, SyneTorModel::class.java, "id"),
        name = this.name ?: throw ConversionException(SyneTorDto::class.java, SyneTorModel::class.java, "name"),
        identifier = this.identifier ?: throw ConversionException(SyneTorDto::class.java, SyneTorModel::class.java, "identifier"),
        virtual = this.virtual,
        address = this.address?.toModel(),
        openingTime = this.openingTime?.toOpeningTimeModel(),
        sortKey = this.sortKey,
        sliderId = this.sliderId,
        available = this.available ?: throw ConversionException(SyneTorDto::class.java, SyneTorModel::class.java, "available"),
        unavailableMessage = this.unavailableMessage,
        additionalInfoText = this.additionalInfoText,
        orderStackingEnabled = this.orderStackingEnabled,
        genericMessage = this.genericMessage
    )
}

/**
 * Reverse of modelToEntity. Strings pass through unchanged, so a null stays null and a blank
 * string stays blank here.
 */
fun SyneTor.entityToModel(): SyneTorModel {

    return SyneTorModel(
        this.id,
        this.name,
        this.identifier,
        this.virtual,
        this.address?.toModelFromDomain(),
        this.openingTime?.let {
            // Hour and minute are read in whatever zone each DateTime carries, and the constant
            // true is passed as the fifth argument. A round trip back through modelToEntity
            // therefore drops the stored date and seconds.
            OpeningTimeModel(it.openingTime.hourOfDay, it.openingTime.minuteOfHour, it.closeTime.hourOfDay, it.closeTime.minuteOfHour, true, it.isOpen, it.updateDate)
        },
        this.sortKey,
        this.sliderId,
        this.available,
        this.unavailableMessage,
        this.additionalInfoText,
        this.orderStackingEnabled,
        this.genericMessage
    )
}

/**
 * Requires the same fields as dtoToModel. A null wrapped value, or any missing required field,
 * yields null instead of an exception. Each return inside let exits the whole function.
 */
fun SyneTorDtoRequestDto.requestDtoToModel(): SyneTorModel? = this.value?.let {
    SyneTorModel(
        id = it.id ?: return null,
        name = it.name ?: return null,
        identifier = it.identifier ?: return null,
        virtual = it.virtual,
        address = it.address?.toModel(),
        openingTime = it.openingTime?.toOpeningTimeModel(),
        sortKey = it.sortKey,
        sliderId = it.sliderId,
        available = it.available ?: return null,
        unavailableMessage = it.unavailableMessage,
        additionalInfoText = it.additionalInfoText,
        orderStackingEnabled = it.orderStackingEnabled,
        genericMessage = it.genericMessage
    )
}
