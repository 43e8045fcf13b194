/*
 * Turns the callback-based fused location client into a suspend call that returns one current
 * position. A high-accuracy request is issued with a token that never cancels. The success
 * listener records any fix it receives, and the complete listener resumes the coroutine with
 * whatever is recorded, falling back to GeoPoint.DEFAULT when nothing was recorded.
 */
package app.migration

import android.content.Context
import app.area.GeoPoint
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import location2.LocationFetcher
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class FusedLocationFetcher(context: Context) : LocationFetcher {

    private val locationClient = LocationServices.getFusedLocationProviderClient(context)

    override suspend fun fetchCurrentLocation(): GeoPoint? =
        suspendCoroutine { continuation ->
            var location: GeoPoint? = GeoPoint.DEFAULT
            try {
                locationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, NeverCancelToken())
                    .addOnSuccessListener { location2 ->
                        location2?.let {
                            // A null fix leaves the default untouched. Coordinates are narrowed
                            // from Double to Float.
                            location = GeoPoint(it.latitude.toFloat(), it.longitude.toFloat())
                        }
                    }.addOnCompleteListener {
                        // Runs on both success and failure, so the caller always gets a value
                        // rather than waiting forever.
                        continuation.resume(location)
                    }
            } catch (e: Exception) {
                // If issuing the request throws, the coroutine resumes at once with the default.
                continuation.resume(location)
            }
        }

}
