package app.http.body

import java.lang.reflect.Method

internal object ParkingMethodLookup : () -> Method? {

    // Looked up reflectively; null when the method is not available
    override fun invoke(): Method? {
        // Any failure, such as a missing method, yields null instead of propagating.
        return try {
            Class.forName("io.ktor.utils.io.jvm.javaio.PollersKt").getMethod("isParkingAllowed")
        } catch (_: Throwable) {
            null
        }
    }
}
