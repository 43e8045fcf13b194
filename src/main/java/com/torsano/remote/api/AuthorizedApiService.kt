package com.torsano.remote.api

import com.torsano.data.stories.UserActivityDto
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.common.ApiResponse
import com.torsano.remote.dtos.LorreVanDto
import com.torsano.remote.dtos.PollDto
import com.torsano.remote.dtos.SettingsDto
import com.torsano.remote.dtos.StoryDto
import com.torsano.remote.dtos.TriviaQuizDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The stories feed API. Paths are absolute, so they resolve from the host root of the base URL.
 */
interface AuthorizedApiService {

    /** The story rows; categories is a comma-joined list of category names, null for all. */
    @GET("/api/app/stories")
    suspend fun fetchLorreVan(
        @Query("categories") categories: String?,
        @QueryMap userAttributes: Map<String, String>,
    ): ApiResponse<LorreVanDto>

    @GET("/api/app/stories/{storyId}")
    fun fetchByStoryId(@Path("storyId") storyId: String): ApiResponse<StoryDto>

    @GET("/api/app/pages/{pageId}/story")
    fun fetchByPageId(@Path("pageId") pageId: String): ApiResponse<StoryDto>

    @GET("/api/app/clips/{clipId}/story")
    fun fetchByClipId(@Path("clipId") clipId: String): ApiResponse<StoryDto>

    /** Polls by engagement unit id, sent as repeated "ids" parameters. */
    @GET("/api/app/polls")
    suspend fun fetchPolls(@Query("ids") pollIds: Set<String>): ApiResponse<List<PollDto>>

    @GET("/api/app/triviaquizzes")
    suspend fun fetchQuizzes(@Query("ids") quizIds: Set<String>): ApiResponse<List<TriviaQuizDto>>

    /** The user's read pages, poll answers, likes, viewed clips and quiz answers. */
    @GET("/api/app/users/{externalId}/activity")
    suspend fun fetchUserActivity(@Path("externalId") externalId: String): ApiResponse<UserActivityDto>

    @GET("/api/app/settings/settings/default")
    suspend fun fetchSettings(): ApiResponse<SettingsDto>

    /** Sends a batch of tracked activities; the caller runs the call with execute(). */
    @POST("/api/app/activities")
    fun sendBatch(@Body activities: List<UserActivity>): Call<Unit>
}
