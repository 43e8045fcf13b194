/*
 * Fetches a place by id through the Places SDK and turns the asynchronous Task into a suspending
 * call. fetchPlaceDetails stores its arguments in fields, starts the request and suspends; the
 * success path hands the response to PlaceFetchCallback, which builds PlaceDetails, while the
 * failure path resumes with null. findAddressComponent is the lookup that callback uses for each
 * address part.
 */
package app.places

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import kotlin.coroutines.suspendCoroutine

class PlaceDetailsFetcher {

    private lateinit var placesClient: PlacesClient
    private lateinit var placeId: String

    suspend fun fetchPlaceDetails(
        placeId: String,
        suggestion: PlaceSuggestion,
        placesClient: PlacesClient,
    ): PlaceDetails? {

        // Assigned before the request because the request reads this.placeId and
        // this.placesClient; both are overwritten on every call.
        this.placeId = placeId
        this.placesClient = placesClient

        // Returns only after one of the registered listeners resumes this continuation.
        return suspendCoroutine { continuation ->

            this.placesClient
            .fetchPlace(
                FetchPlaceRequest.newInstance(
                    this.placeId,
                    listOf(Place.Field.ID, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS, Place.Field.ADDRESS_COMPONENTS)
                )
            )
            .addOnSuccessListener(
                PlaceSuccessListener(
                    callback = PlaceFetchCallback(
                        continuation = continuation,
                        placeFetcher = this,
                        suggestion = suggestion
                    )
                )
            )
            .addOnFailureListener(
                PlaceFetchFailureListener(
                    continuation = continuation
                )
            )
            .addOnCanceledListener(
                ContinuationCancelListener(
                    continuation
                )
            )
        }
    }

    companion object {
        /**
         * Returns the name of the first component whose types include type, or "" when components
         * is null or nothing matches; a single component typed route named Main gives Main for
         * "route" and "" for "locality".
         */
        fun findAddressComponent(
            type: String,
            components: List<AddressComponent>?
        ): String =
            components
            ?.find { component ->
                component
                .types
                .contains(type)
            }
            ?.name ?: ""
    }

    class PlaceSuccessListener(
        private val callback: (FetchPlaceResponse) -> Unit
    ) : OnSuccessListener<FetchPlaceResponse> {
        override fun onSuccess(
            response: FetchPlaceResponse
        ) = callback(response)
    }
}
