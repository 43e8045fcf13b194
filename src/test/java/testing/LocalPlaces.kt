package testing

import android.content.Context
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.places.LocalPlacesClient

/**
 * Stand-in for the client the Places SDK builds (a shadow of `Places.createClient`, on for every test through
 * robolectric.properties): it gives [LocalPlacesClient] in place of one for Google's server, whose code needs a Java 21
 * class (java.lang.MatchException) the test JVM lacks. The app's start hands it to its PlacesHelper.
 */
@Implements(Places::class)
class LocalPlaces {
    companion object {
        @JvmStatic
        @Implementation
        fun createClient(context: Context): PlacesClient = LocalPlacesClient.create()
    }
}
