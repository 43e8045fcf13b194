/*
 * Holds the parking-check method, looked up lazily on first access only.
 */
package app.http.body

import kotlin.Lazy

import java.lang.reflect.Method

internal object ParkingMethodHolder {

    val parkingMethod: Lazy<Method?> = lazy(ParkingMethodLookup)
}
