/*
 * Forwards warn, verbose, info and error to a BaseLogger only while a supplied condition holds. A
 * message is written only when both that condition and the wrapped logger's enabled flag allow it.
 */
package app.logging

class GatedLogger(
    private val loggingService: BaseLogger,
    private val extraCondition: () -> Boolean
) : Logger {

    /**
     * The condition is checked again on each call, so it can change between messages.
     */
    override fun warn(msg: String, tag: String) {
        if (extraCondition()) {
            loggingService.warn(msg, tag)
        }
    }

    fun verbose(msg: String, tag: String) {
        if (extraCondition()) {
            loggingService.verbose(msg, tag)
        }
    }

    fun info(msg: String, tag: String) {
        if (extraCondition()) {
            loggingService.info(msg, tag)
        }
    }

    fun error(msg: String, tag: String, error: Throwable) {
        if (extraCondition()) {
            loggingService.error(msg, tag, error)
        }
    }
}
