package app.remote.result

import network.HttpResponse

/**
 * The result holds the response and its lazily read data.
 */
data class ResponseResult(val response: HttpResponse) : ApiResponse() {
  /**
   * The body is only read on first access of data.value.
   */
  val data = lazy { response.body() }

  override fun toString(): String {
    // Forces the lazy body read, so logging this reads the data.
    return "[${this::class.java.simpleName}](data=${data.value})"
  }
}
