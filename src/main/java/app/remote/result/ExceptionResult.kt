package app.remote.result

/**
 * The request failed with an exception.
 */
data class ExceptionResult(val exception: Exception) : ErrorResult() {
  /**
   * Read once at construction; may be null.
   */
  val message = exception.localizedMessage
  override fun toString(): String {
    return "[${this::class.java.simpleName}](message=$message)"
  }
}
