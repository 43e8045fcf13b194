/*
 * Wraps each call of a Call<ApiResponse<T>> method in a CoroutineCall, keeping T as the type
 * Retrofit's converter decodes the body into.
 */
package app.remote.coroutines

import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.CallAdapter
import java.lang.reflect.Type

class CoroutineCallAdapter(
    private val resultType: Type,
    private val coroutineScope: CoroutineScope
) : CallAdapter<Any, Call<Any>> {

    override fun responseType(): Type = resultType

    override fun adapt(call: Call<Any>): Call<Any> {
        return CoroutineCall(call, coroutineScope)
    }
}
