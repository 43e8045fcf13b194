package app.http.body

import io.ktor.utils.io.jvm.javaio.i_2

import java.lang.reflect.Method

internal object ParkingMethodLookup : () -> Method? {

    // Looked up reflectively; null when the method is not available
    override fun invoke(): Method? {
        // Any failure, such as a missing method, yields null instead of propagating.
        return try {
            i_2::class.java.getMethod("isParkingAllowed")
        } catch (_: Throwable) {
            null
        }
    }
}
