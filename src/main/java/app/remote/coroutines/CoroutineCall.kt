/*
 * Wraps a Retrofit Call so that both its synchronous and callback paths hand back a successful
 * Response whose body is an ApiResponse. Failures are folded into that body rather than thrown or
 * sent to onFailure. Members not overridden here, such as cancel or request, go straight to the
 * wrapped call through delegation. execute blocks the caller in runBlocking on the scope's
 * context, while enqueue launches a coroutine in the scope and suspends on awaitResponse.
 */
package app.remote.coroutines

import com.torsano.remote.common.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.awaitResponse

class CoroutineCall(
    private val proxy: Call<Any>,
    private val coroutineScope: CoroutineScope
) : Call<Any> by proxy {
    override fun execute(): Response<Any> {
        return runBlocking(coroutineScope.coroutineContext) {
            val body = try {
                // Inside the try, so a failed connection is carried in the body too, as enqueue does.
                val response = proxy.execute()
                if (response.code() in 200..299) {
                    ApiResponse.create(response)
                } else if (response.code() == 401 || response.code() == 404) {
                    ApiResponse.create(response)
                } else {
                    ApiResponse.create(response)
                }
            } catch (e: Exception) {
                ApiResponse.create<Any>(e)
            }
            // Response.success gives Retrofit a 200-level response even when the body holds an
            // error, so the real outcome lives only in the ApiResponse.
            Response.success<Any>(body)
        }
    }

    override fun enqueue(callback: Callback<Any>) {
        // The callback is invoked from this coroutine, so it runs on the scope's dispatcher.
        coroutineScope.launch {
            try {
                // awaitResponse suspends until the call completes and throws on network failure,
                // which the outer catch turns into an error ApiResponse.
                val response = proxy.awaitResponse()
                val body: ApiResponse<Any> = try {
                    if (response.code() in 200..299) {
                        ApiResponse.create(response)
                    } else if (response.code() == 401 || response.code() == 404) {
                        ApiResponse.create(response)
                    } else {
                        ApiResponse.create(response)
                    }
                } catch (e: Exception) {
                    ApiResponse.create<Any>(e)
                }
                callback.onResponse(this@CoroutineCall, Response.success<Any>(body))
            } catch (e: Exception) {
                callback.onResponse(this@CoroutineCall, Response.success<Any>(ApiResponse.create<Any>(e)))
            }
        }
    }

    /**
     * The clone wraps a fresh clone of the proxied call with the same scope, so the copy keeps the
     * ApiResponse wrapping.
     */
    override fun clone(): Call<Any> {
        return CoroutineCall(proxy.clone(), coroutineScope)
    }
}
