/*
 * Returns a copy of the state holding the place details given at construction, with other fields
 * untouched.
 */
package app.ixsavia.map

import app.places.PlaceDetails

class PlaceDetailsUpdate(
    private val placeDetails: PlaceDetails
) : (FindLocationState) -> FindLocationState {

    override fun invoke(state: FindLocationState): FindLocationState {
        return state.copy(
            placeDetails = placeDetails
        )
    }
}
