/*
 * Chooses a Retrofit call adapter from a service method's declared return type. A bare
 * ApiResponse<T> gets a BlockingCallAdapter, a Call<ApiResponse<T>> gets a CoroutineCallAdapter,
 * and both share the scope given here. Any other type yields null, so Retrofit asks its next
 * factory.
 */
package app.remote.coroutines

import com.torsano.remote.common.ApiResponse
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiResponseCallAdapterFactory(private val coroutineScope: CoroutineScope) : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)
        if (rawType == ApiResponse::class.java) {
            // The cast throws ClassCastException if ApiResponse is declared without a type
            // argument.
            val resultType = getParameterUpperBound(0, returnType as ParameterizedType)
            return BlockingCallAdapter(resultType, coroutineScope)
        }

        if (rawType != Call::class.java) {
            return null
        }

        val innerType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(innerType) != ApiResponse::class.java) {
            return null
        }

        // For Call<ApiResponse<User>>, innerType is ApiResponse<User> and resultType is User, the
        // type the converter decodes.
        val resultType = getParameterUpperBound(0, innerType as ParameterizedType)
        return CoroutineCallAdapter(resultType, coroutineScope)
    }

    companion object
}
