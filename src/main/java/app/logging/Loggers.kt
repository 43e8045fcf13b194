package app.logging

/** The stories SDK's log, for code outside its injected classes (switched by Storyteller.enableLogging). */
object Loggers {
    @JvmStatic
    fun getLogger(): BaseLogger = com.torsano.getDi().loggingService
}
