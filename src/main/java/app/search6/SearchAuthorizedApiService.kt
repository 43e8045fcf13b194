/*
 * Declares the Retrofit endpoints for searching clips and stories and for fetching query
 * suggestions. Each is a suspend call that returns the decoded response body.
 */
package app.search6

import com.torsano.remote.dtos.ClipFeedDto
import com.torsano.remote.dtos.LorreVanDto
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchAuthorizedApiService {

    /**
     * Clip and story searches take the same fixed query, sorting, order and time window
     * parameters, and the user attribute map adds one extra query parameter per entry.
     */
    @GET("/api/app/search/clips")
    suspend fun searchClips(
            @Query("query") query: String,
            @Query("sorting") sorting: String,
            @Query("order") order: String,
            @Query("timeWindow") timeWindow: String,
            @QueryMap userAttributes: Map<String, String>
    ): ClipFeedDto

    @GET("/api/app/search/stories")
    suspend fun searchStories(
            @Query("query") query: String,
            @Query("sorting") sorting: String,
            @Query("order") order: String,
            @Query("timeWindow") timeWindow: String,
            @QueryMap userAttributes: Map<String, String>
    ): LorreVanDto

    /**
     * Takes only the query text and returns the suggestion strings.
     */
    @GET("/api/app/search/suggestions")
    suspend fun searchSuggestions(@Query("query") query: String): List<String>
}
