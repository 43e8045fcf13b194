package app.remote.result

import network.HttpResponse

/**
 * The server returned an error response.
 */
data class HttpErrorResult(val response: HttpResponse) : ErrorResult() {
  /**
   * Prints the error body, or a class and status summary.
   */
  override fun toString(): String {
    return describeResponse(response)
  }
}
