/*
 * Builds the three Koin parameters for the add-address screen from a back-stack entry's arguments:
 * the address type, an optional address id and optional place details parsed from JSON. Absent
 * arguments fall back to index 0 or to null.
 */
package app.destinations

import app.places.PlaceDetails
import androidx.navigation.NavBackStackEntry
import com.google.gson.Gson
import org.koin.core.parameter.parametersOf
import kotlin.text.isBlank

class BundleArgsProvider(
    private val entry: NavBackStackEntry,
) : Function0<Any?> {

    override fun invoke(): Any? {
        val params = arrayOfNulls<Any>(3)
        // A missing bundle or TYPE argument selects the first AddressType, at index 0.
        params[0] = AddAddressDestination.AddressType.values()[
            entry.arguments?.getInt("TYPE") ?: 0
        ]

        val addressArgs = entry.arguments
        val addressId: Long? = addressArgs?.getLong("ADDRESS_ID", 0L)
        // 0L is the default, so id 0 is passed as null, while e.g. 42 stays 42; a missing bundle
        // also gives null.
        params[1] = if (addressId != null) {
            if (addressId == 0L) null else addressId
        } else {
            addressId
        }

        val placeArgs = entry.arguments
        val string: String? = placeArgs?.getString("PLACE_DETAILS", "")
        val placeDetailsJson = if (string == null || string.isBlank()) null else string

        // Blank or missing JSON is turned into null before parsing, and Gson returns null for a
        // null string. Any exception thrown while parsing also yields null.
        val placeDetails: PlaceDetails? = try {
            Gson().fromJson(placeDetailsJson, PlaceDetails::class.java)
        } catch (e: Exception) {
            null
        }

        params[2] = placeDetails
        return parametersOf(*params)
    }
}
