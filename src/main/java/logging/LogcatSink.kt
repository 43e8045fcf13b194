package logging

import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.internal.platform.Platform

class LogcatSink : HttpLoggingInterceptor.Logger {

    /**
     * Every message goes to OkHttp's platform log (Logcat on Android) as is, with no filtering or
     * formatting here.
     */
    override fun log(message: String) {
        Platform.get().log(message)
    }
}
