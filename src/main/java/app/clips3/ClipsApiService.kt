/*
 * Declares a Retrofit endpoint that fetches one collection's clip feed, sending the collection id
 * in the path and the user attributes as query parameters.
 */
package app.clips3

import com.torsano.remote.common.ApiResponse
import com.torsano.remote.dtos.ClipFeedDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ClipsApiService {
    @GET("/api/app/clips/{collectionId}/clips")
    suspend fun fetchClips(
        @Path("collectionId") collectionId: String,
        @QueryMap userAttributes: Map<String, String>,
    ): ApiResponse<ClipFeedDto>
}
