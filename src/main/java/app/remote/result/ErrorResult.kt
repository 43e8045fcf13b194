/*
 * Gives error results a shared description of a failed HTTP response.
 */
package app.remote.result

import network.HttpResponse

sealed class ErrorResult : ApiResponse() {
  fun describeResponse(httpResponse: HttpResponse): String {
    val body = httpResponse.errorBody()?.string()
    val actualStatusCode = httpResponse.raw().code
    // An empty or missing error body yields the class name plus status code instead.
    return if (body.isNullOrEmpty()) {
      "[${this::class.java.simpleName}-$actualStatusCode](errorResponse=$httpResponse)"
    } else {
      body
    }
  }
}
