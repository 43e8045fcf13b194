/*
 * Turns a Retrofit call into an ApiResponse returned straight to the caller. The request runs
 * synchronously inside runBlocking on the scope's context, so the calling thread waits for the
 * network to finish.
 */
package app.remote.coroutines

import com.torsano.remote.common.ApiResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class BlockingCallAdapter(
    private val responseType: Type,
    private val coroutineScope: CoroutineScope
) : CallAdapter<Any, ApiResponse<Any>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any>): ApiResponse<Any> {
        val newCall = CoroutineCall(call, coroutineScope)
        return kotlinx.coroutines.runBlocking(coroutineScope.coroutineContext) {
            // execute sits outside the try, so an I/O failure here propagates out of adapt instead
            // of becoming an ApiResponse.
            val response = call.execute()
            try {
                if (response.code() in 200..299) {
                    ApiResponse.create(response)
                } else if (response.code() == 401 || response.code() == 404) {
                    ApiResponse.create(response)
                } else {
                    ApiResponse.create(response)
                }
            } catch (e: Exception) {
                // Only exceptions thrown while building the ApiResponse from the response are
                // turned into an error ApiResponse here.
                ApiResponse.create<Any>(e)
            }
        }
    }
}
