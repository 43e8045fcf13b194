// Stand-in for the Google Places server, not for the package: the Places SDK
// (com.google.android.libraries.places:places, served) stays the real one, but the client
// Places.createClient gives needs Google's server and a real key. This is a PlacesClient of the real
// interface that answers autocomplete and place details from the address list in
// stubs/data/places.json, matching the typed text; every other call fails as unsupported. Hand it
// to the app where it takes its client (app.places.PlacesHelper.placesClient).
package stubs.places

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import org.json.JSONArray
import java.lang.reflect.Proxy
import java.text.Normalizer

class LocalAddress(
    val id: String, val street: String, val streetNo: String, val postalCode: String, val city: String,
    val lat: Double, val lng: Double,
) {
    val words: List<String> get() = "$street $streetNo $postalCode $city".split(' ', ',').filter { it.isNotEmpty() }.map { fold(it) }
}

private fun fold(s: String) = Normalizer.normalize(s.lowercase().replace("ł", "l"), Normalizer.Form.NFD).replace(Regex("\\p{M}"), "")

object LocalPlacesClient {

    /** The address list shipped in stubs/data/places.json. */
    fun load(): List<LocalAddress> {
        val text = LocalPlacesClient::class.java.getResourceAsStream("/places.json")!!.bufferedReader().use { it.readText() }
        val a = JSONArray(text)
        return (0 until a.length()).map { i ->
            val o = a.getJSONObject(i)
            LocalAddress(o.getString("id"), o.getString("street"), o.getString("streetNo"), o.getString("postalCode"),
                o.getString("city"), o.getDouble("lat"), o.getDouble("lng"))
        }
    }

    /** Addresses where every typed word starts one of the address's words (case and accents aside). */
    fun match(query: String?, addresses: List<LocalAddress>): List<LocalAddress> {
        val typed = fold(query.orEmpty()).split(' ', ',').filter { it.isNotEmpty() }
        if (typed.isEmpty()) return emptyList()
        return addresses.filter { a -> typed.all { t -> a.words.any { it.startsWith(t) } } }
    }

    // Unlike the client Places.createClient gives, which asks Google's server, this proxy answers
    // only from the given address list and reads nothing from a request but its query, origin and
    // place id, so type filters, location bias or restriction and country limits change no answer.
    fun create(addresses: List<LocalAddress> = load()): PlacesClient =
        Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { proxy, method, args ->
            when (method.name) {
                "findAutocompletePredictions" -> {
                    val request = args[0] as FindAutocompletePredictionsRequest
                    val origin = request.origin
                    Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(match(request.query, addresses).map { a ->
                        AutocompletePrediction.builder(a.id)
                            .setPrimaryText("${a.street} ${a.streetNo}")
                            .setSecondaryText("${a.city}, Polska")
                            .setFullText("${a.street} ${a.streetNo}, ${a.postalCode} ${a.city}, Polska")
                            .setTypes(listOf("street_address"))
                            .setDistanceMeters(origin?.let { distanceMeters(it, LatLng(a.lat, a.lng)) })
                            .build()
                    }))
                }
                "fetchPlace" -> {
                    val id = (args[0] as FetchPlaceRequest).placeId
                    // A found place always carries its id, location, formatted address and address
                    // components, whatever fields the request names, while the real client fills
                    // only the requested ones; an unknown id fails with IllegalArgumentException
                    // here, not with the ApiException the real client gives.
                    addresses.firstOrNull { it.id == id }?.let { Tasks.forResult(FetchPlaceResponse.newInstance(place(it))) }
                        ?: Tasks.forException<FetchPlaceResponse>(IllegalArgumentException("NOT_FOUND: no place $id in stubs/data/places.json"))
                }
                "toString" -> "LocalPlacesClient"
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.getOrNull(0)
                else -> if (Task::class.java.isAssignableFrom(method.returnType)) {
                    Tasks.forException<Any>(UnsupportedOperationException("${method.name} is not answered by the local Places client"))
                } else null
            }
        } as PlacesClient

    private fun place(a: LocalAddress): Place = Place.builder()
        .setId(a.id)
        .setLocation(LatLng(a.lat, a.lng))
        .setFormattedAddress("${a.street} ${a.streetNo}, ${a.postalCode} ${a.city}, Polska")
        .setAddressComponents(AddressComponents.newInstance(listOf(
            AddressComponent.builder(a.streetNo, listOf("street_number")).build(),
            AddressComponent.builder(a.street, listOf("route")).build(),
            AddressComponent.builder(a.city, listOf("locality", "political")).build(),
            AddressComponent.builder(a.postalCode, listOf("postal_code")).build(),
            AddressComponent.builder("Polska", listOf("country", "political")).setShortName("PL").build(),
        )))
        .build()

    private fun distanceMeters(from: LatLng, to: LatLng): Int {
        val r = 6_371_000.0
        val dLat = Math.toRadians(to.latitude - from.latitude)
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val h = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(from.latitude)) * Math.cos(Math.toRadians(to.latitude)) * Math.sin(dLng / 2).let { it * it }
        return (2 * r * Math.asin(Math.sqrt(h))).toInt()
    }
}
