package logging

/**
 * Reports an exception that the app survives (a non-fatal); implemented by
 * [crashlytics.CrashlyticsLogger].
 */
interface NonFatalLogger {
    fun logException(e: Exception)

    /** Same as [logException], the name most callers use. */
    fun log(e: Exception) = logException(e)
}
