package stubs.places

import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalPlacesClientTest {

    @Test
    fun typedWordsPickAddressesAndDetailsCarryTheirParts() {
        val client = LocalPlacesClient.create()
        fun search(q: String) = client.findAutocompletePredictions(FindAutocompletePredictionsRequest.builder().setQuery(q).build())
            .result.autocompletePredictions.map { it.getPrimaryText(null).toString() }

        // the tasks come back complete; accents and case aside; "10" starts both 10 and 104
        assertEquals(listOf("Marszałkowska 10", "Marszałkowska 104"), search("marszalkowska 10"))
        assertEquals(listOf("Floriańska 3"), search("Florianska Krak"))
        assertEquals(emptyList<String>(), search("Długa"))

        val place = client.fetchPlace(FetchPlaceRequest.newInstance("place-pulawska-2", listOf(Place.Field.ID))).result.place
        val parts = place.addressComponents!!.asList().associate { it.types.first() to it.name }
        assertEquals("Puławska", parts["route"])
        assertEquals("02-566", parts["postal_code"])
        assertEquals(52.2081, place.location!!.latitude, 1e-9)
    }
}
