/*
 * Bridges the callback-based Places autocomplete task into a suspend call that returns address
 * suggestions restricted to Poland. Each search stores its query and client and makes a fresh
 * cancellation source. It then suspends until a listener resumes it. Success maps predictions to
 * PlaceSuggestion, while the separate failure and cancel listeners read this helper's logger and
 * query and resume with an empty list.
 */
package app.places

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import crashlytics.CrashlyticsLogger
import org.koin.java.KoinJavaComponent
import logging.NonFatalLogger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PlacesSearchHelper {

    /**
     * Resolved from Koin on the first read of value; it is public because both listener classes
     * log through it.
     */
    val loggerLazy =
        KoinJavaComponent.inject<CrashlyticsLogger>(CrashlyticsLogger::class.java)

    private lateinit var placesClient: PlacesClient

    /**
     * Stored only so the listeners can put it in their log messages; each call overwrites it.
     */
    lateinit var query: String
    private var cancellationSource = CancellationTokenSource()

    /**
     * One builder is reused by every call. Country, type filter and the session token created at
     * construction carry into each request, while query and cancellation token are set again
     * before build().
     */
    private val requestBuilder =
        FindAutocompletePredictionsRequest.builder()
            .setCountries("PL")
            .setTypesFilter(listOf(PlaceTypes.ADDRESS))
            .setSessionToken(
                AutocompleteSessionToken.newInstance()
            )

    suspend fun searchPredictions(
        query: String,
        placesClient: PlacesClient
    ): List<PlaceSuggestion> {

        val logger10 = loggerLazy.value as NonFatalLogger
        logger10.logException(Exception("PlacesSearchHelper | search() query = '$query' ended with FIRST LINE TEST $placesClient"))

        this.query = query
        this.placesClient = placesClient
        // Replaced per search so each request gets its own token.
        cancellationSource = CancellationTokenSource()

        // The coroutine resumes only when one of the three listeners calls resume; if none fires,
        // it stays suspended.
        return suspendCoroutine { continuation ->

            val request =
                requestBuilder
                    .setQuery(query)
                    .setCancellationToken(
                        cancellationSource.token
                    )
                    .build()

            placesClient
                .findAutocompletePredictions(request)
                .addOnSuccessListener { response ->

                    val results =
                        response.autocompletePredictions.map {

                            // Passing null as the highlight style makes toString() yield plain
                            // text without match spans.
                            PlaceSuggestion(

                                placeId = it.placeId,

                                displayableName =
                                    it.getFullText(null).toString(),

                                primaryName =
                                    it.getPrimaryText(null).toString(),

                                secondaryName =
                                    it.getSecondaryText(null).toString(),

                                distanceMeters =
                                    it.distanceMeters
                            )
                        }

                    continuation.resume(results)
                }
                .addOnFailureListener(
                    SearchFailureListener(
                        this,
                        continuation
                    )
                )
                .addOnCanceledListener(
                    SearchCancelListener(
                        this,
                        continuation
                    )
                )
        }
    }
}
