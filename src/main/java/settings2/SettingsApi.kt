/*
 * Declares a Retrofit GET endpoint returning the default settings wrapped in ApiResponse.
 */
package settings2

import com.torsano.remote.common.ApiResponse
import com.torsano.remote.dtos.SettingsDto
import retrofit2.http.GET

interface SettingsApi {
    @GET("/api/app/settings/settings/default")
    suspend fun fetchSettings(): ApiResponse<SettingsDto>
}
