package testing

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Google Play services' fused location provider (not on the JVM): with `@Config(shadows = [DeviceLocation::class])`
 * the app's `LocationServices.getFusedLocationProviderClient` gives a client that answers the device's GPS fix as
 * Robolectric's ShadowLocationManager holds it (`setLastKnownLocation`), and fails as Play services does while the app
 * holds no location permission. Every other call fails as unsupported.
 */
@Implements(LocationServices::class)
class DeviceLocation {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(DeviceLocation::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                when (method.name) {
                    "getCurrentLocation", "getLastLocation" ->
                        if (listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .none { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED })
                            Tasks.forException(SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission"))
                        else Tasks.forResult((context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).getLastKnownLocation(LocationManager.GPS_PROVIDER))
                    "toString" -> "DeviceLocation"
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as FusedLocationProviderClient
    }
}
