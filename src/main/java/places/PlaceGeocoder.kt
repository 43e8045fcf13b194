/*
 * Turns map coordinates or a chosen place suggestion into a PlaceDetails, using Android's
 * Geocoder. The Geocoder is built once per instance with a Locale from currentLanguage().
 * reverseGeocode asks for up to ten addresses, keeps one from the locality seen most often, and
 * maps it with fromAddressAndLatLng. geocodeSuggestion looks up the suggestion's displayable name,
 * keeps the first match and maps it with fromAddress. Any exception goes to AppEvents through
 * ExceptionConverter, and the method then returns null.
 */
package places

import app.placenames.PlaceNames
import events.AppEvents
import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import errors.ExceptionConverter
import app.core.currentLanguage
import app.places.PlaceDetails
import app.places.PlaceSuggestion
import java.util.Locale

/**
 * The suppression covers the blocking getFromLocation and getFromLocationName overloads, which are
 * deprecated on newer Android versions; they block the calling thread.
 */
@Suppress("DEPRECATION")
class PlaceGeocoder(context: Context) {

    /**
     * The language is read only here, so a language change after construction does not reach this
     * instance.
     */
    private val geocoder: Geocoder = run {
        val languageCode = currentLanguage()
        val locale = Locale(languageCode.code)
        Geocoder(context, locale)
    }

    fun reverseGeocode(latLng: LatLng): PlaceDetails? {
        return try {
            // When no address is found, the method returns null without sending an event.
            val address = lookupAddress(latLng) ?: return null

            fromAddressAndLatLng(
                address = address,
                latLng = latLng
            )
        } catch (throwable: Exception) {
            // This catch handles mapping failures; lookupAddress reports its own lookup errors
            // before returning null.
            AppEvents.send(ExceptionConverter.convert(throwable))
            null
        }
    }

    private fun lookupAddress(latLng: LatLng): Address? {
        return try {
            // Example: localities A, A, B, null, null, null. The null group is dropped even though
            // it is the largest, so A wins with 2 and its first address is used. On a tie, the
            // group whose locality was seen first wins. If every locality is null, the result is
            // null.
            geocoder.getFromLocation(
                latLng.latitude,
                latLng.longitude,
                10
            )?.groupBy { it.locality }?.filter { it.key != null }?.maxByOrNull { it.value.size }?.value?.firstOrNull()
        } catch (throwable: Exception) {
            AppEvents.send(ExceptionConverter.convert(throwable))
            null
        }
    }

    fun geocodeSuggestion(placeSuggestion: PlaceSuggestion): PlaceDetails? {
        return try {
            // The inner try reports lookup errors, and a missing match returns null silently; the
            // outer try covers fromAddress.
            val address = try {
                geocoder.getFromLocationName(placeSuggestion.displayableName, 1)?.firstOrNull()
            } catch (throwable: Exception) {
                AppEvents.send(ExceptionConverter.convert(throwable))
                null
            } ?: return null

            fromAddress(address, placeSuggestion)
        } catch (throwable: Exception) {
            AppEvents.send(ExceptionConverter.convert(throwable))
            null
        }
    }

    companion object {
        /**
         * The street falls back to the locality. The street number comes from the suggestion's
         * primaryName, not from the address. Coordinates come from the address, and the
         * suggestion's names are copied over.
         */
        fun fromAddress(address: Address, placeSuggestion: PlaceSuggestion): PlaceDetails {
            val thoroughfare = address.thoroughfare ?: address.locality ?: ""
            val premises = PlaceNames.extractStreetNumber(placeSuggestion.primaryName)

            val locality = address.locality ?: ""
            val postalCode = address.postalCode ?: ""
            val fullAddress = address.getAddressLine(0) ?: ""

            return PlaceDetails(
                street = thoroughfare,
                streetNo = premises,
                doorNo = "",
                city = locality,
                postalCode = postalCode,
                latLng = LatLng(address.latitude, address.longitude),
                label = fullAddress,
                primaryName = placeSuggestion.primaryName,
                secondaryName = placeSuggestion.secondaryName
            )
        }

        /**
         * The street number is subThoroughfare, or premises if that is missing. Primary and
         * secondary names are left empty.
         */
        fun fromAddressAndLatLng(address: Address, latLng: LatLng?): PlaceDetails {
            // The result of this check is not used.
            address.subThoroughfare?.contains("/")
            val thoroughfare = address.thoroughfare ?: address.locality ?: ""

            val subThoroughfare = address.subThoroughfare ?: address.premises ?: ""
            val locality = address.locality ?: ""
            // A given latLng wins over the address's own coordinates, so reverseGeocode keeps the
            // exact point the user asked about.
            val location = latLng ?: LatLng(address.latitude, address.longitude)
            val postalCode = address.postalCode ?: ""
            val fullAddress = address.getAddressLine(0) ?: ""

            return PlaceDetails(
                street = thoroughfare,
                streetNo = subThoroughfare,
                doorNo = "",
                city = locality,
                postalCode = postalCode,
                latLng = location,
                label = fullAddress,
                primaryName = "",
                secondaryName = ""
            )
        }
    }
}
