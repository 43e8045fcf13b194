package settings2

import com.torsano.remote.common.ApiResponse
import com.torsano.remote.dtos.SettingsDto
import http.HttpGet

interface SettingsApi {
    /**
     * Returns an ApiResponse wrapper, so callers must unwrap it to reach SettingsDto.
     */
    @HttpGet("/api/app/settings/settings/default")
    suspend fun fetchSettings(): ApiResponse<SettingsDto>
}
