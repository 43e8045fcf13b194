package directionsapi

import io.ktor.client.HttpClient

/** The Google Directions client, built on the HttpClient named DIRECTIONS_API_NAME. */
class DirectionsService(val client: HttpClient)
