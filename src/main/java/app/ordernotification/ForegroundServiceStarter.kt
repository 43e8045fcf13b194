package app.ordernotification

import android.app.BackgroundServiceStartNotAllowedException
import android.app.ForegroundServiceStartNotAllowedException
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Starts a service as a foreground service where the platform supports it,
 * and reports refused starts on Android 12+ to Crashlytics.
 */
class ForegroundServiceStarter(
    val context: Context,
    val firebaseCrashlytics: FirebaseCrashlytics
) {
    /**
     * Android 12+ can throw when started from the background, so the call is wrapped; below that,
     * 8.0+ takes the foreground start and older versions a plain service start.
     */
    fun startForegroundOrService(intent: Intent) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> try {
                context.startForegroundService(intent)
            } catch (e: ForegroundServiceStartNotAllowedException) {
                // Android 12+ may refuse to start a foreground service from the background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // A refused start is only recorded, so the intent is dropped and the caller
                    // gets no exception.
                    firebaseCrashlytics.recordException(e)
                }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> context.startForegroundService(intent)
            else -> context.startService(intent)
        }
    }
}
