/*
 * Turns a Retrofit call result into one of three sealed cases: success with a body, success
 * without one, or an error carrying a message. The two create overloads choose the case, one from
 * a thrown Throwable and one from a Response.
 */
package com.torsano.remote.common

import androidx.annotation.Keep
import retrofit2.Response

@Keep
sealed class ApiResponse<out T> {
    /**
     * Companion object to facilitate creation of ApiResponse
     */
    companion object {

        fun <T> create(error: Throwable): ApiResponse<T> {
            // A Throwable with a null message still gives an error, with the fixed text "unknown
            // error".
            return ApiErrorResponse(error.message ?: "unknown error")
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if(response.isSuccessful) {
                val body = response.body()
                // 204 No Content
                if(body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body = body)
                }
            } else {
                // If the error body is null, the HTTP status message is used instead.
                val errorRaw = response.errorBody()?.string()

                ApiErrorResponse(
                    errorMessage = errorRaw ?: response.message()
                )
            }

        }
    }
}

/** A successful response without a body (or 204 No Content). */
class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
