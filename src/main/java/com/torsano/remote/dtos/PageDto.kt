/*
 * Decodes a page record from the server and turns it into a domain Page for a given story. JSON
 * keys with defaults may be absent, but id, url, showSwipeUpUi and skippable must be present.
 * toPage merges the decoded values with the story id, a fallback share method and the quiz
 * supplied by the caller.
 */
package com.torsano.remote.dtos

import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.quiz.Quiz
import com.torsano.domain.settings.entities.ShareMethod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PageDto(
    val id: String,
    val type: PageType = PageType.EMPTY,
    val url: String,
    val title: String? = null,
    val shareMethod: ShareMethodDto? = null,
    val playcardUrl: String = "",
    val swipeUpUrl: String = "",
    val swipeUpText: String = "",
    val showSwipeUpUi: Boolean,
    val duration: Int = 0,
    val skippable: Boolean,
    val deepLink: String = "",
    val background: BackgroundDto = BackgroundDto.DEFAULT,
    @SerialName("swipeUpType") val actionType: ActionTypeDto = ActionTypeDto.NONE,
    val playStoreBundleId: String = "",
    val engagementUnit: EngagementUnit? = null,
    val questionId: String? = null,
    val timestamp: String? = "",
) {
    fun toPage(storyId: String, shareMethod: ShareMethod, quiz: Quiz): Page {
        // A server value is matched to a ShareMethod constant by name, and a name with no match
        // becomes LINK. Only a missing value (null) falls back to the shareMethod argument.
        val mappedShareMethod = this.shareMethod?.let { serverShareMethod ->
            ShareMethod.values().find { it.name == serverShareMethod.name } ?: ShareMethod.LINK
        } ?: shareMethod
        val engagementDataTobe = EngagementData(quiz = quiz)
        // A null timestamp becomes an empty string, and every mapped page starts as UNREAD.
        return Page(
            id = id,
            storyId = storyId,
            type = type,
            title = title,
            uri = url,
            swipeUpText = swipeUpText,
            swipeUpUrl = swipeUpUrl,
            actionType = actionType,
            playStoreId = playStoreBundleId,
            deepLink = deepLink,
            playCardUri = playcardUrl,
            shareMethod = mappedShareMethod,
            engagementData = engagementDataTobe,
            timestamp = timestamp ?: "",
            showSwipeUpUi = showSwipeUpUi,
            duration = duration,
            readStatus = ReadStatus.UNREAD,
            isSkippable = skippable,
        )
    }
}
