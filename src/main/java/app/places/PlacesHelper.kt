/*
 * Wraps place search and place-detail lookup in two suspend calls that turn any caught Exception
 * into a fallback value instead of throwing. Detail failures become null, and search failures
 * become an empty list. placesClient must be assigned first, as PlacesInitializer.initialize does;
 * reading it earlier throws, and the same catch absorbs that.
 */
package app.places

import com.google.android.libraries.places.api.net.PlacesClient
import errors.ExceptionConverter
import events.AppEvents
import logging.NonFatalLogger

class PlacesHelper(private val nonFatalLogger: NonFatalLogger) {

    lateinit var placesClient: PlacesClient
    private val searchHelper = PlacesSearchHelper()
    private val detailsFetcher = PlaceDetailsFetcher()

    suspend fun fetchDetails(
        placeId: String,
        suggestion: PlaceSuggestion
    ): PlaceDetails? {
        return try {
            detailsFetcher.fetchPlaceDetails(placeId, suggestion, placesClient)
        } catch (e: Exception) {
            // Detail failures are reported as converted app events, while search failures go to
            // the non-fatal logger.
            AppEvents.send(ExceptionConverter.convert(e))
            null
        }
    }

    suspend fun search(query: String): List<PlaceSuggestion> {
        return try {
            searchHelper.searchPredictions(query, placesClient)
        } catch (e: Exception) {
            nonFatalLogger.logException(Exception("PlacesHelper | search() with query = '$query' ended with Exception: $e"))
            emptyList()
        }
    }


}
