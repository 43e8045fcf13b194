/*
 * Converts a successful fetch response into PlaceDetails and resumes the waiting coroutine with
 * it, combining address components from the response with the names carried by the suggestion.
 */
package app.places

import app.placenames.PlaceNames
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PlaceFetchCallback(
    private val continuation: Continuation<PlaceDetails?>,
    private val placeFetcher: PlaceDetailsFetcher,
    private val suggestion: PlaceSuggestion
) : (FetchPlaceResponse) -> Unit {

    override fun invoke(response: FetchPlaceResponse) {

        val place = response.place
        // When the response has no components this stays null, and every findAddressComponent
        // lookup below then returns "".
        val addressComponents: List<AddressComponent>? =
            place.addressComponents?.asList()

        // The number taken from the suggestion's primary name wins; the response's street_number
        // component is used only when that result is empty.
        var streetNo =
            PlaceNames.extractStreetNumber(
                suggestion.primaryName
            )
        if (streetNo.isEmpty())
            streetNo =
                PlaceDetailsFetcher.findAddressComponent(
                    type = "street_number",
                    components = addressComponents
                )

        // Missing text fields fall back to "", a missing location becomes LatLng(-1.0, -1.0), and
        // doorNo is always blank here. A continuation may be resumed only once, so each callback
        // instance serves a single request.
        continuation.resume(
            PlaceDetails(
                street =
                    PlaceDetailsFetcher.findAddressComponent(
                        type = "route",
                        components = addressComponents
                    ),
                streetNo = streetNo,
                doorNo = "",
                city =
                    PlaceDetailsFetcher.findAddressComponent(
                        type = "locality",
                        components = addressComponents
                    ),
                latLng =
                    place.location ?:
                    LatLng(-1.0, -1.0),
                postalCode =
                    PlaceDetailsFetcher.findAddressComponent(
                        type = "postal_code",
                        components = addressComponents
                    ),
                label =
                    place.formattedAddress ?: "",
                primaryName =
                    suggestion.primaryName,
                secondaryName =
                    suggestion.secondaryName
            )
        )
    }
}
