/*
 * Describes what happens when an ad is tapped: a click type, an optional label and one target
 * string that holds a store id for STORE and a URL for IN_APP and WEB. The companion factories set
 * the type and target together so they always match.
 */
package com.torsano.domain.entities.ads

import app.ads.ClickAction
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class StorytellerAdAction(
    val type: ClickAction,
    val text: String? = null,
    val urlOrStoreId: String? = null,
) {
    @Keep
    companion object {
        /**
         * Label used when a factory caller leaves out actionText; passing null explicitly still
         * gives a null text.
         */
        private const val defaultActionText = "ad action"

        fun createStoreAction(
            playStoreId: String,
            actionText: String? = defaultActionText,
        ): StorytellerAdAction =
            StorytellerAdAction(
                type = ClickAction.STORE,
                text = actionText,
                urlOrStoreId = playStoreId,
            )

        fun createInAppAction(
            url: String,
            actionText: String? = defaultActionText,
        ): StorytellerAdAction =
            StorytellerAdAction(
                type = ClickAction.IN_APP,
                text = actionText,
                urlOrStoreId = url,
            )

        fun createWebAction(
            url: String,
            actionText: String? = defaultActionText,
        ): StorytellerAdAction =
            StorytellerAdAction(
                type = ClickAction.WEB,
                text = actionText,
                urlOrStoreId = url,
            )
    }
}
