/*
 * Starts the Places SDK with the new Places API enabled and gives the created client to the shared
 * PlacesHelper, so it must run before any search.
 */
package app.places

import android.content.Context
import com.google.android.libraries.places.api.Places

class PlacesInitializer(
    private val context: Context,
    private val helper: PlacesHelper
) {

    fun initialize() {

        val apiKey10 = "YOUR_PLACES_API_KEY"

        Places.initializeWithNewPlacesApiEnabled(context, apiKey10)

        helper.placesClient = Places.createClient(context)
    }

}
