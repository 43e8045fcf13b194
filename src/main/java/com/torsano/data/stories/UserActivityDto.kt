/*
 * Serializable snapshot of a user's read pages, poll answers, likes, viewed clips and trivia quiz
 * answers, where any list may be missing from the payload.
 */
package com.torsano.data.stories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserActivityDto(
    @SerialName("ReadPages") val readPages: List<String>?,
    @SerialName("PollAnswers") val pollAnswers: List<String>?,
    @SerialName("Likes") val clipLikes: List<String>?,
    @SerialName("ClipsViewed") val clipsViewed: List<String>?,
    @SerialName("TriviaQuizAnswers") val quizAnswers: List<TriviaQuizAnswers>?
)
