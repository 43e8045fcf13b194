/*
 * Sends each non-fatal exception given to logException straight to Firebase Crashlytics as a
 * recorded exception.
 */
package crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.NonFatalLogger

class CrashlyticsLogger(
    private val firebaseCrashlytics: FirebaseCrashlytics,
) : NonFatalLogger {

    override fun logException(e: Exception) {
        firebaseCrashlytics.recordException(e)
    }
}
