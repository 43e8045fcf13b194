package errors

/** Turns a caught exception into the event AppEvents carries. */
object ExceptionConverter {
    data class ErrorEvent(val exception: Exception)

    fun convert(exception: Exception): ErrorEvent = ErrorEvent(exception)
}
